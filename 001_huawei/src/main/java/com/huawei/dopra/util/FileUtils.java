package com.huawei.dopra.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Class FileUtils provides utility APIs for file operations
 *
 */
public class FileUtils {
	private final static PrintStream errStream = System.err;
	private final static int MAX_WAIT_AND_DELETE_ATTEMPTS = 10;
	private final static int NUM_SECONDS_TO_WAIT_BEFORE_ATTEMPT = 1;
	
	/**
	 *getAbsolutePath
	 *@param relativePath is the given path of file
	 *@return absolute path of specified input file
	 */
	public static String getAbsolutePath(String relativePath) {
        if(isAbsolute(relativePath)) {
            return relativePath;
        }
        // Read lazily and cached; while the property is unset it is read again on every call.
        if(basedir == null) {
            setBaseDir();
        }
		String path = basedir + File.separator + relativePath;
		return new File(path).getAbsolutePath();
	}

	private static boolean isAbsolute(String fpath) {
    	return new File(fpath).isAbsolute();
	}

    private static void setBaseDir() {
        basedir = System.getProperty("com.huawei.dopra.config");
    }

	private static String basedir = null;

	private static final String NEWLINE = System.getProperty("line.separator");

	
	/**
	 * deleteDir
	 * @param dir is the give folder to delete
	 */
	public static void deleteDir(File dir) throws java.io.IOException {
		
		// The flag is static and is reset for each top-level call, so deleteDir must not run on
		// several threads at once.
		bFailedToDeleteAtleastOne = false;
		if(false == deleteDirHelper(dir)) {
			throw new IOException("Could not delete the folder " + dir.getAbsolutePath());
		}
	}
	
	/**
	 * Deletes plain files first, then subdirectories, then dir itself, because File.delete fails
	 * on a directory that is not empty. Stops at the first item that cannot be deleted even after
	 * retries.
	 */
	private static boolean deleteDirHelper(File dir) throws java.io.IOException {
		if(bFailedToDeleteAtleastOne)
			return false;
		File[] files = listFiles(dir);
		for (int i=0; files != null && i<files.length; i++){
			if(false == files[i].delete()){
				if( false == waitAndDelete(files[i])) {
					bFailedToDeleteAtleastOne = true;
					return false;
				}
			}
		}
		
		File[] dirs = dir.listFiles(dirFilter);
		if(dirs != null) {
			if(false == innerDeleteDirHelper(dirs, dir))
				return false;
		}
		if(bFailedToDeleteAtleastOne)
			return false;
			
		if(false == dir.delete() ) {
			if(false == waitAndDelete(dir)) {
				bFailedToDeleteAtleastOne = true;
				return false;
			}
		}
		return true;
	}
	

	/**
	 * The recursion usually removes subdir already, so subdir.delete() below then fails and
	 * waitAndDelete returns true because the directory no longer exists.
	 */
	private static boolean innerDeleteDirHelper(File[] dirs, File dir) throws java.io.IOException {
		for(int i=0; i < dirs.length; i++) {
			String filename = dirs[i].getName();
			String strAbsPath = dir.getAbsolutePath();
			String strSubDir = strAbsPath + File.separator + filename;
			File subdir = new File(strSubDir);
			deleteDirHelper(subdir);
			if(bFailedToDeleteAtleastOne)
				return false;
			if( false == subdir.delete()){
				if(false == waitAndDelete(subdir)) {
					bFailedToDeleteAtleastOne = true;
					return false;
				}
			}
		}
		return true;
	}

	private static boolean bFailedToDeleteAtleastOne = false;

	
	/**
	 * waitAndDelete
	 * @param toDelete is the file to delete
	 * @return true or false
	 */
	public static boolean waitAndDelete(File toDelete) {
		// Worst case is 11 delete attempts with 10 one-second sleeps between them. A file that has
		// already vanished counts as deleted.
		int numAttempts = 0;
		boolean bSuccess = false;
		for(;;){
			if(false == toDelete.exists()) {
				bSuccess = true;
				break;
			}
			if(toDelete.delete()) {
				bSuccess = true;
				break;
			}
			try {
				if(++numAttempts <= MAX_WAIT_AND_DELETE_ATTEMPTS) {
					// Collecting garbage may release file handles held by unreachable streams,
					// which can block deletion on some platforms.
					System.gc();
					// wait one second before attempting to delete again
					Thread.sleep(NUM_SECONDS_TO_WAIT_BEFORE_ATTEMPT * 1000);
				} else {
					errStream.println(
							NEWLINE + "Could not delete " + toDelete +
							" even after " + MAX_WAIT_AND_DELETE_ATTEMPTS + " attempts."
					);
					break;
				}
			}catch (InterruptedException ex) {
				// On interrupt it gives up at once, reporting success only if the file has since
				// disappeared.
				if(false == toDelete.exists()) {
					bSuccess = true;
					break;
				}
				break;
			}
		}
		return bSuccess;
	}

	public static File extractFile(JarFile jarFile,JarEntry je, File pathToExtract)
		throws IOException {
		// An entry name may contain ".." segments; the canonical-path check rejects anything that
		// resolves outside pathToExtract.
		File entryFile = new File(pathToExtract,je.getName());
		if (false == isInsideDir(pathToExtract, entryFile)) {
			throw new IOException("Entry is outside of the target folder: " + je.getName());
		}
		// The entry's parent directories must already exist, because FileOutputStream does not
		// create them.
		InputStream is = jarFile.getInputStream(je);
		FileOutputStream fos = null;
		// Both streams are closed even if opening the file or copying fails.
		try {
			fos = new FileOutputStream(entryFile);
			copy(is, fos);
		} finally {
			is.close();
			if (fos != null) {
				fos.close();
			}
		}
		return entryFile;
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		// A null dir means the current working directory. The trailing separator stops a sibling
		// such as /a/bc from matching the base /a/b.
		String basePath = (dir != null ? dir : new File("")).getCanonicalPath();
		if (false == basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}


	/**
	 * Copies until end of stream; the caller owns both streams, and neither is closed here.
	 */
	public static void copy ( InputStream is, OutputStream os ) throws IOException {
		byte[] data = new byte[4096];
		int count = -1;
		while ((count = is.read(data, 0, data.length)) != -1)
			os.write(data, 0, count);
	}

	
	/**
	 * @param srcFile the given source file
	 * @param destFile the given destination file 
	 */
	public static void copy(File srcFile,File destFile) throws IOException  {
		// Overwrites destFile if it exists.
		InputStream is = new FileInputStream(srcFile);
		OutputStream os = null;
		try {
			os = new FileOutputStream(destFile);
			copy(is, os);
		} finally {
			// Both streams are closed even if opening destFile or copying fails. Close failures are
			// swallowed and shown only when debug output is enabled.
			try {
				is.close();
			} catch (Exception e ){
				BasicUtilsDebug.print(e);
			}

			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e ){
				BasicUtilsDebug.print(e);
			}
		}
	}
	
	public static void copyDirs(File srcDir,File destDir) throws IOException {
        if(false == srcDir.exists() ) {
            throw new IOException("Source Directory Doesnot exists");
        }

		// Listed before destDir is created, so copying into a subfolder of srcDir does not pick up
		// the new folder and recurse into it.
		File [] files = srcDir.listFiles();
		
		if(false == destDir.exists() ) {
			if(false == destDir.mkdirs()) {
				throw new IOException();
			}
		}

		for (int i=0; i<files.length; i++) {
			if( files[i].isDirectory()) {
				copyDirs(files[i],new File(destDir,files[i].getName()));
			}else {
				copy(files[i],new File(destDir,files[i].getName()));
			}
		}

	}
    
    /**
     * Copies only files whose names end in Stub.class or Impl.class, through all subdirectories,
     * and never overwrites existing files. Destination folders are created even where nothing
     * matches.
     */
    public static void copyBeanStubs(File srcDir, File destDir) throws IOException {
        FilenameFilter filter = new FilenameFilter(){

            public boolean accept(File dir, String name) {
                return (name.endsWith("Stub.class") || name.endsWith("Impl.class"));
            }
            
        };
        
        fCopyDirs(srcDir, destDir, filter, false);
    }
    
    /**
     * Existing destination files are kept unless bOverWrite is set.
     */
    public static void fCopyDirs(File srcDir, File destDir, FilenameFilter filter, boolean bOverWrite) throws IOException {
			
        if(false == destDir.exists() ) {
            if(false == destDir.mkdirs()) {
                throw new IOException();
            }
        }
		
		File[] files = srcDir.listFiles(filter);
		if(files != null ) {
			for(int i=0; i<files.length; i++) {
				File destFile = new File(destDir, files[i].getName());
				if(false == destFile.exists() || bOverWrite) {
					copy(files[i], destFile);
				}
			}
		}
		
		// Subdirectories are listed separately because the name filter may reject directory names.
		File[] dirs = srcDir.listFiles(dirFilter);
		if(dirs != null) {
			for(int i=0; i<dirs.length; i++) {
				fCopyDirs(dirs[i], new File(destDir,dirs[i].getName()), filter, bOverWrite);
			}
		}
	}

    
	private static FileFilter  dirFilter =new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory();
			}
		};

	private static FileFilter filter_files =new FileFilter() {
			public boolean accept(File file) {
				return file.isFile();
			}
		};

	
	/**
	 * listFiles
	 * @param dir is the give folder to get all the files to list
	 * @return the list of files present in the give folder
	 */
	public static File[] listFiles(File dir) {
		// Returns only regular files; returns null if dir is not a directory or cannot be read.
		return dir.listFiles(filter_files);
	}


	
	/**
	 * 
	 * getFiles  
	 * @param aStartingDir is the give folder to get all the files
	 * @param anExtension is the extension in string format
	 * @return listed files with specified extension in give folder
	 */
	public static ArrayList getFiles(File aStartingDir, String anExtension) {
		// A null or blank extension matches every file. Matching is a plain suffix test, so "xml"
		// also matches "fooxml".
		ArrayList result = new ArrayList(10);
		boolean isAll = false;
		if ((anExtension == null) || (0 == anExtension.trim().length() )) {
			isAll = true;
		}
		result = getFiles(aStartingDir, isAll, anExtension, result);
		return result;
	}

	/**
	 * Walks depth-first, adding to alResult, and returns that same list.
	 */
	private static ArrayList getFiles(File aStartingDir, boolean isAll, String anExtension, ArrayList alResult ) {
	
		File[] files = aStartingDir.listFiles();
		for (int i =0; i<files.length; i++) {
			if (files[i].isFile()) {
				if(isAll || files[i].getName().endsWith(anExtension)) {
					alResult.add(files[i]);
				}
			} else {
				getFiles(files[i], isAll, anExtension, alResult);
			}
		}
		return alResult;
	}

	
	/**
	 * renameDir
	 * @param toRename is the file to rename
	 * @param renameTo is the new name of the file
	 * @return true or false
	 */
	public static boolean renameDir(File toRename,File renameTo) {

		// Makes at most 10 rename attempts with 9 one-second sleeps between them, and returns
		// false if all of them fail.
		boolean bSuccess = false;
		int i=1;
		for(;;){
			if(toRename.renameTo(renameTo)) {
				bSuccess = true;
				break;
			}
			if (i== MAX_WAIT_AND_DELETE_ATTEMPTS) {
				errStream.println(
						NEWLINE + "Could not rename " + toRename +
						" even after " + MAX_WAIT_AND_DELETE_ATTEMPTS + " attempts."
				);
				break;
			}
			System.gc();
			try {
					// wait one second before attempting to rename again
					Thread.sleep(NUM_SECONDS_TO_WAIT_BEFORE_ATTEMPT * 1000);
			} catch (InterruptedException ex) {
				// On interrupt it gives up; a source that no longer exists is taken as success.
				if(false == toRename.exists()) {
					bSuccess = true;
					break;
				}
				break;
			}
			i++;
		}
		return bSuccess;

	}	


	
/*
  *loadPropertiesFile
  *@param p_aPropertiesFile is the input property file
  *@return the properties loaded from the file
  */
	public static Properties loadPropertiesFile(File p_aPropertiesFile) throws IOException {
		// A null or missing file is reported as IOException.
		if( (p_aPropertiesFile == null) || (false == p_aPropertiesFile.exists())) {
			throw new IOException("Unable to read the properties file " + p_aPropertiesFile);
		}

		Properties l_properties = new Properties();
		FileInputStream l_fis = new FileInputStream(p_aPropertiesFile);

		// The stream is closed even if loading fails.
		try {
			l_properties.load(l_fis);
		} finally {
			l_fis.close();
		}

		return (l_properties);
	}

	public static byte[] getFileBytes(String earFilePath) throws IOException  {
		byte[] appAsBytes = null;
		FileInputStream fis = null;
		File applicationFile = new File(earFilePath);
		try {
			fis = new FileInputStream(applicationFile);
			appAsBytes= new byte[fis.available()];
			fis.read(appAsBytes);
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		return appAsBytes;
		//Don't catch the exception. Its thrown back recursively
		//how handle it is the question in the methods that called 	
	}	
}
