/*
 * Error-coded exception thrown by TaskQueue.add when growing the heap array would go past the
 * maximum pool size.
 */
package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.DOPRAException;

public class MaximumPoolSizeReachedException extends DOPRAException
{
    
    public MaximumPoolSizeReachedException(int errorcode)
    {
	super(errorcode);
    }
    
    public MaximumPoolSizeReachedException()
    {
	super();
    }
}
