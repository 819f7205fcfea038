package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.facilities.FacilityException;

import java.util.Date;

/**
 * This interface represents the Timer Task and is used to resubmit(change the
 * properties of the <code>TimerTask</code>), cancel tasks.
 * 
 */
public interface TimerTask {

    /**
     * This method will cancel schedulled tasks.
     * 
     * @return boolean This will have true always. If this task is already
     *         cancelled, no further execution is allowed corresponding to this
     *         task.
     */
    public boolean cancel();

    /**
     * This method is used to restart the timer task. If the timer task is
     * repeated for specified number of times and user wants to further continue
     * its operation, he can use this method. In any case if user wants to
     * cancel the task once it is completedd, he can still use cancel method.
     * For example if the timerTask is set to execute 100 times, and after 100
     * timer task said to be completed. User can call restart to execute further
     * until the timer is cancelled. Timer task will retain the properties set
     * during initial timer set.
     * 
     * @return boolean this will be always true.
     */
    public boolean restart();

    /**
     * This method will restart the timer task with the delay parameter. Delay
     * parameter indicates the amount of time i has to wait before re-submitting
     * this timer task. Delay parameter will be deducted from the total number
     * of times, timer has to execute.
     * 
     * @param delay
     *            Time interval in millisec if delay is zero timer will be
     *            restarted always
     * @return boolean this will be always true.
     *         if the Delay is zero the timer will be restarted always
     */

    public boolean restart(long delay);

    /**
     * This method will restart the timer task from the given start time with
     * the delay parameter.
     * 
     * @param startTime
     *            time from which the timer task is restarted
     * @param delay
     *            Time interval in millisec
     * @return boolean indicating whether the task was restarted.
     */
    public boolean restart(Date startTime, long delay);

    /**
     * This method will return the <code>TimerOptions</code> for this task.
     * timer task may be of Before execute, After execute and Fixed execute
     * types.
     * 
     * @return a <code>TimerOptions</code> object which decides execution of
     *         task.
     */

    public TimerOptions getTimerOptions();

    /**
     * This method will return whether this timer task is active or cancelled.
     * 
     * @return boolean indicating timer status.
     */

    public boolean isActive();

    /**
     * This method will return object handback which is either null or any
     * object at the time of timer schedulling
     * 
     * @return java.lang.Object representing object User may have submitted while
     *         submitting the timer.
     */

    public Object getHandback();

    /**
     * This method will return command object on which timer call backs are
     * success.
     * 
     * @return a <code>TimedObject</code> object representing the call back
     *         class
     */

    public TimedObject getTimedObject();

    /**
     * This method will return difference between user input total number of
     * times and his invocations. Typically
     * <code>getNumberOfTimes()-getScheduleCount()</code> will give how many
     * more times timer is going to execute. <code>-1</code> will be retrurned
     * for timers scheduling for ever.
     * 
     * @return a <code>long<code> value indicating number of times timer task 
     * 	       will execute.
     */

    public long getRemainingExecutionTime();

    /**
     * This method will return name of the module on which timers are created.
     * Used in multi instance scenarios.
     * 
     * @return a <code>java.lang.String<code> module name on which timer is created.
     */

    public String getModuleID();

    /**
     * This method will return the schedule count of a particular timer task.
     * 
     * @return int indicating number of times timer has executed.
     */

    public int getScheduleCount();

    /**
     * This method will return TimerTask associated with current TimerTask
     * 
     * @return InnerTimerTask represents bean class for publicTimerTask.
     */
    public InnerTimerTask getInnerTimerTask();

    /**
     * This method will return periodicity of the timer.
     * 
     * @return long returns period of the timer.
     */

    public long getPeriod();

    
    /**
     * This method is used to re-schedule the timer for future execution. 
     * Future execution time is decided by number of times timer
     * was executed.
     * 
     * delay = first execution time (only for one time scheduled timers).
     * delay = ((period)* (remaining number of tasks)). Makes sense only for 
     * number of times schedules tasks
     * 
     * The task must be  
     * 1) created for number of times or for range of times. 
     * 2) Task should be already executed or already removed from task queue.
     * 3) Task should not be paused.
     * 
     * if the task is persisted, status time , schedule count will be modified
     * in the table and task will be added to task queue.
     *  
     * @param startTime
     * 		start time for execution of timer.
     * @throws FacilityException
     */
    public void reschedule(Date startTime) throws FacilityException;
    
    
	/**
	 * This method is used to re-schedule the timer for future execution. 
	 * Future execution time is decided by number of times timer
	 * was executed.
	 * 
	 * delay = ((period)* (remaining number of tasks)). Makes sense only for 
	 * number of times schedules tasks
	 * 
	 * The task must be  
	 * 1) created for number of times or for range of times. 
	 * 2) Task should be already executed or already removed from task queue.
	 * 3) Task should not be paused.
	 * 
	 * if the task is persisted, status time , schedule count will be modified
	 * in the table and task will be added to task queue.
	 * 
     * @throws FacilityException
     */
    public void reschedule() throws FacilityException;

    /**
     * This method will be used to change the existing periodicty of timer task.
     * method can be called before timer expires or timer is expired and
     * restarted.
     * 
     * @param period
     *            is a long value representing new periodicy for a timer
     * @throws FacilityException
     *             for invalid time periods, timer expired for invalid timer
     */

    public void setPeriod(long period) throws FacilityException;

    /**
     * This method will be used to change the existing number of times for a
     * timer task. This method can only be called before timer expires. For a
     * timer which has been executed more than or equal to given number of times
     * will not be modified and Error will be thrown to user.
     * 
     * @param numberOfTimes
     *            representing number of times a particular timer is executed
     * @throws FacilityException
     *             indicating invalid times for a timer.
     */

    public void setNumberOfTimes(int numberOfTimes) throws FacilityException;

    /**
     * This method will be used to change the callback interface of pre timer
     * facility callback interface.
     * 
     * @param preExecutionObj is of type user defined interface which will be called
     *        at the beginning of timer execution
     * @throws FacilityException
     *             indicating invalid preCallBackInterfaceImpl object.
     */

    public void setPreExecutionObject(PreExecutionObject preExecutionObj) throws FacilityException;

    /**
     * This method will be used to change the callback interface of post timer
     * facility callback interface.
     * 
     * @param postExecutionObj is of type user defined interface which will be called
     *        at the end of timer execution
     * @throws FacilityException
     *             indicating invalid postCallBackInterfaceImpl object.
     */

    public void setPostExecutionObject(PostExecutionObject postExecutionObj) throws FacilityException;

    /**
     * This method will be used to unset the existing callback interface of pre
     * timer facility callback interface.
     * 
     * @throws FacilityException
     *             indicating invalid preCallBackInterfaceImpl object.
     */

    public void unsetPreExecutionObject() throws FacilityException;

    /**
     * This method will be used to unset the callback interface of post timer
     * facility callback interface.
     * 
     * @throws FacilityException
     *             indicating invalid postCallBackInterfaceImpl object.
     */

    public void unsetPostExecutionObject() throws FacilityException;

    /**
     * This method will be used to set a task permanently in the database.
     * @param taskID
     * 		  taskID indicates the ID that needs to be set
     */
    public void persist(int taskID) throws FacilityException;
    
    /**
     * This method will be used to pause the timer task.
     */
    public void pause()throws FacilityException;
    
    /**
     * This method will be used to resume the timer task.
     */
    public void resume()throws FacilityException;
    
    /**
     * This method will return whether this timer task is paused or not.
     * 
     * @return boolean indicating whether the timer is paused.
     */
    public boolean isPaused()throws FacilityException;

    /**
     * This method will have the new waitPeriod which will be used as approximate wait time
     * by Timer Task during pause.
     * @param waitPeriod
     *  			user has to set this value
     */
	public void setWaitPeriod(long waitPeriod)throws FacilityException;



}
