/*
 * Creates MyObject instances with ids 0, 1, 2 and on from one static counter shared by every
 * factory of this type.
 */
package com.huawei.isap.util.pool.test;

import com.huawei.isap.util.pool.ObjectFactory;

class MyObjectFactory implements ObjectFactory
{
    static int count = 0;
    
    public Object createInstance()
    {
        return new MyObject(count++);
    }    
}
