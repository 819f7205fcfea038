package com.huawei.dopra.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Read-side view over a java.util.Properties. addProperty, clearProperty and clear write straight
 * into the wrapped object, while save, saveByKey, setProperty, setPropertyAll and subSet always
 * throw.
 */
public class ISAPConfigProperties implements ConfigProperties
{
	private Properties m_prop = null;

	public ISAPConfigProperties(Properties prop)
	{
		// The object is kept, not copied, so changes made by its other holders show up in every
		// getter here.
		m_prop = prop;
	}

	/**
	 * Adds a value for the specified property name
	 */
	public void addProperty(String key, Object value)
	{
		// Properties.put rejects a null key or value with a NullPointerException. A value that is
		// not a String is invisible to getProperty, so the typed getters treat that key as absent.
		m_prop.put(key, value);
	}

	/**
	 * Clear property values from the property list.
	 */
	public void clear()
	{
		m_prop.clear();
	}

	/**
	 * Clear property values from the property list by key
	 */
	public void clearProperty(String key)
	{
		m_prop.remove(key);
	}

	/**
	 * Returns <code>true</code> if the specified key exists.
	 * @param key The property key to check
	 * @return True if the key exists; otherwise false
	 */
	public boolean containsKey(String key)
	{
		return m_prop.containsKey(key);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public BigDecimal getBigDecimal(String key)
	{
		// Getters without a default do not check for absence. A missing key reaches the parser as
		// null and throws, for example a NullPointerException here.
		String val = m_prop.getProperty(key);
		return new BigDecimal(val);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public BigDecimal getBigDecimal(String key, BigDecimal defaultValue)
	{
		String val = m_prop.getProperty(key);
		if (null == val) return defaultValue;
		return new BigDecimal(val);
    }

	/**
	 * Returns A value for the specified property name
	 */
	public BigInteger getBigInteger(String key)
	{
		String val = m_prop.getProperty(key);
		return new BigInteger(val);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public BigInteger getBigInteger(String key, BigInteger defaultValue)
	{
		String str = m_prop.getProperty(key);
		if (null == str) return defaultValue;
		return new BigInteger(str);
    }

	/**
	 * Returns A value for the specified property name
	 */
	public boolean getBoolean(String key)
	{
		String val = m_prop.getProperty(key);
		// Boolean.valueOf gives true only for "true" in any letter case. "yes", "1" and a missing
		// key all give false.
		return Boolean.valueOf(val).booleanValue();
	}

	/**
	 * Returns A value for the specified property name
	 */
	public boolean getBoolean(String key, boolean defaultValue)
	{
		String val = m_prop.getProperty(key);
		if (null == val) return defaultValue;
		else return Boolean.valueOf(val).booleanValue();
	}

	/**
	 * Returns A value for the specified property name
	 */
	public Boolean getBoolean(String key, Boolean defaultValue)
	{
		String val = m_prop.getProperty(key);
		if (null == val) return defaultValue;
		return Boolean.valueOf(val);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public byte getByte(String key)
	{
		String val = m_prop.getProperty(key);
		// The byte range is -128 to 127, so "200" throws NumberFormatException.
		return Byte.parseByte(val);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public byte getByte(String key, byte defaultValue)
	{
		String val = m_prop.getProperty(key);
		if (null == val) return defaultValue;
		return Byte.parseByte(val);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public Byte getByte(String key, Byte defaultValue)
	{
		String val = m_prop.getProperty(key);
		if (null == val) return defaultValue;
		return Byte.valueOf(val);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public double getDouble(String key)
	{
		String val = m_prop.getProperty(key);
		return Double.parseDouble(val);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public double getDouble(String key, double defaultValue)
	{
		String val = m_prop.getProperty(key);
		if (null == val) return defaultValue;
		else
		{
			return Double.parseDouble(val);
		}
	}

	/**
	 * Returns A value for the specified property name
	 */
	public Double getDouble(String key, Double defaultValue)
	{
		String val = m_prop.getProperty(key);
		if (null == val) return defaultValue;
		else return Double.valueOf(val);
    }

	/**
	 * Returns A value for the specified property name
	 */
	public float getFloat(String key)
	{
		String val = m_prop.getProperty(key);
		return Float.parseFloat(val);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public float getFloat(String key, float defaultValue)
	{
		String val = m_prop.getProperty(key);
		if (null == val) return defaultValue;
		else
		{
			return Float.parseFloat(val);
		}
	}

	/**
	 * Returns A value for the specified property name
	 */
	public Float getFloat(String key, Float defaultValue)
	{
		String val = m_prop.getProperty(key);
		if (null == val) return defaultValue;
		else return Float.valueOf(val);
    }

	/**
	 * Returns A value for the specified property name
	 */
	public int getInt(String key)
	{
		String val = m_prop.getProperty(key);
		// A missing key throws NumberFormatException here, not NullPointerException.
		return Integer.parseInt(val);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public int getInt(String key, int defaultValue)
	{
		String val = m_prop.getProperty(key);
		if (null == val) return defaultValue;
		else
		{
			return Integer.parseInt(val);
		}
	}

	/**
	 * Returns A value for the specified property name
	 */
	public Integer getInteger(String key, Integer defaultValue)
	{
		String val = m_prop.getProperty(key);
		if (null == val) return defaultValue;
		else return Integer.valueOf(val);
	}

    /**
	 * Returns an iterator over all keys
	 */
	public Iterator getKeys()
	{
		return m_prop.keySet().iterator();
	}

	/**
	 * Returns an iterator over the keys starting with the given prefix
	 */
	public Iterator getKeys(String prefix)
	{
		// The matches are collected first, so the returned iterator walks a snapshot. The cast
		// requires every key in the wrapped object to be a String.
		List keys = new ArrayList(100);
		Iterator it = getKeys();
		String key = null;
		while(it.hasNext())
		{
			key = (String)it.next();
			if((key.startsWith(prefix)) && (!keys.contains(key)))
				keys.add(key);
		}

		return keys.iterator();
    }

	/**
	 * Returns a collection with the specific key value
	 */
	public List getList(String key)
	{
		List valueList = new ArrayList(100);
		// An empty store yields a new empty list, never null.
		if (isEmpty())
			return valueList;

		// Keys and values are matched by array index. Both toArray calls need every key and value
		// to be a String, or they throw ArrayStoreException. Keys are unique, so the list holds
		// zero or one element.
		String[] values = (String[])(m_prop.values().toArray(new String[0]));
		String[] keys = (String[])(m_prop.keySet().toArray(new String[0]));
		for(int i = 0; i < keys.length; i++)
		{
			if(key.equals(keys[i]))
				valueList.add(values[i]);
		}

		return valueList;
	}

	/**
	 * Returns a collection with the specific key value
	 */
	public List getList(String key, List defaultValue)
	{
		// An empty result returns defaultValue, whatever the reason for the empty result.
		List valueList = getList(key);
    	if(valueList.isEmpty())
    		return defaultValue;
    	else
    		return valueList;
	}

	/**
	 * Returns A value for the specified property name
	 */
	public long getLong(String key)
	{
		return Long.parseLong(m_prop.getProperty(key));
	}

	/**
	 * Returns A value for the specified property name
	 */
	public long getLong(String key, long defaultValue)
	{
		String str = m_prop.getProperty(key);
		if (null == str) return defaultValue;
		return Long.parseLong(str);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public Long getLong(String key, Long defaultValue)
	{
		String str = m_prop.getProperty(key);
		if (null == str) return defaultValue;
		return Long.valueOf(str);
	}

	public Properties getProperties(String key)
	{
		Properties properties = new Properties();
		if (isEmpty())
			return properties;

		// This uses the same index pairing as getList. The result is a new Properties holding at
		// most the one entry for key.
		String[] values = (String[])(m_prop.values().toArray(new String[0]));
		String[] keys = (String[])(m_prop.keySet().toArray(new String[0]));
		for(int i = 0; i < keys.length; i++)
		{
			if(key.equals(keys[i]))
	    		properties.put(key,values[i]);
		}

		return properties;
	}

	/**
	 * Returns A value for the specified property name
	 */
	public Object getProperty(String key)
	{
		return m_prop.getProperty(key);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public short getShort(String key)
	{
		return Short.parseShort(m_prop.getProperty(key));
	}

	/**
	 * Returns A value for the specified property name
	 */
	public short getShort(String key, short defaultValue)
	{
		String str = m_prop.getProperty(key);
		if (null == str) return defaultValue;
		return Short.parseShort(str);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public Short getShort(String key, Short defaultValue)
	{
		String str = m_prop.getProperty(key);
		if (null == str) return defaultValue;
		return Short.valueOf(str);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public String getString(String key)
	{
		return m_prop.getProperty(key);
	}

	/**
	 * Returns A value for the specified property name
	 */
	public String getString(String key, String defaultValue)
	{
		String str = m_prop.getProperty(key);
		if (null == str) return defaultValue;
		return str;
	}

	/**
	 * Returns A value for the specified property name
	 */
	public String[] getStringArray(String key)
	{
		// This has the same content as getList(key): zero or one element.
		return (String[])(getList(key).toArray(new String[0]));
	}

	/**
	 * Returns true when there are no property defined.
	 */
	public boolean isEmpty()
	{
		return m_prop.isEmpty();
	}

	/**
	 * Not supported; always throws.
	 */
	public void save()
	{
		// This is the package's own UnsupportedOperationException, not the java.lang one. Every
		// unsupported method passes the same error code, and the string names the method.
		throw new UnsupportedOperationException(405119203, "save()");
    }

	public void saveByKey(String key)
	{
		throw new UnsupportedOperationException(405119203, "saveByKey ( String key )");
    }

	/**
	 * Not supported; always throws.
	 */
	public void setProperty(String key,Object value)
	{
		throw new UnsupportedOperationException(405119203, "setProperty ( String key, Object value )");
    }

	public void setPropertyAll(String key,Object value)
	{
		throw new UnsupportedOperationException(405119203, "setPropertyAll ( String key, Object value )");
    }

	public ConfigProperties subSet(String prefix)
	{
		throw new UnsupportedOperationException(405119203, "subSet ( String prefix )");
    }

    public Properties getProperties()
    {
        // Returns the wrapped object itself, so changes made through it affect this instance.
        return m_prop;
    }

}
