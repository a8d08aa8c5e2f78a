/*
 * Checked exception whose message reports a failed component lookup or instantiation.
 */
package BelvoVan;

public class CantLoadComponentException extends Exception {

	public CantLoadComponentException(String strException){
		super(strException);
	}
}
