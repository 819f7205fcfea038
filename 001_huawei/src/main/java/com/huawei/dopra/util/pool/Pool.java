package com.huawei.dopra.util.pool;

import com.huawei.dopra.util.pool.exceptions.PoolingException;

/**
 * This interface represents the behaviour expected from a pool object Pools
 * represent a set of generic functionality that is expected of a pool
 */
public interface Pool {

    /**
     * This method returns to the callee an object from the pool
     * <p>
     * If the pool policy is such that the pool can be expanded then a new
     * instance of the object in the pool is returned <br>
     * else <br>
     * It either blocks on this resource for a predetermined time or <br>
     * it throws an exception
     * <p>
     * 
     * @return Object returns the object created from the pool
     */
    Object obtainInstance() throws PoolingException;

    /**
     * This method pools an instance of the object to the pool
     * 
     * @param instance_ :
     *            This is the instance that is returned to the pool
     */
    void poolInstance(Poolable instance_) throws PoolingException;

    /**
     * This method returns the size of the pool This size can be the current max
     * capacity of the pool
     * 
     * @return int: The size of the pool
     */
    int size();

    /**
     * This method sets the max size for the pool This method would basically be
     * used, where the pool strategy increases or decreases the size of the pool
     * dynamically
     */
    void setMaxSize(int size_);

    /**
     * This methods destroys the pool The pool would clear all the instances
     * instantiated in the pool by calling the deinit method
     */
    void destroy();

}
