/*
 * Callback contract for receiving error reports with their origin and log type.
 */
package BelvoVan.Exception.Listener;

public interface IExceptionListener {
	
	public void handleException(String strPackage, String strFileName, Object objHandle, String strLogType, String strError);
	

}
