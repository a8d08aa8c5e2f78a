package BelvoVan.Exception.Handler;

import BelvoVan.Exception.Listener.ExceptionListener;
import BelvoVan.Exception.Listener.IExceptionListener;
import BelvoVan.StaticCoreFunctions;

import java.util.Properties;
import java.util.Vector;

/**
 * Exception handling class
 * This allows the handling of exceptions though external objects
 * 
 *
 */
public class SITExceptionHandler {


	/**
	 * Prefixes passed as strLogType; public and not final, so callers can reassign them.
	 */
	public static String LOGTYPE_ERROR   = "ERROR:";
	public static String LOGTYPE_WARNING = "WARNING:";
	
	
	/**
	 * Null until first use. Once created, the default listener is never added again.
	 */
	private static Vector<IExceptionListener> EXCEPTION_LISTENER_INTERFACES = null; 

	/** additional properties collected here */
	private static Properties PROPERTIES = null;
	
	/**
	 * Replaces every listener, the default one included, with this one.
	 */
	public static synchronized void sitListenerSetSingle(IExceptionListener exceptionListener){
		
		
		//1. if we dont were initialzed before, then simply add it
		if (EXCEPTION_LISTENER_INTERFACES == null){
			EXCEPTION_LISTENER_INTERFACES = new Vector<IExceptionListener>();
		}
		else{
			//2. remove all existing listeners and than add the new
			EXCEPTION_LISTENER_INTERFACES.clear();
		}

		EXCEPTION_LISTENER_INTERFACES.add(exceptionListener);

	}
	/**
	 * If this is the first call, the list starts without the default listener, so only the added
	 * listeners receive messages.
	 */
	public static synchronized void sitListenerAdd(IExceptionListener exceptionListener){

		if (EXCEPTION_LISTENER_INTERFACES == null){
			EXCEPTION_LISTENER_INTERFACES = new Vector<IExceptionListener>();
		}
		EXCEPTION_LISTENER_INTERFACES.add(exceptionListener);
	}

	
	/**
	 * All methods share the class lock, so listeners run one at a time and must not block for
	 * long.
	 */
	public static synchronized void handleException(String strPackage, String strFileName, Object objHandle, String strLogType, String strError){
		
		// On first use with no listener set, the default listener is installed; it discards
		// everything.
		if (EXCEPTION_LISTENER_INTERFACES == null){
			//1. init the exception handling vector
			EXCEPTION_LISTENER_INTERFACES = new Vector<IExceptionListener>();
			EXCEPTION_LISTENER_INTERFACES.add(new ExceptionListener());
		}
		
		for (int i=0; i < EXCEPTION_LISTENER_INTERFACES.size(); i++){
			/** pass message to all listeners */
			IExceptionListener exListener = EXCEPTION_LISTENER_INTERFACES.get(i);
			exListener.handleException(strPackage, strFileName, objHandle, strLogType,strError);
		}
	}
	
	/**
	 * The method name is passed in the objHandle slot, and the exception is turned into text
	 * first. That text may be null.
	 */
	public static synchronized void handleException(String strPackage, String strFileName, String strMethod, String strLogType, Exception exception){
		
		if (EXCEPTION_LISTENER_INTERFACES == null){
			//1. init the exception handling vector
			EXCEPTION_LISTENER_INTERFACES = new Vector<IExceptionListener>();
			EXCEPTION_LISTENER_INTERFACES.add(new ExceptionListener());
		}
		
		for (int i=0; i < EXCEPTION_LISTENER_INTERFACES.size(); i++){
			/** pass message to all listeners */
			IExceptionListener exListener = EXCEPTION_LISTENER_INTERFACES.get(i);
			exListener.handleException(strPackage, strFileName, strMethod, strLogType,StaticCoreFunctions.printStrackTrace(exception));
		}
	}
	
	public static synchronized void sitListenerRemoveDefault(){
		
		if (EXCEPTION_LISTENER_INTERFACES == null){
			return;
		}
		
		//2. remove the deafult listener
		for (int i = 0; i < EXCEPTION_LISTENER_INTERFACES.size();i++){
			// instanceof also matches subclasses of ExceptionListener, so they are removed too.
			if (EXCEPTION_LISTENER_INTERFACES.get(i) instanceof ExceptionListener){
				EXCEPTION_LISTENER_INTERFACES.remove(i);
				// stay on this index, the following element moved into it
				i--;
			}
		}
	}
	
	
	public static synchronized void sitPropertiesPut(String key, String value){
		if (PROPERTIES == null){
			PROPERTIES = new Properties();
		}
		PROPERTIES.put(key, value);
	}
	public static synchronized String sitPropertiesGet(String key){
		// Values are only stored through sitPropertiesPut, so the String cast holds.
		if (PROPERTIES == null || PROPERTIES.containsKey(key) == false){
			return null;
		}
		else{
			return (String)PROPERTIES.get(key);
		}
	}
	public static synchronized void sitPropertiesClear(){
		if (PROPERTIES != null){
			PROPERTIES.clear();
		}
	}

	
}
