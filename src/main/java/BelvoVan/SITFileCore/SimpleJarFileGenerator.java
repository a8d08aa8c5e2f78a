/*
 * Collects files through addFile and writes them into a JAR with createJarFile, adding a manifest
 * if one was set beforehand. Each file becomes a top-level entry named after its bare file name
 * and is copied in chunks of BUFFER_SIZE bytes. Errors go to SITExceptionHandler and are reported
 * as false. With no listener registered there, the default listener discards them.
 */
package BelvoVan.SITFileCore;

import BelvoVan.Exception.Handler.SITExceptionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class SimpleJarFileGenerator implements IJarFileGenerator {

	
public final int BUFFER_SIZE = 10*1024;
  
  private String getJavaPackagePath(){
	return "BelvoVan.SITFileCore";
  }
  
private String getJavaFileName(){
	return "JarFileGenerator.java";
  }
  
private ArrayList<File> fileList = null;

public Manifest getManifest() {
	return manifest;
}
public void setManifest(Manifest manifest) {
	this.manifest = manifest;
}

private Manifest manifest = null;


public void addFile(File file) {
	
	if (fileList == null){
		fileList = new ArrayList<File>();
	}
	
	fileList.add(file);
}

/**
 * Demo entry point that archives three fixed absolute paths.
 */
public static void main(String args[]){
	
	SimpleJarFileGenerator sjfg = new SimpleJarFileGenerator();
	sjfg.addFile(new File("C:\\BlaueBerge2.jpg"));
	sjfg.addFile(new File("C:\\BlaueBerge3.jpg"));
	sjfg.addFile(new File("C:\\BlaueBerge4.jpg"));
	sjfg.createJarFile(new File("C:\\tesssssst.jar"));
}

public boolean createJarFile(File jarFile) {
    try {
       
        // If no files were added, no archive is written at all.
        if (fileList == null || fileList.size()  ==0){
		return false;
	}
        
    	//Create the jar file
        
    	byte buffer[] = new byte[BUFFER_SIZE];
    	FileOutputStream stream = new FileOutputStream(jarFile);
    	
    	//use the manifest if one is set
    	JarOutputStream out;
    	Manifest manifest = getManifest();
    	
    	if (manifest == null){
    	    out = new JarOutputStream(stream);	
    	}
    	else{
    	    out = new JarOutputStream(stream, manifest);
    	}

    	//Loop for each file
    	for (File file : fileList) {
	   
	  // Missing files are skipped silently, so the result can be true with fewer entries than
	  // files added.
	  if (file.exists() == false){
	  	  continue;
	  }
	  
	  //Add archive entry
    	  JarEntry jarAdd = new JarEntry(file.getName());
    	  jarAdd.setTime(file.lastModified());
    	  out.putNextEntry(jarAdd);		
    	
    	  //Write file to archive
    	  FileInputStream in = new FileInputStream(file);
    	  while (true) {
		int nRead = in.read(buffer, 0, buffer.length);
		if (nRead <= 0){
		     break;
		}
	      	
		out.write(buffer, 0, nRead);
	  }
	 in.close();
	}
	
	out.close();
	stream.close();
	
	return true;
    }
    catch(Exception e){
        SITExceptionHandler.handleException(getJavaPackagePath(),getJavaFileName(),getJavaFileName(), SITExceptionHandler.LOGTYPE_ERROR,e); 
    	return false;
    }
}




}
