/*
 * Builds one jar from the compiled GreeterComponent class, loads it once through a shared
 * JARClassLoader before any test runs, and checks that Component creates plug-ins from that jar
 * and refuses an interface with no implementation.
 */
package BelvoVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import BelvoVan.SITFileCore.SimpleJarFileGenerator;

public class ComponentTest {

	/**
	 * A class rule keeps the jar's folder for the whole class, as long as the static loader that
	 * read it is in use.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	// JARClassLoader keeps what it finds in static maps: load the plug-in jar once
	private static JARClassLoader loader;

	interface Unimplemented {
	}

	@BeforeClass
	public static void loadPluginJar() throws Exception {
		SimpleJarFileGenerator generator = new SimpleJarFileGenerator();
		// The leading slash resolves from the classpath root, where GreeterComponent sits because
		// it has no package.
		generator.addFile(new File(ComponentTest.class.getResource("/GreeterComponent.class").toURI()));
		File jar = folder.newFile("plugins.jar");
		generator.createJarFile(jar);
		loader = new JARClassLoader(ComponentTest.class.getClassLoader());
		try (InputStream in = new FileInputStream(jar)) {
			loader.loadJARBundle(in);
		}
	}

	@Test
	public void createAndCreateAllGiveThePluginFromTheJar() throws Exception {
		IComponent component = new Component<IComponent>(IComponent.class).create();
		assertEquals("hello from a plug-in", component.get());
		// GreeterComponent is also on the test classpath, so this proves the instance came from
		// the jar's loader and not from the test's own loader.
		assertSame(loader, component.getClass().getClassLoader());

		ArrayList<IComponent> all = new Component<IComponent>(IComponent.class).createAll();
		// One, because the jar holds only one implementing class.
		assertEquals(1, all.size());
		assertSame(loader, all.get(0).getClass().getClassLoader());
	}

	@Test
	public void anInterfaceWithNoImplementationCantBeLoaded() {
		// Both methods throw rather than answering null or an empty list.
		assertThrows(CantLoadComponentException.class, () -> new Component<Unimplemented>(Unimplemented.class).create());
		assertThrows(CantLoadComponentException.class, () -> new Component<Unimplemented>(Unimplemented.class).createAll());
	}
}
