/*
 * Scheduler error that carries only an integer code, passed unchanged to DOPRAException.
 */
package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.DOPRAException;

public class SchedulerException extends DOPRAException {

	/**
	 * @see     DOPRAException#DOPRAException(int)
	 */
	public SchedulerException(int errorCode) {
        super(errorCode);
    }
}
