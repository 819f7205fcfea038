package com.huawei.dopra.util.pool;

import com.huawei.dopra.util.pool.exceptions.PoolingException;

import java.util.Hashtable;

/**
 * This interface represents the behaviour of a pool factory.
 * <p>
 * The PoolFactory is a factory classs that has methods to create a Pool. It can
 * create a Pool depending on the generic or specific implementations depending
 * on the usage.
 */
public interface PoolFactory {

    /**
     * Creates the pool with the pool object, pool size, pool properties and the
     * pool policy Different kind pools can be created from this factory.
     * 
     * @return Pool the pool created by the factory
     */
    Pool createPool(Class poolObject_, Hashtable poolProperties_,
            int initPoolSize_, int maxPoolSize_, PoolPolicy poolPolicy_,
            long instanceWaitTimeOut_) throws PoolingException;

}
