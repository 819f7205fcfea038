/*
 * Receives log records from a CommonLogAPI source and writes them to BME DebugLog instances,
 * choosing a logger by the record's class name and a log method by its log4j priority. Loggers are
 * created on first use for each class name and kept in a static map shared by all instances. A
 * class name that cannot be loaded falls back to this adaptor's own logger.
 */
package com.huawei.bme.log;

import com.huawei.bme.commons.om.log.DebugLog;
import com.huawei.bme.commons.om.log.LogFactory;
import com.huawei.dopra.facilities.log.CommonLogAPI;
import com.huawei.dopra.facilities.log.CommonLogInfo;

import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Priority;

/**
 * Maps the call from ISAP LogFacility to BME Log.
 * 
 */

public class ISAPLogAdaptor implements CommonLogAPI{
	private static DebugLog debugLog = LogFactory.getDebugLog(ISAPLogAdaptor.class);
	
	/**
	 * Maps each class name to its DebugLog; getDebugLogger fills it lazily and nothing here ever
	 * removes an entry.
	 */
	private static Map debugLogMap = new Hashtable();
	
	/**
	 * 
	 * This is the callback invoked to handle the logging requests from ISAP Log Facility.
	 * 
	 */
	public void log(CommonLogInfo logInfo) {
		Priority priority = logInfo.getPriority();
		Throwable throwable = logInfo.getThrown();
		String message = logInfo.getMessage();
		DebugLog debugloger=null;
		try {
			debugloger = getDebugLogger(logInfo.getClassName());
		} catch (ClassNotFoundException e) {
			debugloger = debugLog;
		}
		
		// Priorities are compared by reference. WARN is written as info and FATAL as error, and
		// any other priority is dropped without being logged.
		if( priority == Priority.DEBUG)
		{
			delegateCallToBMEDebug(debugloger, throwable,message);
		}
		else if( (priority == Priority.ERROR) || (priority == Priority.FATAL) )
		{
			delegateCallToBMEError(debugloger, throwable,message);
		}
		else if( (priority == Priority.INFO) || (priority == Priority.WARN) )
		{
			delegateCallToBMEInfo(debugloger, throwable,message);
		}
	}
	
	private DebugLog getDebugLogger (String className) throws ClassNotFoundException
	{
		if(debugLogMap.containsKey(className))
			return (DebugLog)debugLogMap.get(className);
		else
		{
			// Class.forName loads and initializes the named class; if the class is not found,
			// log() falls back to the shared adaptor logger.
			DebugLog  debugLog = LogFactory.getDebugLog(Class.forName(className));
			debugLogMap.put(className, debugLog);
			return debugLog;
		}
	}
	

	/**
	 * 
	 * A call to BME Log to know whether logging for the corresponding level is ON or OFF.
	 * 
	 */
	public boolean isLogEnabled(Priority level) {
		// Answers from this adaptor's own logger, not from the per-class logger that log() would
		// actually write to.
		if(level == Priority.DEBUG)
			return debugLog.isDebugEnable();
		else if((level == Priority.ERROR) || (level == Priority.FATAL) )
			return debugLog.isErrorEnable();
		else if((level == Priority.INFO) || (level == Priority.WARN) )
			return debugLog.isInfoEnable();
		else return false;
	}
	
	private void delegateCallToBMEInfo(DebugLog fDebugLog, Throwable throwable,String message)
	{
		if(null == throwable)
			fDebugLog.info(message);
		else
			fDebugLog.info(message, throwable);
	}
	
	private void delegateCallToBMEError(DebugLog fDebugLog, Throwable throwable,String message)
	{
		if(null == throwable)
			fDebugLog.error(message);
		else
			fDebugLog.error(message, throwable);
	}
	
	private void delegateCallToBMEDebug(DebugLog fDebugLog, Throwable throwable,String message)
	{
		if(null == throwable)
			fDebugLog.debug(message);
		else
			fDebugLog.debug(message, throwable);
	}
}
