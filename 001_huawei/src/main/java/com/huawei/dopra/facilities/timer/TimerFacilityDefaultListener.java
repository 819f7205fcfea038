package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.util.ConfigFileChangeListener;

/**
 * This class serves a place holder for config change callbacks
 * 
 */
public class TimerFacilityDefaultListener implements ConfigFileChangeListener {

	/**
	 * notifies object when change in configurations is done.
	 * 
	 * @param changedObject
	 *            object = new configuration to be set
	 */
	public void notifyChange(Object changedObject) {
	}

}
