/*
 * Acquire and release here do nothing, so callers never block.
 */
package com.huawei.dopra.util.lock;

public class NullLock
{
    public void acquire(long timeout) throws TimeoutException
    {
    }

    public void release()
    {
    }

}
