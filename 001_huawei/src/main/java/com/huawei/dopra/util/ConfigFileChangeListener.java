package com.huawei.dopra.util;

/**
 * Called back when a configuration file handed out by a ConfigHelper changes.
 */
public interface ConfigFileChangeListener {

	/**
	 * @param changedObject what changed, as the configuration source reports it
	 */
	public void notifyChange(Object changedObject);
}
