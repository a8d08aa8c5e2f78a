/*
 * Packs the files named after the URL into a jar in the temp directory, loads that jar through a
 * JARClassLoader, prints get() of each IComponent implementation it finds, then posts the jar and
 * its name to the URL and prints the server's answer. The jar is loaded before Component.createAll
 * so that its classes can be found.
 */
import BelvoVan.CantLoadComponentException;
import BelvoVan.Component;
import BelvoVan.IComponent;
import BelvoVan.JARClassLoader;
import BelvoVan.Exception.Handler.SITExceptionHandler;
import BelvoVan.SITFileCore.SimpleJarFileGenerator;
import BelvoVan.SITNetCore.ISITHttpManager;
import BelvoVan.SITNetCore.SITHttpManagerDefault;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** Packs FILEs into a jar, loads its plug-ins, and uploads it: java -cp target/classes example/Example.java URL FILE... */
public class Example {

	public static void main(String[] args) throws Exception {
		// Set first so that problems reported while packing or uploading are printed; a single
		// listener replaces any listener set earlier.
		SITExceptionHandler.sitListenerSetSingle((pkg, file, handle, logType, error) -> System.err.println(logType + " " + file + " " + handle + ": " + error));

		SimpleJarFileGenerator generator = new SimpleJarFileGenerator();
		// Starts at 1 because args[0] is the upload URL.
		for (int i = 1; i < args.length; i++) {
			generator.addFile(new File(args[i]));
		}
		File jar = new File(System.getProperty("java.io.tmpdir"), "example-plugins.jar");
		// False when no file was added or the jar can't be written.
		if (!generator.createJarFile(jar)) {
			System.out.println("No jar written to " + jar);
			return;
		}

		try (InputStream in = new FileInputStream(jar)) {
			new JARClassLoader(Example.class.getClassLoader()).loadJARBundle(in);
		}
		try {
			// Throws CantLoadComponentException when nothing implements IComponent.
			for (IComponent component : new Component<IComponent>(IComponent.class).createAll()) {
				System.out.println(component.get());
			}
		} catch (CantLoadComponentException e) {
			System.out.println(e.getMessage());
		}

		ISITHttpManager manager = new SITHttpManagerDefault();
		manager.setConnectionURL(args[0]);
		manager.addSendFile("jar", jar);
		manager.addSendString("name", jar.getName());
		// Prints "null" when nothing answers at the URL.
		System.out.println("Answer:\n" + manager.sendPostByFirstSender());
	}
}
