package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;

import java.util.Date;

import org.apache.log4j.Priority;

/**
 * This is the caller's handle on one timer task. Every operation forwards to the inner task. Once
 * the task is cancelled, thetask is null: getters then return null or -1, and mutators throw
 * 405114225.
 */
public class TaskDelegate implements TimerTask
{
	private InnerTimerTask thetask = null;
	
	private TimerFacilityImpl timerFacility = null;

	private boolean relativeTask = true;

	private boolean m_isActive = true;
	
	private static final LogFacility LOGFACILITY = LogFacility.getLogFacility("Timer",LogType.NORMAL);
	
	/**
	 * The link goes both ways. The inner task is given this delegate so it can reach back to it.
	 */
	public TaskDelegate(TimerTaskImpl task, TimerFacilityImpl timerFacility_, boolean relativeTask)
	{
		thetask = task;
		timerFacility = timerFacility_;
		task.setDelegate(this);
		this.relativeTask=relativeTask;
	}

	/**
	 * The database row goes first. A PersistenceFailureException leaves the task scheduled and
	 * returns false. Any other FacilityException is logged and the cancel goes on in memory. The
	 * cancel statistic is counted before this outcome is known.
	 */
	public synchronized boolean cancel()
	{
		if (thetask == null)
			return false;
			
		if (timerFacility.bStatistic)
			timerFacility.getModuleStatistic(thetask.getModuleID()).notifyTaskCanceled();
		
		int taskId = ((TimerTaskImpl)thetask).getTaskId();
		boolean bPersisted = ((TimerTaskImpl)thetask).isPersisted();
		
		if (bPersisted)
		{
			try
			{
				timerFacility.getPersistenceHelper().removeTimerTaskFromDB(taskId);
			}
			catch(PersistenceFailureException dbe)
			{
				LOGFACILITY.log(Priority.WARN, TimerLogIDs.CANCEL_OPERATION_FAILED_DUE_TO_DB_DOWN, String.valueOf(taskId), dbe);
				return false;
			}
			catch(FacilityException fe)
			{
				LOGFACILITY.log(Priority.WARN, TimerLogIDs.CANCEL_OPERATION_SUCCESSFULL_IN_MEMORY_BUT_FAILED_IN_DB, String.valueOf(taskId), fe);
			}
			
			// Reached on success or after a non-persistence database error, so the map entry is
			// dropped in both cases.
			timerFacility.removeTaskFromMap(taskId);
		}
		
		thetask.cancel();

		// A null reference marks this delegate as cancelled, so a second cancel returns false.
		thetask = null;

		deActivate();

		return true;
	}
	
	/**
	 * Cancels without touching the database and always drops the map entry. The statistics call
	 * uses the local copy because the field is already null at that point.
	 */
	public synchronized void cancelTimerTaskInMemory()
	{
		InnerTimerTask thetask  = getInnerTimerTask();

		if(null != thetask)
		{
			int taskId = ((TimerTaskImpl)thetask).getTaskId();

			thetask.cancel();

			setInnerTimerTask(null);

			deActivate();
			timerFacility.removeTaskFromMap(taskId);

			if (timerFacility.bStatistic)
			  timerFacility.getModuleStatistic(thetask.getModuleID()).notifyTaskCanceled();
		}
	}
	
	/**
	 * This method will check for the paused state of timertask and returns false if it is paused.
	 * Otherwise it calls restart() of InnerTimerTask.
	 * @return boolean as true if the timer is rescheduled otherwise false
	*/
	public synchronized boolean restart(){
		// validatePausedTimer also returns false once the inner task is gone, so a cancelled task
		// is refused here too.
		if(!validatePausedTimer()) return false;
		
		if (thetask == null){
			return false;
		}
		if (timerFacility.bStatistic)
			timerFacility.getModuleStatistic(thetask.getModuleID()).notifyTaskRestarted();
		try{
			// The inner task may return a different instance, and the field keeps whatever comes
			// back.
			thetask = thetask.restart();
			return true;
		}catch(FacilityException e){
			// On failure the field still holds the old task, so its id is available for the log.
			int taskId = ((TimerTaskImpl)thetask).getTaskId();
			LOGFACILITY.log(Priority.WARN, TimerLogIDs.RESTARTING_TIMER_FAILED_DUE_TO_DB_PROBLEM, String.valueOf(taskId), e);
			return false;
		}
	}

	/**
	 * This method will check for the paused state of timertask and returns false if it is paused.
	 * Otherwise it checks for the given params if it is valid or not,if its
	 * valid it calls restart(long newPeriod) of InnerTimerTask otherwise returns false
	 * @param newPeriod new period with which the task should restart
	 * @return boolean as true if the timer is rescheduled otherwise false
	*/
	public synchronized boolean restart(long newPeriod) 
	{
		if(!validatePausedTimer()) return false;
		// A zero or negative period is refused with an INFO log and false, not with an exception.
		if(newPeriod < 0 || newPeriod == 0 ){
			LOGFACILITY.log(Priority.INFO, TimerLogIDs.TIMER_LOGIDS_PERIOD_CAN_NOT_BE_LESSTHAN_OR_EQUALTO_ZERO);
			return false;
		}
		if (thetask == null)
			return false;
		if (timerFacility.bStatistic)
			timerFacility.getModuleStatistic(thetask.getModuleID()).notifyTaskRestarted();
		try{
			thetask = thetask.restart(newPeriod);
			return true;
		}catch(FacilityException e){
			int taskId = ((TimerTaskImpl)thetask).getTaskId();
			LOGFACILITY.log(Priority.WARN, TimerLogIDs.RESTARTING_TIMER_FAILED_DUE_TO_DB_PROBLEM, String.valueOf(taskId), e);
			return false;
		}
	}

    /**
	 * This method will check for the paused state of timertask and returns false if it is paused.
	 * Otherwise it checks for the given params if it is valid or not,if its
	 * valid it calls restart(Date startTime, long newPeriod) of InnerTimerTask otherwise returns false
	 * 
	 * @param startTime new start time
	 * @param newPeriod new period with which the task should restart
	 * @return boolean as true if the timer is rescheduled otherwise false
	 */
	public synchronized boolean restart(Date startTime, long newPeriod)
	{
		if(!validatePausedTimer()) return false;
		if(newPeriod < 0 || newPeriod == 0 ){
			LOGFACILITY.log(Priority.INFO, TimerLogIDs.TIMER_LOGIDS_PERIOD_CAN_NOT_BE_LESSTHAN_OR_EQUALTO_ZERO);
			return false;
		}
		if (startTime == null) {
			LOGFACILITY.log(Priority.INFO, TimerLogIDs.TIMER_START_DATE_CANNOT_NULL);
			return false;
		}
		// Allows a start time up to 500 ms in the past. Example: now minus 400 ms passes, while
		// now minus 600 ms is refused.
		if(startTime.getTime()+500 < System.currentTimeMillis()){
			LOGFACILITY.log(Priority.INFO, TimerLogIDs.TIMER_START_DATE_LESSTHAN_CURRENT_DATE);
			return false;
		}
		if (thetask == null)
			return false;

		if (timerFacility.bStatistic)
			timerFacility.getModuleStatistic(thetask.getModuleID()).notifyTaskRestarted();
		try{
			thetask = thetask.restart(startTime, newPeriod);
			return true;
		}catch(FacilityException e){
			int taskId = ((TimerTaskImpl)thetask).getTaskId();
			LOGFACILITY.log(Priority.WARN, TimerLogIDs.RESTARTING_TIMER_FAILED_DUE_TO_DB_PROBLEM, String.valueOf(taskId), e);
			return false;
		}
	}

	/**
	 * This method will check for the paused state of timer
	 * and returns boolean accordingly
	 * @return boolean as false if it is paused or cancelled, otherwise true
	 */
	private boolean validatePausedTimer()
	{
		// isPaused throws when the task is cancelled or gone, and that case also counts as not
		// allowed.
		boolean allowed = true;
		try {
			if(isPaused())allowed = false;
		} catch (FacilityException e) {
			allowed = false;
		}
		return allowed;
	}

	/**
	 * This method is to get the timer options of the task
	 * @return timer options of the task, or null if it is cancelled
	 */	
	public synchronized TimerOptions getTimerOptions(){
	    if (thetask == null) {
		return null;
	    }
	    return thetask.getTimerOptions();
	}
	
	void deActivate()
	{
		m_isActive = false;
	}

	/**
	 * Starts true and only deActivate changes it. It is never set back to true.
	 */
	public boolean isActive()
	{
		return m_isActive;
	}

	public synchronized Object getHandback()
	{
		if (thetask == null)
			return null;
		return thetask.getHandback();
	}


	public synchronized TimedObject getTimedObject()
	{
		if (thetask == null)
			return null;
		return thetask.getTimedObject();
	}


	/**
	 * -1 means the task is cancelled. getScheduleCount and getPeriod use the same value.
	 */
	public synchronized long getRemainingExecutionTime()
	{
		if (thetask == null)
			return -1;
		return thetask.getRemainingExecutionTime();
	}

	public synchronized String getModuleID()
	{
		if (thetask == null)
		  return null;
		return thetask.getModuleID();
	}

	/**
	 * This accessor and setInnerTimerTask take no lock of their own. cancelTimerTaskInMemory calls
	 * them while it already holds the lock.
	 */
	public InnerTimerTask getInnerTimerTask()
	{
		return thetask;
	}

	public synchronized int getScheduleCount()
	{
		if (thetask == null)
		  return -1;
		return thetask.getScheduleCount();
	}

	public synchronized long getPeriod()
	{
		if (thetask == null)
		  return -1L;
		return thetask.getPeriod();
	}

	private long fireStartTime = 0L;
	private long executeTimeByThreadPool = 0L;
	private long fireEndTime = 0L;
	private long idealStartTime = 0L;
	private long waitdelay = 0L;

	public void setInnerTimerTask(InnerTimerTask thetask)
	{
	  this.thetask = thetask;
	}

	public void setExecuteTimeByThreadPool(long executeTimeByThreadPool)
	{
	  this.executeTimeByThreadPool = executeTimeByThreadPool;
	}

	public void setFireEndTime(long fireEndTime)
	{
	  this.fireEndTime = fireEndTime;
	}

	public void setFireStartTime(long fireStartTime)
	{
	  this.fireStartTime = fireStartTime;
	}

	public void setIdealStartTime(long idealStartTime)
	{
	  this.idealStartTime = idealStartTime;
	}

	/**
	 * This method is to reschedule the given task to a given date
	 * @param newStartTime the date to reschedule the task to
	 */	
	public synchronized void reschedule(Date newStartTime) throws FacilityException
	{
		// Unlike restart, reschedule reports a cancelled or paused task with an exception instead
		// of returning false.
		if(thetask == null) {
			throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
		}
		if(isPaused()){
			throw new TaskAlreadyPausedException(TimerErrorCodes.PAUSED_TIMERS_CANNOT_RESCHEDULED);
		}
		thetask = thetask.reschedule(newStartTime);
	}

	public synchronized void reschedule() throws FacilityException{
		if(thetask == null) {
			throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
		}
		if(isPaused()){
			throw new TaskAlreadyPausedException(TimerErrorCodes.PAUSED_TIMERS_CANNOT_RESCHEDULED);
		}
		thetask = thetask.reschedule();
	}
	
	public synchronized void setPeriod(long period) throws FacilityException{
		// Cancelled means either a cleared reference or an inner task in the cancelled state. Each
		// setter throws its own error code for the paused case.
		if(thetask == null || thetask.isCancelled())
		  throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
		if(isPaused()){
			throw new TaskAlreadyPausedException(TimerErrorCodes.CANNOT_SET_PERIOD_FORPAUSED_TIMER);
		}
		thetask.setPeriod(period);
	}

	public synchronized void setNumberOfTimes(int numOfTimes) throws FacilityException{
		if(thetask == null || thetask.isCancelled()) {
			throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
		}
		if(isPaused()){
			throw new TaskAlreadyPausedException(TimerErrorCodes.CANNOT_SET_NUMBEROFTIMES_FOR_PAUSED_TIMER);
		}
		thetask.setNumberOfTimes(numOfTimes);
	}

	public boolean isRelativeTask()
	{
		return relativeTask;
	}
 		
        /**
     *  Specifies weather task is relative task or absolute task. 
     * @param relative The flag set to true for relative task, false for absolute task.
     */
	public void setRelativeTask(boolean relative)
	{
		this.relativeTask = relative;
	}
	/**
	 * Add a pre execution object to the target time task.
	 * @param preExecutionObject A PreExecutionObject object.
	 * @see #unsetPreExecutionObject
	 */
	public void setPreExecutionObject(PreExecutionObject preExecutionObject)
	throws FacilityException{
	    // The null argument is checked before the lock is taken, because it needs no task state.
	    if(preExecutionObject == null) {
		throw new FacilityException(TimerErrorCodes.PRE_EXECUTION_OBJECT_IS_NULL);
	    }
	    synchronized (this){
		if(thetask == null || thetask.isCancelled())
		    throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
		if(isPaused()){
		    throw new TaskAlreadyPausedException(TimerErrorCodes.CANNOT_SET_CALLBACKS_FOR_PREEXECUTE_PAUSED_TIMER);
		}
		thetask.setPreExecutionObject(preExecutionObject);
	    }
	}

	/**
	 * Add a post execution object to this Timer Task.
	 * @param postExecutionObject A PostExecutionObject object.
	 * @see #unsetPostExecutionObject
	 */
	public void setPostExecutionObject(PostExecutionObject postExecutionObject)
	throws FacilityException{
	    if(postExecutionObject == null) {
		throw new FacilityException(TimerErrorCodes.POST_EXECUTION_OBJECT_IS_NULL);
	    }
	    synchronized(this){
		if(thetask == null || thetask.isCancelled())
		    throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
		if(isPaused()){
		    throw new TaskAlreadyPausedException(TimerErrorCodes.CANNOT_SET_CALLBACKS_FOR_POSTEXECUTE_PAUSED_TIMER);
		}
		thetask.setPostExecutionObject(postExecutionObject);
	    }
	}
	/**
	 * Remove the previously added preExecutionObject.
	 */
	public synchronized void unsetPreExecutionObject() throws FacilityException{
	    if(thetask == null || thetask.isCancelled())
	        throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
	    if(isPaused()){
		throw new TaskAlreadyPausedException(TimerErrorCodes.CANNOT_UNSET_CALLBACKS_FOR_PREEXECUTE_PAUSED_TIMER);
	    }
	    thetask.unsetPreExecutionObject();
	}
	/**
	 * Remove the previously added Post Execution Object.
	 */
	public synchronized void unsetPostExecutionObject()
	throws FacilityException{
	    if(thetask == null || thetask.isCancelled())
	        throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
	    if(isPaused()){
		throw new TaskAlreadyPausedException(TimerErrorCodes.CANNOT_UNSET_CALLBACKS_FOR_POSTEXECUTE_PAUSED_TIMER);
	    }
	    thetask.unsetPostExecutionObject();
	}
	/**
	 * Unlike the setters above, persist, pause and resume do no paused check here. Any such check
	 * is left to the inner task.
	 */
	public synchronized void persist(int taskid) throws FacilityException {
	    if(thetask == null || thetask.isCancelled())
	        throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
	    thetask.persist(taskid);
	}

	/**
	 * To pause the task
	 @throws FacilityException if the task is cancelled or cannot be paused
	 */
	public synchronized void pause() 
	throws FacilityException{
	    if(thetask == null || thetask.isCancelled())
	        throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
	    thetask.pause();
	}

	/**
	 * To resume the paused task
	 * @throws FacilityException if the task is cancelled or cannot be resumed
	 */
	public synchronized void resume()
	throws FacilityException{
	    if(thetask == null || thetask.isCancelled())
	        throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
	    thetask.resume();
	}
	
	/**
	 * Throws for a cancelled task instead of returning a value. validatePausedTimer relies on this
	 * to refuse restarts.
	 */
	public synchronized boolean isPaused()
	throws FacilityException{
	    if(thetask == null || thetask.isCancelled())
	        throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
	    return thetask.isPaused();
	}
	/**
	 * To set the waitPeriod for the timer task.
	 * @param waitPeriod - the waitPeriod(in milli seconds) for timertask.
	 * @exception FacilityException - if any exception is occured while setting the waitperiod
	 */
	public void setWaitPeriod(long waitPeriod)
	throws FacilityException{
		// Negative values are rejected before locking, and the value is put into the error
		// arguments. Zero is accepted.
		if(waitPeriod < 0)
			throw new FacilityException(TimerErrorCodes.WAITPERIOD_CANNOT_BE_LESSTHAN_ZERO,new Object[]{new Long(waitPeriod)});
	    synchronized(this) {
		if(thetask == null || thetask.isCancelled())
		    throw new FacilityException(TimerErrorCodes.TASK_IS_NULL_OR_CANCELLED);
		thetask.setWaitPeriod(waitPeriod);
	    }
	}

}
