package com.huawei.dopra.facilities.timer;

/**
 * Callback set through setPostExecutionObject. TaskDelegate refuses null.
 */
public interface PostExecutionObject
{
    /*****
     * This method should be executed after executing the timedobject 
     * @param handback  the object assigned to the TimerOptions 
     * is passed as the argument.
    *****/
    public void execute(Object  handback);

}   // end of interface PostExecutionObject
