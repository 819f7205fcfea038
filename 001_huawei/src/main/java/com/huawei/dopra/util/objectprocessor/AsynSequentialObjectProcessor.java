package com.huawei.dopra.util.objectprocessor;

/**
 * The class proceesor gets the object and starts processing immedeately and asynchronously.
 * The AsySequentialObjectProcessor also process the object asynchronously but in a sequential fashion. 
 *
 */

public abstract class AsynSequentialObjectProcessor implements ObjectProcessor {

	/**
	 * Does nothing with the object unless a subclass overrides it; processObject is left abstract
	 * here.
	 */
	public void addObject(Object object_) {
	} 
	
}
