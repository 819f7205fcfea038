package com.huawei.dopra.facilities.timer.persistence.db;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.dopra.facilities.timer.TimerErrorCodes;
import com.huawei.dopra.facilities.timer.TimerLogIDs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Priority;

/**
 * Static helpers that keep task status strings in a properties file keyed by task id. Every update
 * reads and rewrites the whole file.
 */
public class ReadTaskStatusData {
	
	private static final LogFacility LOG_FACILITY = 
		LogFacility.getLogFacility("Timer", 
									LogType.NORMAL);

	/**
	 * Returns the value stored for the given key in the properties file.
	 */
	public static String getPropertyValue(String propsFilePath, String keyTaskId) throws FacilityException {
		// A missing key returns null. A missing file is first created empty.
		return readProperties(propsFilePath).getProperty(keyTaskId);
	}
	/**
	 * Stores the given properties into the file.
	 */
	public static void updatePropsToFile(Properties props,String filePath){
		  FileOutputStream fos = null;
		  try{
			  // Opening the stream truncates the file, so props must hold every entry to keep, not
			  // only the changed ones.
			  fos = new FileOutputStream(filePath);	  
			  props.store(fos,null);
		  }catch(Exception e){
			  // Write errors are logged at INFO and not rethrown, so callers are not told that the
			  // store failed.
			  LOG_FACILITY.log(Priority.INFO,TimerLogIDs.TIMER_LOGIDS_CANNOT_FIND_THE_TASKSTATUS_PROPS_FILE,e);
		  }finally {
			  try{
				  if(fos != null){
					  fos.close();
				  }
			  }catch(IOException e){
				  LOG_FACILITY.log(Priority.INFO,TimerLogIDs.ERROR_OCCURED_WHILE_CLOSING_THE_FILEOUTPUT_STREAM,e);
			  }
		  }
	}
	/**
	 * Loads the properties file, creating it when it does not exist.
	 * @throws FacilityException if the file exists but cannot be read
	 */
	public static Properties readProperties(String filePath) throws FacilityException{
		  Properties props = new Properties();
		  InputStream fin = null;
		  File file = new File(filePath);
		  try {
			  // A missing file is created empty. A missing file that cannot be created holds no
			  // entries, so empty properties are returned. An existing file that cannot be read
			  // throws, so no caller takes part of it for the whole and writes that back.
			  if ((file.exists() == false) ) { 
				file.createNewFile();
			  } 
			  fin = new FileInputStream(file);
			  props.load(fin);
		  } catch (IOException e) {
			  if (file.exists()) {
				  throw new FacilityException(e, TimerErrorCodes.ERROR_DURING_INITIALIZING_TASKS);
			  }
		  } finally {
			  try{
				  if(fin != null){
					  fin.close();
				  }
			  }catch(IOException e){
				  LOG_FACILITY.log(Priority.INFO,TimerLogIDs.ERROR_OCCURED_WHILE_CLOSING_THE_FILEINPUT_STREAM,e);
			  }
		  }
		  return props;
	 }
	 
	 /**
	  * Adds or replaces the status entry of a task in the properties file.
	  */
	 public static void addTaskStatusInfo(String propsFilePath, String taskId, String taskStatusStr) throws FacilityException{
		 // Reading, changing and writing are separate steps. Overlapping calls on the same file
		 // can overwrite each other's entries.
		 Properties properties = readProperties(propsFilePath);
		 properties.setProperty(taskId,taskStatusStr);
		 updatePropsToFile(properties,propsFilePath);
	 }
		 
	 /**
	  * Removes all entries from the properties file.
	  */
	 public static void clearPropertiesFile(String propsFilePath) throws FacilityException{
		 // Leaves an empty file in place, creating it if it is missing.
		 Properties props = readProperties(propsFilePath);
		 props.clear();
		 updatePropsToFile(props,propsFilePath);
	 }
}
