/*
 * Formats an exception as its message followed by one stack frame per line, joined with the
 * platform line separator. A null message prints as "null", and any failure returns null.
 */
package BelvoVan;

public class StaticCoreFunctions {

private String getJavaPackagePath(){
	return "ClientsGuide.SITNetCore";
}
  
private String getJavaFileName(){
	return "StaticCoreFunctions.java";
}

public static String printStrackTrace(Exception e){
	
	try{
		StackTraceElement elements[] = null;
		String ret = null;
		String ls = System.getProperty("line.separator");
	    
	    ret = e.getMessage() + ls;
	    elements = e.getStackTrace();
	    for(StackTraceElement elem : elements){
	    	ret += elem.toString() + ls;
	    }
	    return ret;
	}
	catch(Exception ex){
		ex.printStackTrace();
		return null;
	}
}

}
