package com.huawei.dopra.util.lock;

/**
 *Interface to implement locks
 
 */
public interface Lock
{
    /**
     * Acquire the lock.  Throws TimeoutException
     * if the lock has not been acquired in time.
     */
    void acquire(long timeout) throws TimeoutException;

    /**
     * Release the lock.  
     */
    void release();
    
    /**
     * Owner-aware variant, paired with release(Object) for the same owner.
     */
    void acquire(long timeout, Object lockOwner) throws TimeoutException;
    
    void release(Object owner);
    
   public int getWaiters();
     
    
}
