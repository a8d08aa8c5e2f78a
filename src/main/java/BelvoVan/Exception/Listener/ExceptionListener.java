package BelvoVan.Exception.Listener;

/**
 * Default exception listener, ignores all exceptions
 * 
 *
 */
public class ExceptionListener implements IExceptionListener{
	
	/**
	 * Empty body: the default listener discards every message.
	 */
	public void handleException(String strPackage, String strFileName, Object objHandle, String strLogType, String strError){
		
	}
}
