package com.huawei.isap.util.pool;

/**
 * Factory for creating object instances which can be pooled.
 */
public interface ObjectFactory {
	
	/**
	 * Create an object instance which can be pooled.
	 */	
	public Object createInstance () throws Exception;
	
}
