package com.huawei.isap.util.ftps.exception;

/**
 * This class adds no fields and only forwards to FTPSClientException. Any catch of
 * FTPSClientException therefore also catches it. Callers can tell it apart only by its type and
 * the error code passed in.
 */
public class InvalidFilePathException extends FTPSClientException {

	/**
	 * SerialVersionUID
	 * 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a new <code>InvalidFilePathException</code> based on the
	 * thrown <code>Exception</code> and the int
	 *
	 * @param throwable
	 *            Exception The exception thrown
	 * @param errorcode
	 *            int Error identifier
	 */
	public InvalidFilePathException(final Throwable throwable, final int errorcode) {
		super(throwable, errorcode);
	}

	/**
	 * Constructs a new <code>InvalidFilePathException</code> based on
	 * <code>Throwable</code>,int, and <code>Object</code>
	 *
	 * @param p_throwable
	 *            the super class exception
	 * @param p_errorcode
	 *            the error code as integer
	 * @param p_obj
	 *            the message arguments object
	 */
	public InvalidFilePathException(final Throwable p_throwable, final int p_errorcode, final Object p_obj) {
		super(p_throwable, p_errorcode, p_obj);
	}

	/**
	 * Constructs a new <code>InvalidFilePathException</code> based on
	 * <code>Throwable</code>,int ,and <code>Object[]</code>
	 *
	 * @param p_throwable
	 *            the super class exception
	 * @param p_errorcode
	 *            the error code as integer
	 * @param p_params
	 *            the message arguments objects array
	 */
	public InvalidFilePathException(final Throwable p_throwable, final int p_errorcode, final Object[] p_params) {
		// As in FTPSClientException, a null third argument selects this Object[] overload over the
		// Object one.
		super(p_throwable, p_errorcode, p_params);
	}

	/**
	 * Constructs a new <code>InvalidFilePathException</code> based on the int
	 * and the <code>String</code>
	 *
	 * @param p_errorcode
	 *            int error identifier
	 * @param p_arg
	 *            String argument
	 */
	public InvalidFilePathException(final int p_errorcode, final String p_arg) {
		// No Throwable is passed on by this overload, so the exception carries no cause from here.
		super(p_errorcode, p_arg);
	}
}
