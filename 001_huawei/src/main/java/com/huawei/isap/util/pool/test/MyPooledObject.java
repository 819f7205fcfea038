/*
 * Poolable test object with a fixed id; reset does nothing, so returned instances keep their id.
 */
package com.huawei.isap.util.pool.test;

import com.huawei.isap.util.pool.PoolableObject;

class MyPooledObject implements PoolableObject
{
    private int id = -1;
    
    public MyPooledObject(int i) { id = i; }
    
	public int getId() { return id; }   
	
	public void reset() { }
}
