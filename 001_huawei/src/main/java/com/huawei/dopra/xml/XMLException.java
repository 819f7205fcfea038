package com.huawei.dopra.xml;

import com.huawei.dopra.DOPRARuntimeException;

/**
 * Thrown when XML cannot be parsed or read as expected.
 */
public class XMLException extends DOPRARuntimeException {
	private static final long serialVersionUID = -3186904537318261342L;

	public XMLException(String msg) {
		super(msg);
	}

	public XMLException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
