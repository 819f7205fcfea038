package com.huawei.dopra.util.pool.impl;

import com.huawei.dopra.util.pool.Pool;
import com.huawei.dopra.util.pool.PoolFactory;
import com.huawei.dopra.util.pool.PoolPolicy;
import com.huawei.dopra.util.pool.exceptions.PoolingException;

import java.util.Hashtable;

/**
 * This class is an implementation of the PoolFactory interface
 * <p>
 * It creates a pool depending on the type of pooling policy mentioned It can be
 * controlled by specifying various properties The implementation of this
 * interface can ensure the generation of the proper pool
 */
public final class PoolFactoryImpl implements PoolFactory {

    private static Class poolableClassCache;

    /**
     * Creates a pool of objects depending on the policy specified
     * 
     * @param poolObject_ :
     *            This is the class of the objects that have to be pooled
     * @param initPoolSize_ :
     *            This is the initial size of the pool
     * @param maxPoolSize_ :
     *            This is the maximum size of the pool
     * @param poolPolicy_ :
     *            This is the policy which determines the nature of the pool to
     *            be created
     * @return Pool : This is the pool created by the factory
     */
    public Pool createPool(Class poolObject_, Hashtable poolProperties_,
            int initPoolSize_, int maxPoolSize_, PoolPolicy poolPolicy_,
			long instanceWaitTimeOut_) throws PoolingException {

        if (null == poolObject_)
            throw new PoolingException("The poolObject passed is null");
        if (null == poolPolicy_)
            throw new PoolingException("The policy object provided is null");
        if (initPoolSize_ > maxPoolSize_)
            throw new PoolingException(
                    "The initial size provided is less than the max size");
        // The timeout must be positive because it becomes the Object.wait timeout, and wait(0)
        // blocks until notified.
        if (instanceWaitTimeOut_ <= 0)
            throw new PoolingException("The timeout specified is invalid");
        if (maxPoolSize_ <= 0)
            throw new PoolingException("The max size is invalid");

        Pool objectPool = null;
        // The Poolable Class is resolved by name on first use and cached in a static field.
        // isAssignableFrom also accepts subclasses of implementing classes.
        if ((poolableClassCache == null ? (poolableClassCache = classForName("com.huawei.dopra.util.pool.Poolable"))
                : poolableClassCache).isAssignableFrom(poolObject_)) {
            try {
                // A throwaway instance is made first, so a class without an accessible no-arg
                // constructor fails before the pool is built. Any exception here, including a
                // PoolingException from the PoolImpl constructor, is rewrapped with this message.
                if (null != poolObject_.newInstance())
                    objectPool = new PoolImpl(poolObject_, poolProperties_,
                            initPoolSize_, maxPoolSize_);
                ((PoolImpl) objectPool).setPoolPolicy(poolPolicy_);
                ((PoolImpl) objectPool).setInstanceWaitTimeOut(instanceWaitTimeOut_);

            } catch (Exception e) {
                throw new PoolingException(
                        "Unable to instantiate the class supplied : "
                                + e.getMessage(), e);
            }
        } else {
            throw new PoolingException(
                    "The object to be pooled should be of type com.huawei.util.pool.Poolable");
        }

        return objectPool;
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError with the ClassNotFoundException
     * as its cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError()
                    .initCause(e);
        }
    }
}
