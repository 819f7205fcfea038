/*
 * Starts the jython console on a new thread, finding its main method by reflection once and
 * caching it. A flag guarded by flagLock means a call made while a console runs returns
 * ALREADYSTART. The thread clears the flag when main returns or throws.
 */
package com.huawei.dopra.util;

import java.lang.reflect.Method;

/**
 * JythonStart.
 * Starts the Jython console if the jython library is in the CLASSPATH.
 * Only one console is started at a time.
 */
public class JythonStart {
	public static int SUCCESS = 0;
	public static int NOTINSTALL = 1;
	public static int ALREADYSTART = 2;
	
	private static boolean startFlag = false;
	private static Object flagLock = new Object();
	private static Method jythonMainMethod = null;
	
	public static void setStartFlag(boolean flag){
		startFlag = flag;
	}

	public static boolean getStartFlag(){
		return startFlag;
	}

	public static int startupJython() {
		boolean started = false;
		
		// A failed lookup leaves the cache null, so each later call retries and returns NOTINSTALL
		// again.
		if(jythonMainMethod == null) {
			try {
				Class jythonClass = Class.forName("org.python.util.jython");
				jythonMainMethod = jythonClass.getMethod("main", (new String[0]).getClass());
			}catch(Exception e) { 
				return NOTINSTALL;
			}
		}
		
		// Test and set happen under one lock, so two callers cannot both start a console.
		synchronized(flagLock) {
			started = getStartFlag();
			if(false == started) {
				setStartFlag(true);
			}
		}
		
		if(false == started){
			new Thread(new Runnable(){
				public void run(){
					try {
						jythonMainMethod.invoke(null, new Object[] {new String[0]});
					}catch(Exception e) {
						e.printStackTrace();
					}
			   		
					synchronized(flagLock) {
						setStartFlag(false);						
					}
	    		}
			}).start();
			return SUCCESS;
		}
		return ALREADYSTART;
	}	
}
