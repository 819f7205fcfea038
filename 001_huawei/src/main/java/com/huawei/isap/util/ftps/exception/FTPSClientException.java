package com.huawei.isap.util.ftps.exception;

import com.huawei.dopra.DOPRAException;

/**
 * This class adds no fields. Every constructor passes its arguments unchanged to the
 * DOPRAException constructor of the same shape.
 */
public class FTPSClientException extends DOPRAException {

	/**
	 * This is fixed at 1L. Changing it makes instances serialized before the change fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a new <code>FTPSClientException</code> based on the thrown
	 * <code>Exception</code> and the int
	 *
	 * @param throwable
	 *            Exception The exception thrown
	 * @param errorcode
	 *            int Error identifier
	 */
	public FTPSClientException(final Throwable throwable, final int errorcode) {
		super(throwable, errorcode);
	}

	/**
	 * Constructs a new <code>FTPSClientException</code> based on <code>Throwable</code>,int,
	 * and <code>Object</code>
	 *
	 * @param p_throwable
	 *            the super class exception
	 * @param p_errorcode
	 *            the error code as integer
	 * @param p_obj
	 *            the message arguments object
	 */
	public FTPSClientException(final Throwable p_throwable, final int p_errorcode, final Object p_obj) {
		super(p_throwable, p_errorcode, p_obj);
	}

	/**
	 * Constructs a new <code>FTPSClientException</code> based on
	 * <code>Throwable</code>,int ,and <code>Object[]</code>
	 *
	 * @param p_throwable
	 *            the super class exception
	 * @param p_errorcode
	 *            the error code as integer
	 * @param p_params
	 *            the message arguments objects array
	 */
	public FTPSClientException(final Throwable p_throwable, final int p_errorcode, final Object[] p_params) {
		// A null third argument binds to this constructor rather than to the Object overload,
		// because Object[] is the more specific parameter type.
		super(p_throwable, p_errorcode, p_params);
	}

	/**
	 * Constructs a new <code>FTPSClientException</code> based on the int and the
	 * <code>String</code>
	 *
	 * @param p_errorcode
	 *            int error identifier
	 * @param p_arg
	 *            String argument
	 */
	public FTPSClientException(final int p_errorcode, final String p_arg) {
		super(p_errorcode, p_arg);
	}
}
