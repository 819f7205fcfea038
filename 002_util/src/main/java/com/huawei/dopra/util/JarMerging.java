package com.huawei.dopra.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * This Class would provide the utility to merge
 * contents of two directories.
 */
public class JarMerging extends Task {

	//used to set the name for Jar file path.
	private String jarName;

	//used to set the directory where the changed class files are
	private String patchName;

	/**
	 * Method is used to set the value for Parameters for
	 * this task.These parameters are passed from Ant to this 
	 * task.
	 * @param ajarName
	 */
	public void setJarName(String ajarName) {
		this.jarName = ajarName;
	}
	/**
	 * Method is used to set the value for Parameters for
	 * this task.These parameters are passed from Ant to this 
	 * task.
	 * @param aPatchName
	 */
	public void setPatchName(String aPatchName) {
		this.patchName = aPatchName;
	}
	/**
	 * Method would initiate the process for merging.
	 * @throws BuildException
	 */
	public void execute() throws BuildException {
		// All the work happens here. Nothing is done when patchName was never set.
		populateFileInfoFromPatch();
	}

	/**
	 * Method is used to populate all  the Files which are Modified according to 
	 * the Patch Version.
	 *
	 */
	private void populateFileInfoFromPatch() {

		//prefix of the patch directory, stripped from each file path
		String strToBeReplaced=null;
		String completeFilePath=null;
		boolean originalFolderCreated = false;
		File destinationFolder = null;

		int lastIndexOfSlash = -1;

		if(null != patchName)
		{

			// Collects the files under patchName that the "class" filter of FileUtils.getFiles
			// selects.
			ArrayList filearray =  FileUtils.getFiles(new File(patchName),"class");
			for(int i=0;i<filearray.size();i++){
				File afile = (File)filearray.get(i);
				completeFilePath = afile.getPath();
				//normalize the separators to '/' so paths compare the same on every OS.
				completeFilePath = completeFilePath.replace('\\','/');
				strToBeReplaced = patchName+File.separatorChar;
				
				strToBeReplaced=strToBeReplaced.replace('\\','/');
				
				// Strips the patch directory prefix, and only the prefix, to leave the relative path.
				// For example, "patch/com/patch/B.class" becomes "com/patch/B.class".
				String relativePath = completeFilePath.startsWith(strToBeReplaced) ? completeFilePath.substring(strToBeReplaced.length()) : completeFilePath;
				try{
					//condition to check whether to create original folder or not.
					if(false == originalFolderCreated){
						destinationFolder = new  File(jarName+File.separatorChar+"original");
						destinationFolder.mkdir();
						destinationFolder.canWrite();
						originalFolderCreated = true;

					}
					// A file lying directly in the patch directory gives -1 here. substring(0, -1)
					// then throws, and the catch below skips that file.
					lastIndexOfSlash = relativePath.lastIndexOf("/");
					//calling the method to copy the files.
					populateFileIfFolderCreated(destinationFolder, lastIndexOfSlash, afile, relativePath);
				}catch(IOException e){
					// A failed backup or copy fails the build, so a partial patch is not reported as success.
					throw new BuildException("Could not merge " + afile, e);
				}catch(Exception e){
					// Other failures are per file. The stack trace is printed and the loop continues
					// with the next file.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Backs up the jar directory's current copy of the file into the original
	 * folder, then copies the patched file over it.
	 * @param destinationFolder
	 * @param lastIndexOfSlash
	 * @param afile
	 * @param relativePath
	 * @throws IOException
	 */
	private void populateFileIfFolderCreated(
			File destinationFolder,
			int lastIndexOfSlash,
			File afile,
			String relativePath) throws IOException {

		// Creates the mirrored package directory under original so that the backup copy has a
		// target.
		new File(jarName + File.separatorChar + "original" + File.separatorChar +relativePath.substring(0,lastIndexOfSlash)).mkdirs();
		File backupFolder = new File(jarName+File.separatorChar+destinationFolder.getName()+File.separatorChar+relativePath.substring(0,lastIndexOfSlash));
		File target = new File(jarName+File.separatorChar+(relativePath.substring(0,lastIndexOfSlash)),afile.getName());
		// The backup must come before the next copy. Reversing the two would overwrite the jar
		// directory's file before it is saved. A class that is new in the patch has none to back up.
		if(target.exists()) FileUtils.copy(target,new File(backupFolder,afile.getName()));
		// A class in a package that the jar directory lacks needs its folder made.
		target.getParentFile().mkdirs();
		FileUtils.copy(afile,target);
	}
}
