package com.huawei.isap.util.eventregfw;

/**
 * Thrown when an event name is registered a second time with the same framework.
 */
public class EventAlreadyRegisteredException extends Exception {

	/**
	 * GUID for the serializable objects.
	 */
	private static final long serialVersionUID = 4410263312180953151L;

	/**
	 * Constructor with the message to the exception.
	 */
	public EventAlreadyRegisteredException (String message) {

		super (message);

	}

}
