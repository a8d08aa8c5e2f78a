/*
 * Defines classes from a JAR stream and keeps every class it defines or loads in a static
 * registry. getImplementsClasses searches that registry for classes implementing a given
 * interface. Its answers are cached per interface name, and the cache is emptied each time
 * loadJARBundle defines a class. Both maps are static, so all instances and callers share one
 * registry.
 */
package BelvoVan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class JARClassLoader extends ClassLoader {

	private static HashMap<String, Class<?>> classMap= new HashMap<String, Class<?>>();
	private static HashMap<String, HashMap<String, Class<?>>> implementsClasses = new HashMap<String, HashMap<String, Class<?>>>();

	public JARClassLoader(ClassLoader loader) {
		super(loader);
	}

	private static byte[] readFully(InputStream in) throws IOException {
		ByteArrayOutputStream out= new ByteArrayOutputStream();
		byte[] buffer= new byte[256];
		int n;
		while (-1 != (n = in.read(buffer))) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public void loadJARBundle(InputStream jarInput) throws InstantiationException,
			IllegalAccessException, ClassNotFoundException, IOException {

		JarInputStream jarInputStream = new JarInputStream(jarInput);
		Class<?> loadedClass;
		JarEntry entry;
		while ((entry= jarInputStream.getNextJarEntry()) != null) {

			String fileName= entry.getName();

			if (fileName.endsWith(".class")) {

				// For the entry "com/x/Foo.class", the slashes become dots and the last six
				// characters are cut, giving "com.x.Foo". The replacement keeps the length, so the
				// cut lands in the right place.
				String className= fileName.replaceAll("/", "\\.").substring(
						0, fileName.length() - ".class".length());

				//check, we dont want to redefine any existing class
				Class<?> existent = findLoadedClass(className);
				if (existent != null) {
					continue;
				}

				// JarInputStream reads only up to the end of the current entry, so this yields
				// just this class's bytes.
				byte[] classBytes= readFully(jarInputStream);

				loadedClass= defineClass(className, classBytes, 0, classBytes.length);
				classMap.put(className, loadedClass);
				//a new class may implement an interface looked up before
				implementsClasses.clear();
			}
		}

	}

        @Override
	protected synchronized Class<?> loadClass(String name, boolean resolve)
			throws ClassNotFoundException {

		Class<?> c;
		try{
			// Every class resolved here, JDK classes included, ends up in classMap and so becomes
			// a candidate for getImplementsClasses.
			c= super.loadClass(name, resolve);
		}
		catch(Exception e){
			//fall back to the system class loader
			ClassLoader cl = ClassLoader.getSystemClassLoader();
			c = cl.loadClass(name);
		}
		classMap.put(c.getName(), c);
		return c;
	}

	public static HashMap<String, Class<?>> getImplementsClasses(Class<?> interfaceClass) throws CantLoadComponentException {

		String interfaceName = interfaceClass.getName();

		if(implementsClasses.containsKey(interfaceName)){
			return implementsClasses.get(interfaceName);
		}

		//look into all supplied classes weather one or more of
		//them implement that interface and store it
		for (String className : classMap.keySet()) {

			Class<?> aClass = classMap.get(className);

			// getInterfaces lists only the interfaces a class declares itself. A class that gets
			// the interface through a superclass or a superinterface is not found.
			Class<?> interfaces[] = aClass.getInterfaces();

			//for every interface, walk
			for(int i = 0; i < interfaces.length; i++){

				Class<?> implementedInterface = interfaces[i];
				// Matching is by name, so an interface with the same name from another loader also
				// counts.
				if (implementedInterface.getName().equals(interfaceName)) {

					HashMap<String, Class<?>> hm = null;
					if(implementsClasses.containsKey(interfaceName)){
						hm = implementsClasses.get(interfaceName);
					}
					else{
						hm = new HashMap<String, Class<?>>();
						implementsClasses.put(interfaceName, hm);
					}
					hm.put(className, aClass);
					break;
				}
			}
		}
		if(implementsClasses.containsKey(interfaceName)){
			return implementsClasses.get(interfaceName);
		}

		throw new CantLoadComponentException("Not implements found " + interfaceName);
	}
}
