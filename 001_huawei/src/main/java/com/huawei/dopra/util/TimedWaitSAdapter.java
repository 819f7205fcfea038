/*
 * Holds Semaphore's permit count with no locking of its own, relying on Semaphore's synchronized
 * methods; condition holds while the count is positive.
 */
package com.huawei.dopra.util;

class TimedWaitSAdapter
    extends TimedWait
{
    TimedWaitSAdapter(Object obj)
    {
        super(obj);
    }
    
    public boolean condition()
    {
        return count_ > 0;
    }
    
    public void    increment()
    {
        ++count_;
    }
    
    public void    decrement()
    {
        --count_;
    }
    
    public void    count(int permits)
    {
        count_ = permits;
    }

    private int     count_ = 0;
}
