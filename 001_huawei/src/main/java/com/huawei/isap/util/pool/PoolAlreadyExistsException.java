package com.huawei.isap.util.pool;

/**
 * Package-private, so code outside this package can catch it only as RuntimeException.
 */
class PoolAlreadyExistsException extends RuntimeException {

	/**
	 * GUID for the serializable objects.
	 */	
	private static final long serialVersionUID = -6497161035497279551L;

	/**
	 * Constructor with the message to the exception.	
	 */
	public PoolAlreadyExistsException (String message) {

		super (message);
		
	}	

}
