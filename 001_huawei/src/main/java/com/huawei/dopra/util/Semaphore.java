/*
 * Counting semaphore whose permit count lives in a TimedWaitSAdapter bound to this object. acquire
 * runs the monitor's wait and then decrements, and release increments and signals. All methods are
 * synchronized on this instance.
 */
package com.huawei.dopra.util;

/**
 * Class Semaphore provides functionality of standard semaphore.
 *
 */
public class Semaphore {
    /**
     * permits is the initial number of permits and must not be negative.
     */
    public Semaphore(int permits) { 
        if (permits < 0)
            throw new IllegalArgumentException("Semaphore initial value should not be less than zero!");
        
        monitor_.count(permits); 
    }
    
    public synchronized void acquire() throws InterruptedException { 
        monitor_.timedWait(); monitor_.decrement(); 
    }
    
    public synchronized void acquire(TimeValue tv) throws TimeoutException, InterruptedException { 
        monitor_.timedWait(tv); monitor_.decrement(); 
    }
    
    /**
     * Never blocks: it returns 1 when no permit is free and 0 after taking one.
     */
    public synchronized int tryAcquire() { 
        if (!monitor_.condition()) 
            return 1; 
        monitor_.decrement(); 
        return 0; 
    }
    
    public synchronized void release() { 
        monitor_.increment(); monitor_.signal(); 
    }

    private final TimedWaitSAdapter      monitor_ = new TimedWaitSAdapter(this);
}
