/*
 * Declares the typed getters, setters and save calls for configuration read through ConfigHelper;
 * the behaviour lives in the implementing class. Most value types come as a key-only getter and a
 * getter with a default. Boolean, byte, double, float, long and short also have an overload with a
 * boxed default, so null can be passed as the default.
 */
package com.huawei.dopra.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Typed read and write access to a set of configuration properties, as handed out by
 * ConfigHelper.getPropertyConfiguration.
 */
public interface ConfigProperties
{
	public void addProperty(String key, Object value);

	public void clear();

	public void clearProperty(String key);

	public boolean containsKey(String key);

	public BigDecimal getBigDecimal(String key);

	public BigDecimal getBigDecimal(String key, BigDecimal defaultValue);

	public BigInteger getBigInteger(String key);

	public BigInteger getBigInteger(String key, BigInteger defaultValue);

	public boolean getBoolean(String key);

	public boolean getBoolean(String key, boolean defaultValue);

	public Boolean getBoolean(String key, Boolean defaultValue);

	public byte getByte(String key);

	public byte getByte(String key, byte defaultValue);

	public Byte getByte(String key, Byte defaultValue);

	public double getDouble(String key);

	public double getDouble(String key, double defaultValue);

	public Double getDouble(String key, Double defaultValue);

	public float getFloat(String key);

	public float getFloat(String key, float defaultValue);

	public Float getFloat(String key, Float defaultValue);

	/**
	 * The int getter with a boxed default is named getInteger. In the adaptor test, the file line
	 * count=42 reads as 42 through both getInt and getInteger.
	 */
	public int getInt(String key);

	public int getInt(String key, int defaultValue);

	public Integer getInteger(String key, Integer defaultValue);

	public Iterator getKeys();

	public Iterator getKeys(String key);

	/**
	 * In the adaptor test, the value a,b comes back as a two-element list of a and b.
	 */
	public List getList(String key);

	public List getList(String key, List defaultValue);

	public long getLong(String key);

	/**
	 * In the adaptor test, a key missing from the file returns the given default, 5.
	 */
	public long getLong(String key, long defaultValue);

	public Long getLong(String key, Long defaultValue);

	public Properties getProperties(String key);

	public Object getProperty(String key);

	public short getShort(String key);

	public short getShort(String key, short defaultValue);

	public Short getShort(String key, Short defaultValue);

	public String getString(String key);

	public String getString(String key, String defaultValue);

	public String[] getStringArray(String key);

	public boolean isEmpty();

	public void save();

	public void saveByKey(String key);

	public void setProperty(String key, Object value);

	public void setPropertyAll(String key, Object value);

	public ConfigProperties subSet(String key);

	public Properties getProperties();
}
