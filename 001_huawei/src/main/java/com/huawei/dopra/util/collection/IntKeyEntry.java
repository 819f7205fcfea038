package com.huawei.dopra.util.collection;

/**
 * this interface is an entry with an integer key. It only gives a standard form to retrieve the
 * key of the current entry.
 */
public interface IntKeyEntry extends KeyEntry {
	/**
	 * Returns the integer key of the value.
	 * @return int key
	 */
	public int getKey();
}
