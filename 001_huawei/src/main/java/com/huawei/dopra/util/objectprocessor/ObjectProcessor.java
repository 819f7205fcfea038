package com.huawei.dopra.util.objectprocessor;

/**
 * The class which processes the objects created by the ObjectCreator. This will process the objects in synchronous manner and the object will be processes as
 *         soon as the not blocked.
 */
public interface ObjectProcessor {

	/**
	 * This method gets called from the Object creator or the main
	 * ApplicationCricket depending on the implementation. Calling this method
	 * does not guarantees of the actual processing till processors are
	 * available
	 */
	public void processObject(Object object_);
	
	/**
	 * Only a contract is given here; AsynSequentialObjectProcessor implements it as a no-op that
	 * subclasses may override.
	 */
	public void addObject(Object object_);

}
