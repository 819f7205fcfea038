package com.huawei.dopra.util;

import com.huawei.dopra.DOPRAException;

/**
 * Thrown by a ConfigHelper when a configuration cannot be read.
 */
public class CommonUtilityException extends DOPRAException {
	private static final long serialVersionUID = 2930569143520651027L;

	public CommonUtilityException(String msg) {
		super(msg);
	}

	public CommonUtilityException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
