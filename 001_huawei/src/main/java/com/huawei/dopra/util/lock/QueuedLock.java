package com.huawei.dopra.util.lock;

import com.huawei.dopra.util.lock.concurrency.TimeValue;
import com.huawei.dopra.util.lock.concurrency.Token;

public class QueuedLock implements Lock
{
    private final Token token_ = new Token();


    /**
     * Acquire the lock.  Waits only for available time and throws
     * TimeoutException if the lock has not been acquired
     * within the timeout (in milliseconds).
     */
    public void acquire(long timeout) throws TimeoutException 
    {
    	try 
    	{
    		// The deadline is absolute, now plus timeout, in epoch seconds plus a nanosecond part.
    		// For example, 2500 ms at 10.700 s gives 13 s and 200000000 ns.
    		long deadline    = System.currentTimeMillis() + timeout;
    		long seconds     = deadline / 1000;
    		int  nanoseconds = (int) (deadline % 1000) * 1000000;
    		token_.acquire(new TimeValue(seconds, nanoseconds));
    	} catch (InterruptedException interruptedException) {
    		// The token was not acquired, so nothing is released; the caller is told by
    		// TimeoutException and the interrupt is kept for it.
    		Thread.currentThread().interrupt();
    		throw new TimeoutException();
    	}
    }


    /**
     * Release the lock.
     */
    public void release() {
        token_.release();
    }
    
    public int getWaiters(){
    	
    	return token_.getWaiters();
    }
    
    public void acquire(long timeout, Object lockOwner) throws TimeoutException {
    	try 
    	{
    		// Same deadline arithmetic as acquire(long).
    		long deadline    = System.currentTimeMillis() + timeout;
    		long seconds     = deadline / 1000;
    		int  nanoseconds = (int) (deadline % 1000) * 1000000;
    		token_.acquire(new TimeValue(seconds, nanoseconds),lockOwner);
    	} catch (InterruptedException interruptedException) {
    		// As in acquire(long): the token was not acquired, so nothing is released.
    		Thread.currentThread().interrupt();
    		throw new TimeoutException();
    	}        
    }
    
    
    /**
     * Release the lock held by the given owner.
     */
    public void release(Object owner) {
        token_.release(owner);
    }

}
