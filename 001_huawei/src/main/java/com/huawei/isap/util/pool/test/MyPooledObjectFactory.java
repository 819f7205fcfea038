/*
 * Creates MyPooledObject instances with ids 0, 1, 2 and on from its own static counter, kept apart
 * from MyObjectFactory's, so both pool tests start numbering at 0.
 */
package com.huawei.isap.util.pool.test;

import com.huawei.isap.util.pool.PoolableObject;
import com.huawei.isap.util.pool.PoolableObjectFactory;

class MyPooledObjectFactory implements PoolableObjectFactory
{
    static int count = 0;
    
    public PoolableObject createInstance()
	{
        return new MyPooledObject(count++);
	}
}
