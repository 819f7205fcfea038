package com.huawei.isap.util.pool;

/**
 * Thrown when a pool with strict pooling enabled has reached its maximum size and either no wait time is given or no instance 
 * is put back into the pool within the wait time.
 */
public class PoolOverFlowException extends Exception {

	/**
	 * GUID for the serializable objects.
	 */
	static final long serialVersionUID = 7280803013164493282L;

	/**
	 * Constructor for this exception.	
	 */
	public PoolOverFlowException () {
	
		// The pools throw this form without a message, both when a strict pool may not wait and
		// when a wait ends with nothing returned.
		super ();
	
	}

	/**
	 * Constructor for this exception with the message to the exception.	
	 */
	public PoolOverFlowException (String message) {

		super (message);
		
	}	

}
