package com.huawei.dopra.util;

import com.huawei.dopra.DOPRARuntimeException;

/**
 * This is named like java.lang.UnsupportedOperationException but extends DOPRARuntimeException so
 * it carries an error code. A catch clause for the java.lang type does not catch it.
 */
public class UnsupportedOperationException extends DOPRARuntimeException {

	/** Serial UID */
	private static final long serialVersionUID = 2696924345035010533L;

	public UnsupportedOperationException(Throwable throwable, int p_errorcode)
	{
		super(throwable, p_errorcode);
	}

	/**
	 * UnsupportedOperationException constructor.
	 * @param p_throwable java.lang.Throwable
	 * @param p_errorcode int
	 * @param p_obj java.lang.Object
	 */

	public UnsupportedOperationException(Throwable p_throwable, int p_errorcode,Object p_obj)
	{
		super(p_throwable, p_errorcode,p_obj);
	}

	/**This constructor method is used to initialize the object of type <code>UnsupportedOperationException</code>.
	 *@param p_throwable java.lang.Throwable
	 *@param p_errorcode int
	 *@param p_objs java.lang.Object[]
	 */

	public UnsupportedOperationException(Throwable p_throwable, int p_errorcode,	Object[] p_objs)
	{
		super(p_throwable, p_errorcode,p_objs);
	}


	/**
	 * UnsupportedOperationException constructor.
	 * @param p_errorcode int
	 * @param p_arg java.lang.String
	 */
	public UnsupportedOperationException(int p_errorcode, String p_arg)
	{
		// Used by ISAPConfigProperties with the unsupported method's signature as the argument.
		super (p_errorcode, p_arg);
	}

}
