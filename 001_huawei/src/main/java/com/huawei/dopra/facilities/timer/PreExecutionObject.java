package com.huawei.dopra.facilities.timer;

/**
 * Callback set through setPreExecutionObject. TaskDelegate refuses null.
 */
public interface PreExecutionObject
{
    /*****
    * This method should be executed before executing the timedobject 
    * @param handback  the object assigned to the TimerOptions 
    * is passed as the argument.
    *****/
    public void execute(Object  handback);

}   // end of interface PreExecutionObject
