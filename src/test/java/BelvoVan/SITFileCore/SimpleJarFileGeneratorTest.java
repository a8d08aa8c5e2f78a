/*
 * Writes real files into a fresh temporary folder, packs them with SimpleJarFileGenerator and
 * reads the jar back with JarFile to check entry names, order, bytes and manifest. A second test
 * checks when createJarFile answers false and which of those cases reports to SITExceptionHandler.
 */
package BelvoVan.SITFileCore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import BelvoVan.Exception.Handler.SITExceptionHandler;

public class SimpleJarFileGeneratorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void packsExistingFilesAndTheManifest() throws Exception {
		File first = folder.newFile("first.txt");
		Files.write(first.toPath(), "one".getBytes());
		File second = folder.newFile("second.bin");
		// Raw bytes, including zero, show that content is copied byte for byte.
		Files.write(second.toPath(), new byte[] { 0, 1, 2 });
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_TITLE, "packed");

		SimpleJarFileGenerator generator = new SimpleJarFileGenerator();
		generator.addFile(first);
		// A missing file is skipped: no entry appears for it and createJarFile still answers true.
		generator.addFile(new File(folder.getRoot(), "missing.txt"));
		generator.addFile(second);
		generator.setManifest(manifest);
		File jar = new File(folder.getRoot(), "out.jar");
		assertTrue(generator.createJarFile(jar));

		try (JarFile read = new JarFile(jar)) {
			List<String> names = new ArrayList<String>();
			Collections.list(read.entries()).forEach(entry -> names.add(entry.getName()));
			// Entries use the bare file name in the order added, after the manifest; the manifest
			// comes first, where JarInputStream looks for it.
			assertEquals(List.of("META-INF/MANIFEST.MF", "first.txt", "second.bin"), names);
			assertArrayEquals("one".getBytes(), read.getInputStream(read.getEntry("first.txt")).readAllBytes());
			assertArrayEquals(new byte[] { 0, 1, 2 }, read.getInputStream(read.getEntry("second.bin")).readAllBytes());
			// The caller's manifest is written, not a generated one.
			assertEquals("packed", read.getManifest().getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_TITLE));
		}
	}

	@Test
	public void answersFalseWithNoFileOrAnUnwritableDestination() throws Exception {
		List<String> heard = new ArrayList<String>();
		// Records only the log type, so the test checks what was reported and how often.
		SITExceptionHandler.sitListenerSetSingle((pkg, file, handle, logType, error) -> heard.add(logType));

		SimpleJarFileGenerator generator = new SimpleJarFileGenerator();
		// With no files added, the answer is false and nothing is reported.
		assertFalse(generator.createJarFile(new File(folder.getRoot(), "empty.jar")));
		assertTrue(heard.isEmpty());

		generator.addFile(folder.newFile("a.txt"));
		// The parent folders don't exist, so writing fails and exactly one ERROR is reported.
		assertFalse(generator.createJarFile(new File(folder.getRoot(), "no/such/folder.jar")));
		assertEquals(List.of(SITExceptionHandler.LOGTYPE_ERROR), heard);
	}
}
