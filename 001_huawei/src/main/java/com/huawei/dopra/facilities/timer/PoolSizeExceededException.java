package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.DOPRAException;

/**
 * It is thrown when pool size is exceeded.
 * 	
 */
public class PoolSizeExceededException extends DOPRAException
{

}
