/*
 * Instantiates implementations of one interface from the classes JARClassLoader has recorded. Both
 * methods ask getImplementsClasses for its name-to-class map, skip entries that are interfaces,
 * and call the no-argument constructor of each remaining class. create stops at the first one,
 * while createAll keeps them all. Classes must be registered with JARClassLoader before either
 * call, since the lookup throws when nothing matches.
 */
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
	@SuppressWarnings("unchecked")
	public T create() throws CantLoadComponentException {
		// The map is a HashMap, so which implementation counts as first is not defined when
		// several match.
		HashMap<String, Class<?>> implementsClasses = JARClassLoader.getImplementsClasses(this.interfaceToLoad);
		for (Iterator<String> iter = implementsClasses.keySet().iterator(); iter.hasNext();) {
			try {
				String strClassName = iter.next();

				//Skip entries that are interfaces themselves
				if(implementsClasses.get(strClassName).isInterface())
					continue;
				
				return (T)implementsClasses.get(strClassName).newInstance();
				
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
	@SuppressWarnings("unchecked")
	public ArrayList<T> createAll() throws CantLoadComponentException {
		try{
			ArrayList<T> alret = new ArrayList<T>();
			HashMap<String, Class<?>> implementsClasses = JARClassLoader.getImplementsClasses(this.interfaceToLoad);
			for (Iterator<String> iter = implementsClasses.keySet().iterator(); iter.hasNext();) {
				String strClassName = iter.next();

				//Skip entries that are interfaces themselves
				if(implementsClasses.get(strClassName).isInterface())
					continue;
				
				alret.add((T)implementsClasses.get(strClassName).newInstance());
			}
			return alret;
		}
		catch(Exception e){
			// Any failure, including an empty lookup, is rethrown with only its message, and the
			// cause is dropped.
			throw new CantLoadComponentException(e.getMessage());
		}
	}

}
