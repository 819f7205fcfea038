package com.huawei.dopra.util;

import com.huawei.isap.util.SystemPropertiesLoader;

/**
 * Class BasicUtils provides some basic static utility methods.
 *
 *
 */

public class BasicUtils {

	public static final String BME_CONTEXT = "bme.context";
	
	static {
		// Runs once when the class is loaded, before isBmeEnvironment can be called.
		SystemPropertiesLoader.loadProperties();
    }
    
	public static boolean isBmeEnvironment() {
		// False when the system property is absent or not "true".
		return Boolean.getBoolean(BME_CONTEXT);
	}
	

}
