package com.huawei.isap.util.pool;

/**
 * Factory for creating PoolableObject instances to be held by a GenericPooledObjectPool.
 */
public interface PoolableObjectFactory {
	
	/**
	 * Declares no checked exception, so the GenericPooledObjectPool methods calling it declare
	 * none.
	 */
	public PoolableObject createInstance ();
		
}
