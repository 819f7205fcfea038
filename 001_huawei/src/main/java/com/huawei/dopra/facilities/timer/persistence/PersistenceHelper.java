/*
 * Restores persisted timer tasks at start-up and forwards each task change to a PersistenceHandler
 * obtained from PersistenceHandlerFactory. reInitializeAllTasks first applies the statuses
 * recorded in a properties file to the stored records and clears that file. It then reads every
 * record for a module and rebuilds a live TimerTask for each through the module's TimerFacility.
 * Rebuilding a task fills the instance fields callBack, handBack, option, preExecObject and
 * postExecObject, which createTask then reads, so one task is restored at a time per helper. The
 * remaining public methods pass straight to the handler, the _Internal ones with internal set to
 * true.
 */
package com.huawei.dopra.facilities.timer.persistence;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.dopra.facilities.timer.PostExecutionObject;
import com.huawei.dopra.facilities.timer.PreExecutionObject;
import com.huawei.dopra.facilities.timer.ScheduleType;
import com.huawei.dopra.facilities.timer.TaskDelegate;
import com.huawei.dopra.facilities.timer.TimedObject;
import com.huawei.dopra.facilities.timer.TimerErrorCodes;
import com.huawei.dopra.facilities.timer.TimerFacility;
import com.huawei.dopra.facilities.timer.TimerFacilityImpl;
import com.huawei.dopra.facilities.timer.TimerLogIDs;
import com.huawei.dopra.facilities.timer.TimerOptions;
import com.huawei.dopra.facilities.timer.TimerTask;
import com.huawei.dopra.facilities.timer.TimerTaskImpl;
import com.huawei.dopra.facilities.timer.persistence.db.ReadTaskStatusData;
import com.huawei.dopra.facilities.timer.persistence.db.TaskStatusData;
import com.huawei.dopra.facilities.timer.persistence.db.TimerPersistenceConstants;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Priority;

public class PersistenceHelper {
    
    /**
     * Built once per helper in the constructor; each getHelper call creates a new helper and so a
     * new handler.
     */
    private PersistenceHandler m_handler = null;
    
    private static final LogFacility LOGFACILITY = LogFacility.getLogFacility("Timer", LogType.NORMAL);
    
    /**
     * A stored start time equal to this value marks a paused task; handleTaskCreation tests for it
     * both before and after registering the task.
     */
    private static final long PAUSED_START_TIME = 0x3fffffffffffffffL;
    
    private static final String TASKSTATUS_FILENAME = "timertaskstatus.properties";
    
    /**
     * Status file path, fixed once by the static block below.
     */
    private static final String taskPropertiesFilePath;
    
    /**
     * callBack, handBack and option are overwritten for each task restored and read by createTask
     * for that same task.
     */
    private TimedObject callBack = null;
    
    private Integer handBack = null;
    
    private TimerOptions option = null;
    
    /**
     * The TimerOptions constants, indexed by their ScheduleType's type.
     */
    private static final TimerOptions[] OPTIONS = { TimerOptions.AFTER_EXECUTE, TimerOptions.BEFORE_EXECUTE,
            TimerOptions.FIXED_EXECUTE, TimerOptions.FIRE_ONLY_ONCE };
    
    private PreExecutionObject preExecObject = null;
    
    private PostExecutionObject postExecObject = null;
    
    static {
        // When TASKSTATUS_RESTORE_FILEPATH is null the directory falls back to USR_DIR_PATH; for a
        // directory D the path is D followed by File.separator and timertaskstatus.properties.
        String taskPropertiesFileDir = TimerPersistenceConstants.TASKSTATUS_RESTORE_FILEPATH;
        if ( null == taskPropertiesFileDir) {
            taskPropertiesFileDir = TimerPersistenceConstants.USR_DIR_PATH;
        }
        taskPropertiesFilePath = 
        		new StringBuffer().append(taskPropertiesFileDir).append(File.separator).append(TASKSTATUS_FILENAME).toString();
    }
    
    /**
     * Handler creation errors reach the caller as FacilityException, so no helper exists without a
     * handler.
     */
    private PersistenceHelper(TimerFacilityImpl facility) throws FacilityException {
        m_handler = PersistenceHandlerFactory.getPersistenceHandler(facility);
    }
    
    public static PersistenceHelper getHelper(TimerFacilityImpl facility) throws FacilityException{
        return new PersistenceHelper(facility);
    }
    
    /**
     * The order matters: statuses are applied to the database before the file is cleared, so none
     * are lost, and tasks are rebuilt only after the database reflects them.
     */
    public void reInitializeAllTasks(String moduleID) throws FacilityException { 
    	syncAllTheTasksWithDB();   
        ReadTaskStatusData.clearPropertiesFile(getTaskStatusFilePath());
        initializeTimerTasks(getAllTimerTasksFromDB(moduleID));
    }
    
    /**
     * Keys are task ids as strings and values are encoded statuses parsed by TaskStatusData. An
     * entry that fails, for example a non-numeric key throwing NumberFormatException, is logged
     * and the loop moves on to the next key.
     */
    private void syncAllTheTasksWithDB() throws FacilityException {
    	String taskId = "";
        String taskStatus = "";
        Properties props = ReadTaskStatusData.readProperties(getTaskStatusFilePath());
        Enumeration taskIDs = props.keys();
        while (taskIDs.hasMoreElements()) {
            try {
	            taskId = (String)taskIDs.nextElement();
	            taskStatus = props.getProperty(taskId);
	            handleConsistency(taskId, taskStatus);
            } catch (Exception ex) {
                LOGFACILITY.log(Priority.ERROR, TimerLogIDs.EXCEPTION_OCCURED_WHEN_INITIALIZING_TASKS_FROMDB, ex);  
            }  
        }
    }
    
    public void persist(TimerTaskInfo l_taskInfo) throws FacilityException {       
        m_handler.saveTimerTask(l_taskInfo);
    }
    
    /**
     * The public update and removal methods pass internal as false; the _Internal variants further
     * down make the same calls with true.
     */
    public void removeTimerTaskFromDB(int l_taskID) throws FacilityException {
        m_handler.removeTimerTask(l_taskID, false);
    }
    
    public void updateTaskInDB(int l_scheduledCount, int l_taskID) throws FacilityException {
        m_handler.updateScheduledCountOfTimerTask(l_scheduledCount, l_taskID, false);
    }
    
    public void updatePeriodInDB(long l_period, int l_taskID) throws FacilityException {
        m_handler.updatePeriodOfTimerTask(l_period, l_taskID);
    }
    
    public TimerTaskInfo[] getAllTimerTasksFromDB(String moduleID) throws FacilityException {
        return m_handler.getAllTimerTasks(moduleID);        
    }
    
    public TimerTaskInfo getTimerTask(int l_taskID) throws FacilityException {
        return m_handler.getTimerTask(l_taskID);
    }
    
    public void updateIsFired(boolean l_bFired, int taskID) throws FacilityException {
        m_handler.updateFiredStatus(l_bFired, taskID, false);
    }
    
    public void updateIsRelative(boolean l_bRelative, int taskID) throws FacilityException{
        m_handler.updateRelativeStatus(l_bRelative, taskID, false);
    }

    public void handleReschedule(final int taskID, final long startTime, final boolean isFixedRate) throws FacilityException{
        m_handler.handleReschedule(taskID, startTime, isFixedRate);
    }
    
    /**
     * A FacilityException raised while rebuilding one task is logged in createTimerTask, so later
     * records are still processed.
     */
    private void initializeTimerTasks(final TimerTaskInfo[] taskInfos) throws FacilityException {
        for (int i = 0; i < taskInfos.length; i++) {
            this.createTimerTask(taskInfos[i]);
        }
    }
    
    private void createTimerTask(final TimerTaskInfo taskInfo) throws FacilityException {
        final TimerFacility timerFacility = TimerFacilityImpl.getTimerFacility(taskInfo.getModuleID());
        
        // Records whose module has no TimerFacility are skipped and stay in the database.
        if ( null != timerFacility) {
            try {   
                this.validateAndFireTimer(taskInfo, timerFacility);
            } catch (FacilityException ex) {
                LOGFACILITY.log(Priority.ERROR,  TimerLogIDs.EXCEPTION_OCCURED_WHEN_INITIALIZING_TASKS_FROMDB, ex);
            }
        }
    }
    
    /**
     * A null status leaves the record untouched. A cancelled status deletes the record through the
     * public removal; otherwise the fired flag, relative flag and pending execution count from the
     * file are written to the record.
     */
    private void handleConsistency(final String taskId, final String taskStatusString) throws FacilityException {
        int l_taskID = Integer.parseInt(taskId);

        if ( null != taskStatusString ) {
            TaskStatusData statusData = new TaskStatusData(taskStatusString, l_taskID);
            if(statusData.isCancelled()){
                this.removeTimerTaskFromDB(l_taskID);
            }
            else{
                m_handler.syncTaskDataWithDatabase(statusData.isFired(), statusData.isRelative(), statusData.getPendingExecCnt(), l_taskID);
            }
        }
    }
    
    public static String getTaskStatusFilePath() {
        return taskPropertiesFilePath;
    }
    
    private void validateAndFireTimer(final TimerTaskInfo taskInfo, final TimerFacility timerFacility) throws FacilityException {
        // Ids of zero or below are rejected with INVALID_TASKID; createTimerTask logs this and
        // skips the task.
        if (taskInfo.getTaskId() <= 0) {
              throw new FacilityException(TimerErrorCodes.INVALID_TASKID, new Object[]{String.valueOf(taskInfo.getTaskId())});
        }
        this.handleTaskCreation(taskInfo, timerFacility);
    }

    private void handleTaskCreation(final TimerTaskInfo taskInfo, final TimerFacility timerFacility)
            throws FacilityException {
        TimerTask task = null;
        // Both initializers must run before createTask, which reads the fields they set; a load
        // failure in either aborts this task.
        initializeCallbackAndHandBack(taskInfo);
        initializePreAndPostExecutionObjects(taskInfo);
        
        //To handle paused tasks
        if (taskInfo.getStartTime() == PAUSED_START_TIME) {
            // A paused task is recreated with a start Date built from its stored start time, then
            // its stored relative flag is copied onto the TaskDelegate.
            task = createTask(taskInfo, timerFacility, false);
            ((TaskDelegate) task).setRelativeTask(taskInfo.isRelative());
        } 
        //non-relative and Not fired tasks
        else if (false == taskInfo.isRelative() && false == taskInfo.isFired()) {
            //tasks whose startTime passed by
            if (taskInfo.getStartTime() <= System.currentTimeMillis()) {
                // A non-relative, unfired task whose start time has passed is handed to the
                // two-argument setTimer with only callback and handback. Its record is then
                // removed internally, and the method returns before the task is added to the map.
                // A start time of exactly now counts as passed.
                timerFacility.setTimer(this.callBack, this.handBack);
                this.removeTimerTaskFromDB_Internal(taskInfo.getTaskId());
                return;
            }
            task = createTask(taskInfo, timerFacility, false);
        } 
        //relative tasks and Non-relative but fired.
        else if (taskInfo.isRelative() || false == taskInfo.isRelative() && taskInfo.isFired()) {
            // Relative or already fired tasks are recreated as relative using the stored period.
            // For example, a non-relative task stored with fired true lands here, is rebuilt as
            // relative, and its record is updated to relative true.
            task = createTask(taskInfo, timerFacility, true);
            if (false == taskInfo.isRelative()) {
                this.updateIsRelative_Internal(true, taskInfo.getTaskId());
            }
        }
        // The recreated timer's id is replaced with the stored id, so the map entry and later
        // database calls use the same id as the record.
        final TimerTaskImpl taskObj = (TimerTaskImpl) task.getInnerTimerTask();
        taskObj.setTaskId(taskInfo.getTaskId());
        
        this.putTaskInMap(taskInfo.getTaskId(), task);

        // The stored wait period is applied after registration; the task resumes only when the
        // facility's auto-resume setting is true, otherwise it stays paused.
        if (taskInfo.getStartTime() == PAUSED_START_TIME) {
            task.setWaitPeriod(taskInfo.getWaitTime());
            if (((TimerFacilityImpl) timerFacility).getAutoResume()) {
                task.resume();
            }
        }

    }
    
    private void initializePreAndPostExecutionObjects(TimerTaskInfo taskInfo) throws FacilityException {
    	// objects of a previously restored task must not carry over
    	preExecObject = null;
    	postExecObject = null;
    	
    	// A null class name means no pre-execution object. Loading needs a public no-argument
    	// constructor and a PreExecutionObject type; any failure is logged and wrapped as
    	// ERROR_DURING_INITIALIZING_TASKS.
    	if ( null != taskInfo.getPreExclassname() ) {
	    	try {                    
				preExecObject = (PreExecutionObject) Class.forName(taskInfo.getPreExclassname()).newInstance();
			 } catch (Exception ex) {
				 LOGFACILITY.log(Priority.ERROR, TimerLogIDs.EXCEPTION_OCCURED_WHEN_INITIALIZING_TASKS_FROMDB, ex);
			     throw new FacilityException(ex, TimerErrorCodes.ERROR_DURING_INITIALIZING_TASKS);
			 }
    	}
    	
    	// Same rules as above, for the post-execution object.
    	if ( null != taskInfo.getPostExclassname() ) {
    		try {                    
				postExecObject = (PostExecutionObject) Class.forName(taskInfo.getPostExclassname()).newInstance();
			 } catch (Exception ex) {
				 LOGFACILITY.log(Priority.ERROR, TimerLogIDs.EXCEPTION_OCCURED_WHEN_INITIALIZING_TASKS_FROMDB, ex);
			     throw new FacilityException(ex, TimerErrorCodes.ERROR_DURING_INITIALIZING_TASKS);
			 }
    	}

    }

    /**
     * Chooses one of four setTimer overloads: isRelative drops the start Date, and a stored repeat
     * count equal to the sentinel compared below drops the count argument.
     */
    private TimerTask createTask(final TimerTaskInfo taskInfo, final TimerFacility timerFacility, final boolean isRelative)
            throws FacilityException {
        TimerTask task = null;
        if (isRelative) {
            if (taskInfo.getNoOfTimes() == 0xfffffff6) {
                task = timerFacility.setTimer(this.callBack, this.handBack, taskInfo.getPeriod(), this.option);
            } else {
                task = timerFacility.setTimer(this.callBack, this.handBack, taskInfo.getPeriod(), taskInfo.getNoOfTimes(),
                        this.option);
            }
        } else {
            // The stored start time is taken as epoch milliseconds.
            final Date startTime = new Date(taskInfo.getStartTime());
            if (taskInfo.getNoOfTimes() == 0xfffffff6) {
                task = timerFacility.setTimer(this.callBack, this.handBack, startTime, taskInfo.getPeriod(), this.option);
            } else {
                task = timerFacility.setTimer(this.callBack, this.handBack, startTime, taskInfo.getPeriod(), taskInfo
                        .getNoOfTimes(), this.option);
            }
        }
        
    	// Pre- and post-execution objects are attached only when set for this task;
    	// initializePreAndPostExecutionObjects resets both fields for each task.
    	if ( null != this.preExecObject ) {
    		task.setPreExecutionObject(this.preExecObject);
    	}
    	
    	if ( null != this.postExecObject ) {
    		task.setPostExecutionObject(this.postExecObject);
    	}
        return task;
    }

    private void initializeCallbackAndHandBack(final TimerTaskInfo taskInfo) throws FacilityException {
        try {                    
            // The stored callback class must have a public no-argument constructor and be a
            // TimedObject; a null or unknown name also ends here as
            // ERROR_DURING_INITIALIZING_TASKS.
            this.callBack = (TimedObject) Class.forName(taskInfo.getCallBack()).newInstance();
        } catch (Exception ex) {
            LOGFACILITY.log(Priority.ERROR, TimerLogIDs.EXCEPTION_OCCURED_WHEN_INITIALIZING_TASKS_FROMDB, ex);
            throw new FacilityException(ex, TimerErrorCodes.ERROR_DURING_INITIALIZING_TASKS);
        }

        // The handback given to the recreated timer is the task id itself.
        this.handBack = new Integer(taskInfo.getTaskId());

        // The stored integer is checked through ScheduleType.fromInt and gives the matching
        // TimerOptions constant, since the timer compares options by identity.
        this.option = OPTIONS[ScheduleType.fromInt(taskInfo.getTimerOptions()).getType()];
    }
    
    /**
     * The task is registered in the facility that owns its inner TimerTaskImpl, keyed by the
     * stored id.
     */
    private void putTaskInMap(final int jobId, final TimerTask task) {
        final TaskDelegate delegate = (TaskDelegate) task;
        final TimerTaskImpl taskObj = (TimerTaskImpl) delegate.getInnerTimerTask();
        final TimerFacilityImpl timerFacilityImpl = taskObj.getFacility();
        timerFacilityImpl.putTaskInMap(jobId, task);
    }

    /**
     * Notifies the pause of a task to the data base, storing its wait time
     * and next execution time.
     * 
     * @param l_taskID
     * @param l_waitTime
     * @param l_nextExecutionTime
     * @param isRelative
     * @throws FacilityException
     */
	public void updatePauseAndResume(int l_taskID, long l_waitTime, long l_nextExecutionTime, boolean isRelative) throws FacilityException{
		m_handler.handlePause(l_taskID, l_waitTime, l_nextExecutionTime, isRelative);
	}
    
    public void updatePreOrPostCallbackObject(String l_callbackObject, int taskID, boolean isPreObject) throws FacilityException {
        m_handler.updateCallBack(l_callbackObject, taskID, isPreObject);
    }
    
    public void updateRestartStats(int taskID, long startTime, long repeatTime, boolean isRelative) throws FacilityException {
        m_handler.updateRestartStatistics(taskID, startTime, repeatTime, isRelative);
    }
    
    /**
     * Notifies the updation to the data base
     * 
     * @param l_scheduledCount
     * @param l_taskID
     * @throws FacilityException
     */
    public void updateTaskInDB_Internal(int l_scheduledCount, int l_taskID) throws FacilityException {
    	m_handler.updateScheduledCountOfTimerTask(l_scheduledCount, l_taskID, true);
    }
    
    /**
     * Notifies the removal of a Timer task to the data base (internal use only)
     * 
     * @param l_taskID
     * @throws FacilityException
     */
    public void removeTimerTaskFromDB_Internal(int l_taskID) throws FacilityException {
        // Used when restoring a task whose start time has already passed.
        m_handler.removeTimerTask(l_taskID, true);
    }
    
    public void updateIsRelative_Internal(boolean l_bRelative, int taskID) throws FacilityException{
        // Used when restoring a non-relative task that had already fired.
        m_handler.updateRelativeStatus(l_bRelative, taskID, true);
    }
    
    public void updateIsFired_Internal(boolean l_bFired, int taskID) throws FacilityException {
        m_handler.updateFiredStatus(l_bFired, taskID, true);
    }

	public void removeMultipleTimerTasksFromDB(int[] l_taskIDArray) throws FacilityException {
		// The id array is passed through as given.
		m_handler.removeMultipleTimerTasks(l_taskIDArray);
	}  
	
}
