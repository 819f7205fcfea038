/*
 * Declares the persistence operations the timer uses to store, update, read and delete timer task
 * records, each identified by an int task id. The only caller shown, PersistenceHelper, gets a
 * concrete subclass from PersistenceHandlerFactory and forwards every operation to it. The factory
 * builds that subclass reflectively through its TimerFacility constructor.
 */
package com.huawei.dopra.facilities.timer.persistence;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.timer.TimerFacility;

public abstract class PersistenceHandler {
    
    public PersistenceHandler() {
    	//to choose default constructor 
    }
    
    /**
     * PersistenceHandlerFactory looks this signature up with getConstructor, so a concrete
     * subclass needs its own public constructor taking TimerFacility; the facility is ignored
     * here.
     */
    public PersistenceHandler(TimerFacility facility){
    }
    
    public abstract void saveTimerTask(TimerTaskInfo info) throws FacilityException;
    
    /**
     * PersistenceHelper passes internal as true from its _Internal methods and as false from its
     * public ones.
     */
    public abstract void removeTimerTask(int taskId, boolean internal) throws FacilityException;
    
    public abstract void updateScheduledCountOfTimerTask(int l_scheduledCount, int l_taskID, boolean internal) throws FacilityException;
    
    public abstract void updatePeriodOfTimerTask(long l_period, int l_taskID) throws FacilityException;
    
    public abstract TimerTaskInfo[] getAllTimerTasks(String moduleID) throws FacilityException;
    
    public abstract TimerTaskInfo getTimerTask(int taskID) throws FacilityException;
    
    public abstract void updateFiredStatus(boolean l_bFired, int taskID, boolean internal) throws FacilityException;
    
    public abstract void updateRelativeStatus(boolean l_bRelative, int taskID, boolean internal) throws FacilityException;
    
    public abstract void handleReschedule(int taskID, long startTime, boolean isRelative) throws FacilityException;
    
    public abstract void removeAllTasks();
  
    public abstract void handlePause(int l_taskID, long l_waitTime, long l_nextExecutionTime, boolean isRelative) throws FacilityException;
    
    public abstract void updateCallBack(String l_callbackObject, int taskID, boolean isPreObject) throws FacilityException;
    
    public abstract void updateRestartStatistics(int taskID, long startTime, long repeatTime, boolean isRelative) throws FacilityException;
  
    public abstract void syncTaskDataWithDatabase(boolean isFired, boolean isRelative, int pendingExecCount, int taskID) throws FacilityException;
    
    public abstract void removeMultipleTimerTasks(int[] l_taskIDArray) throws FacilityException;
}
