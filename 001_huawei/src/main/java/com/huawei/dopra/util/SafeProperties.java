/*
 * Typed getters over Properties: each reads the string value and parses it. A number that will not
 * parse is printed only in debug mode, and the default is returned (0 or null when no default is
 * given). Class lookups throw IllegalArgumentException instead.
 */
package com.huawei.dopra.util;

import java.util.Properties;

/**
 * Class SafeProperties extends Java Properties to provide type safe property access.
 *
 */
public class SafeProperties extends Properties {

	private static final long serialVersionUID = 8258936936584280285L;


	/**
	 * A missing key gives null, and Integer.parseInt(null) throws NumberFormatException, so the
	 * result is 0.
	 */
	public int getPropertyAsInt(String key) {
        int integer = 0;
        String value = getProperty(key);
		
		try {
			integer = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            BasicUtilsDebug.print(nfe);
        }
		return integer;
    }
	
	public long getPropertyAslong(String key,long defaultValue) {
        long longValue = defaultValue;
        // The default is passed as a string, so a missing key parses back to defaultValue. A value
        // such as "abc" also yields defaultValue.
        String value = getProperty(key,String.valueOf(defaultValue));
		
		try {
			longValue = Long.parseLong(value);
        } catch (NumberFormatException nfe) {
            BasicUtilsDebug.print(nfe);
        }
		return longValue;
    }
	
	
	public int getPropertyAsInt(String key, int defaultValue) {
        int integer = defaultValue;
        String value = getProperty(key, String.valueOf(defaultValue));
		try {
			integer = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            BasicUtilsDebug.print(nfe);
        }
		return integer;
    }
	
	public Integer getPropertyAsInteger(String key, Integer defaultValue) {
        Integer integer = defaultValue;
        // defaultValue must not be null, since toString is called on it before the lookup.
        String value = getProperty(key, defaultValue.toString());
		try {
			integer = new Integer(value);
        } catch (NumberFormatException nfe) {
            BasicUtilsDebug.print(nfe);
        }
		return integer;
    }

	/**
	 * A missing key or a non-numeric value makes new Integer throw, and null is returned.
	 */
	public Integer getPropertyAsInteger(String key) {
        Integer integer = null;
        String value = getProperty(key);
		try {
			integer = new Integer(value);
        } catch (NumberFormatException nfe) {
            BasicUtilsDebug.print(nfe);
        }
		return integer;
    }

	public boolean getPropertyAsBoolean(String key) {
        String value = getProperty(key);
		// Boolean.valueOf is true only for "true", ignoring case, so a missing key or "yes" gives
		// false.
		return Boolean.valueOf(value).booleanValue();
    }
    
    public boolean getPropertyAsboolean(String key) {
        String value = getProperty(key);
		return Boolean.valueOf(value).booleanValue();
    }
    
	public Boolean getPropertyAsBoolean(String key, Boolean defaultValue) {
        String value = getProperty(key, defaultValue.toString());
		return Boolean.valueOf(value);
    }

	public boolean getPropertyAsboolean(String key, boolean defaultValue) {
        String value = getProperty(key, Boolean.valueOf(defaultValue).toString());
		return Boolean.valueOf(value).booleanValue();
    }
    
	
	public Class getPropertyAsClass(String key, Class defaultValue) {
        // The default class's name is used when the key is absent. A name that fails to load
        // becomes an IllegalArgumentException.
        String value = getProperty(key, defaultValue.getName());
		try {
			return Class.forName(value);
		} catch (ClassNotFoundException cnfe) {
			throw new IllegalArgumentException("The class name specified is not found " +
												value+':'+cnfe.getMessage()
			);						
		}
		
	}
	
	public Object getPropertyAsInstance(String key, Class defaultValue) {
		Class clazz = getPropertyAsClass(key, defaultValue);
		try {
			// The class needs an accessible no-argument constructor; any failure is wrapped in
			// IllegalArgumentException.
			return clazz.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("Failed to instantiate the given class" +
												 clazz+':'+e.getMessage()
			);		
		}
	}
        
}
