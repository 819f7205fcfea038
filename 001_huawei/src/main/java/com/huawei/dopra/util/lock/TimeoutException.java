/*
 * Checked exception the lock acquire methods declare for failing to get the lock.
 */
package com.huawei.dopra.util.lock;

public class TimeoutException extends Exception
{

    private static final long serialVersionUID = 217964210178975369L;

    public TimeoutException()
    {
    }
    
    public TimeoutException(int time)
    {
        super("Timed Out of " + time);
    }

}
