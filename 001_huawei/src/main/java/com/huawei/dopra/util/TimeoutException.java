/*
 * Checked exception for a timed-out operation; its message combines the timeout value's text and
 * the caller's description.
 */
package com.huawei.dopra.util;

public class TimeoutException extends Exception
{
    private static final long serialVersionUID = 273708857498202064L;

    public TimeoutException() 
    {
        super();
    }

    public TimeoutException(TimeValue timeout, String desc) 
    {
        super("Timed Out of " + timeout + ": " + desc);
    }
}
