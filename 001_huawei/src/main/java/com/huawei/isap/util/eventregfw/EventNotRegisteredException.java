package com.huawei.isap.util.eventregfw;

/**
 * Thrown when a framework is asked about an event name that was never registered with it.
 */
public class EventNotRegisteredException extends Exception {

	/**
	 * GUID for the serializable objects.
	 */
	private static final long serialVersionUID = -2739541878203637745L;

	/**
	 * Constructor with the message to the exception.
	 */
	public EventNotRegisteredException (String message) {

		super (message);

	}

}
