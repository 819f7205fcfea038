/*
 * Declares the operations on one scheduled timer task: cancelling, restarting, rescheduling,
 * changing period, repeat count, wait period and pre/post callbacks, pausing, resuming, persisting
 * under a task id, and reading its state. TaskDelegate forwards its calls here, mostly after
 * checking that the task is non-null, not cancelled and not paused.
 */
package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.facilities.FacilityException;

import java.util.Date;

/**
 * InnerTimerTask.java is the interface of a task
 * as used by TaskDelegate and TaskQueue.
 */
public interface InnerTimerTask
{
    public boolean cancel();
    
    /**
     * Returns the task to use from now on; TaskDelegate stores this result in place of the task it
     * called.
     */
    public InnerTimerTask restart()
    throws FacilityException;

    public InnerTimerTask restart(long newPeriod)    
    throws FacilityException;

    public InnerTimerTask restart(Date startTime, long newPeriod)
    throws FacilityException;

    public TimerOptions getTimerOptions();


    public boolean isActive();

    public Object getHandback();

    public TimedObject getTimedObject();

    public long getRemainingExecutionTime();
     
    public String getModuleID();

    public long getPeriod();
    
    public int getScheduleCount();

    public boolean isExecuted();
    
    public boolean isCancelled();

    public boolean isIDLE();

    public boolean isScheduled();
    
    /**
     * As with restart, the returned task replaces the caller's reference.
     */
    public InnerTimerTask reschedule(Date newStartTime)
    throws FacilityException;

    public void setExecuteCalled(boolean bExecuteCalled);

    public InnerTimerTask reschedule()
        throws FacilityException;

       
    public void setPeriod(long period)
    throws FacilityException;

    public void setNumberOfTimes(int numOfTimes)
     throws FacilityException;

    public void setPreExecutionObject(PreExecutionObject preObj) 
    throws FacilityException;

    public void setPostExecutionObject(PostExecutionObject postObj)
    throws FacilityException;
    	
    public void unsetPreExecutionObject()
     throws FacilityException;

    public void unsetPostExecutionObject()
     throws FacilityException;

    public void persist(int taskid)
        throws FacilityException;
    
    public void pause()
    throws FacilityException;
    
    public void resume()
    throws FacilityException;
    
    /**
     * TaskDelegate checks this before restart, reschedule and the setters, and refuses them while
     * it is true.
     */
    public boolean isPaused();
  
    /**
     * To set the waitPeriod for the timer task.
     * @param waitPeriod - the waitPeriod(in milli seconds) for timertask.
     * @exception FacilityException - if any exception is occured while setting the waitperiod
     */
    public void setWaitPeriod(long waitPeriod)
    throws FacilityException;
}
