package BelvoVan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Component<T> {

	private Class<T> interfaceToLoad = null;

	public Component(Class<T> interfaceToLoad){
		this.interfaceToLoad = interfaceToLoad;
	}
	
	/**
	 * 
	 * Create the first implementation found for the specified interface
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public T create() throws CantLoadComponentException {
		HashMap interfaces = JARClassLoader.getImplementsClasses(this.interfaceToLoad);
		for (Iterator iter = interfaces.keySet().iterator(); iter.hasNext();) {
			try {
				String strInterface = (String)iter.next();

				//Skip entries that are interfaces themselves
				if(((Class)interfaces.get(strInterface)).isInterface())
					continue;
				
				return (T)((Class)interfaces.get(strInterface)).newInstance();
				
			} catch (InstantiationException e) {
				throw new CantLoadComponentException(
						"Can't create newInstance");
			} catch (IllegalAccessException e) {
				throw new CantLoadComponentException(
						"Can't create newInstance");
			} 
		}
		throw new CantLoadComponentException(
				"No implemention found");
	}
	
	/**
	 * 
	 * Create all components found in the specified interface
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ArrayList<T> createAll() throws CantLoadComponentException {
		try{
			ArrayList<T> alret = new ArrayList<T>();
			HashMap interfaces = JARClassLoader.getImplementsClasses(this.interfaceToLoad);
			for (Iterator iter = interfaces.keySet().iterator(); iter.hasNext();) {
				String strInterface = (String)iter.next();

				//Skip entries that are interfaces themselves
				if(((Class)interfaces.get(strInterface)).isInterface())
					continue;
				
				Object obs = ((Class)interfaces.get(strInterface)).newInstance();
				alret.add((T)obs);
			}
			return alret;
		}
		catch(Exception e){
			throw new CantLoadComponentException(e.getMessage());
		}
	}

}
