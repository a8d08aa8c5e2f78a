/*
 * Contract for collecting files and writing them into one JAR file.
 */
package BelvoVan.SITFileCore;

import java.io.File;

public interface IJarFileGenerator {

	public void addFile(File file);
	
	public boolean createJarFile(File destinationFile);
	
}
