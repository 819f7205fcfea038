package com.huawei.isap.util.pool;

/**
 * GenericPooledObjectPool.putInstance calls reset under the pool lock before pooling the object.
 */
public interface PoolableObject {
	
	/**
	 * Reset the internal state of an poolable object instance.
	 */	
	public void reset ();
	
}
