/*
 * Wraps a single UConfiguration, either loaded from a policy ID or handed over by a parent's
 * subSet, and maps the ConfigProperties calls onto it one to one. Reads, writes, clears and saves
 * all act on that underlying configuration. Two methods do more than pass through: subSet re-wraps
 * the returned sub-configuration so callers stay on the ConfigProperties interface, and
 * getProperties() builds a Properties copy by walking every key. The adaptor adds no state, checks
 * or caching of its own.
 */
package com.huawei.bme.util;

import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UConfiguration;
import com.huawei.dopra.util.ConfigProperties;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Exposes a UConfiguration through the ConfigProperties interface by
 * delegating every call to the wrapped UConfiguration.
 *
 */
public class UConfigurationAdaptor implements ConfigProperties
{
	/**
	 * Stores the UConfiguration, that holds the current configuration. 
	 */
	private UConfiguration uconfiguration = null;
	
	/**
	 * The UConfiguration object is initialized with the policy Id passed.
	 * 
	 * @param apolicyID
	 */
	public UConfigurationAdaptor(String apolicyID)
	{
		// Loads the default property configuration for the policy ID from UConfigHelper; every
		// later call goes to whatever object comes back.
		uconfiguration = UConfigHelper.getDefaultPropertyConfiguration(apolicyID);
	}
	
	/**
	 * Used only by subSet, to wrap an existing sub-configuration without a second policy lookup.
	 */
	private UConfigurationAdaptor(UConfiguration config){
		uconfiguration = config;
	}
	
	
	/**
	 *  Adds a new Key Value pair. 
	 */
	public void addProperty(String key, Object value) {
		uconfiguration.addProperty(key, value);
	}

	/**
	 * All the contents of the configuration are removed.
	 */
	public void clear() {
		uconfiguration.clear();
	}

	/**
	 * Removes the given Key Element from the configuration.
	 */
	public void clearProperty(String key) {
		uconfiguration.clearProperty(key);		
	}

	/**
	 * Checks, whether the Key being searched for, exist in the Configuration
	 * or not.
	 */
	public boolean containsKey(String key) {
		return uconfiguration.containsKey(key);
	}

	/**
	 * Each typed getter hands the key, and the default when one is given, to the same-named
	 * UConfiguration method. Missing keys and values that don't convert are handled there, not
	 * here.
	 */
	public BigDecimal getBigDecimal(String key) {
		return uconfiguration.getBigDecimal(key);
	}

	public BigDecimal getBigDecimal(String key, BigDecimal defaultValue) {
		return uconfiguration.getBigDecimal(key, defaultValue);
	}

	public BigInteger getBigInteger(String key) {
		return uconfiguration.getBigInteger(key);
	}

	public BigInteger getBigInteger(String key, BigInteger defaultValue) {
		return uconfiguration.getBigInteger(key, defaultValue);
	}

	public boolean getBoolean(String key) {
		return uconfiguration.getBoolean(key);
	}

	/**
	 * The primitive and boxed default overloads stay separate, so Java picks the matching
	 * UConfiguration overload at compile time.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return uconfiguration.getBoolean(key, defaultValue);
	}

	public Boolean getBoolean(String key, Boolean defaultValue) {
		return uconfiguration.getBoolean(key, defaultValue);
	}

	public byte getByte(String key) {
		return uconfiguration.getByte(key);
	}

	public byte getByte(String key, byte defaultValue) {
		return uconfiguration.getByte(key, defaultValue);
	}

	public Byte getByte(String key, Byte defaultValue) {
		return uconfiguration.getByte(key, defaultValue);
	}

	public double getDouble(String key) {
		return uconfiguration.getDouble(key);
	}

	public double getDouble(String key, double defaultValue) {
		return uconfiguration.getDouble(key, defaultValue);
	}

	public Double getDouble(String key, Double defaultValue) {
		return uconfiguration.getDouble(key, defaultValue);
	}

	public float getFloat(String key) {
		return uconfiguration.getFloat(key);
	}

	public float getFloat(String key, float defaultValue) {
		return uconfiguration.getFloat(key, defaultValue);
	}

	public Float getFloat(String key, Float defaultValue) {
		return uconfiguration.getFloat(key, defaultValue);
	}

	public int getInt(String key) {
		return uconfiguration.getInt(key);
	}

	public int getInt(String key, int defaultValue) {
		return uconfiguration.getInt(key, defaultValue);
	}

	/**
	 * The getInteger name offers only a boxed default; a primitive int default goes through
	 * getInt.
	 */
	public Integer getInteger(String key, Integer defaultValue) {
		return uconfiguration.getInteger(key, defaultValue);
	}

	public Iterator getKeys() {
		return uconfiguration.getKeys();
	}

	public Iterator getKeys(String key) {
		return uconfiguration.getKeys(key);
	}

	public List getList(String key) {
		return uconfiguration.getList(key);
	}

	public List getList(String key, List defaultValue) {
		return uconfiguration.getList(key, defaultValue);
	}

	public long getLong(String key) {
		return uconfiguration.getLong(key);
	}

	public long getLong(String key, long defaultValue) {
		return uconfiguration.getLong(key, defaultValue);
	}

	public Long getLong(String key, Long defaultValue) {
		return uconfiguration.getLong(key, defaultValue);
	}

	public Properties getProperties(String key) {
		return uconfiguration.getProperties(key);
	}

	public Object getProperty(String key) {
		return uconfiguration.getProperty(key);
	}

	public short getShort(String key) {
		return uconfiguration.getShort(key);
	}

	public short getShort(String key, short defaultValue) {
		return uconfiguration.getShort(key, defaultValue);
	}

	public Short getShort(String key, Short defaultValue) {
		return uconfiguration.getShort(key, defaultValue);
	}

	public String getString(String key) {
		return uconfiguration.getString(key);
	}

	public String getString(String key, String defaultValue) {
		return uconfiguration.getString(key, defaultValue);
	}

	public String[] getStringArray(String key) {
		return uconfiguration.getStringArray(key);
	}

	public boolean isEmpty() {
		return uconfiguration.isEmpty();
	}

	public void save() {
		uconfiguration.save();		
	}

	public void saveByKey(String key) {
		uconfiguration.saveByKey(key);
	}

	public void setProperty(String key, Object value) {
		uconfiguration.setProperty(key, value);
	}

	public void setPropertyAll(String key, Object value) {
		uconfiguration.setPropertyAll(key, value);
	}

	public ConfigProperties subSet(String key) {
		// The sub-configuration is wrapped in a new adaptor. Both adaptors then delegate to
		// objects supplied by UConfiguration, so whether they share data is decided there.
		return new UConfigurationAdaptor(uconfiguration.subSet(key));
	}
	
	/* Provides the properties of the whole configuration.
	 */ 
	public Properties getProperties() {
		// Keys come from this adaptor's getKeys() and each one is cast to String, so a non-String
		// key throws ClassCastException.
		Iterator it = getKeys();
		// The result is a separate Properties snapshot; keys added to or removed from the
		// configuration later don't appear in it.
		Properties properties = new Properties();
		String key = null;
		while(it.hasNext()){
			key = ((String)it.next());
			// Properties is a Hashtable, so a key whose stored value is null makes put throw
			// NullPointerException.
			properties.put(key, uconfiguration.getProperty(key));
		}
		return properties;
	}
}
