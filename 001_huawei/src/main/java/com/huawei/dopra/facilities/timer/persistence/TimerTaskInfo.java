package com.huawei.dopra.facilities.timer.persistence;

/**
 * Persisted form of one timer task, as stored by PersistenceHandler and read back by
 * PersistenceHelper at start-up.
 */
public class TimerTaskInfo {
    /**
     * Restore rejects ids of zero or below, so this default must be replaced before saving.
     */
    private int taskId = 0;

    /**
     * Class name instantiated on restore through a public no-argument constructor; it must
     * implement TimedObject.
     */
    private String callbackclassname = null;

    /**
     * Restore in PersistenceHelper passes the task id as handback and does not read this value.
     */
    private String handbackclassname = null;

    /**
     * Milliseconds as used by java.util.Date. PersistenceHelper treats its PAUSED_START_TIME value
     * as a paused task, and a past value for an unfired absolute task as already due.
     */
    private long startTime = 0L;

    private long period = 0L;

    /**
     * Compared against a sentinel in PersistenceHelper that selects the setTimer overload without
     * a count.
     */
    private int noOfTimes = 0;

    /**
     * Converted with ScheduleType.fromInt when the task is restored.
     */
    private int timerOptions = 0;

    /**
     * Selects the timer facility on restore; tasks of an unknown module are skipped.
     */
    private String moduleID = null;
    
    /**
     * Together with bFired, this chooses how the task is rebuilt: relative or fired tasks are
     * rebuilt as relative.
     */
    private boolean bRelative = false;
    
    private boolean bFired = false;
    
    /**
     * Used only for paused tasks, where it becomes the restored task's wait period; -1 until set.
     */
    private long waitTime = -1;
    
    /**
     * Null means no pre-execution object. Otherwise the class is instantiated on restore, and a
     * failure aborts that task.
     */
    private String preexclassname = null;
    
    private String postexclassname = null;

    /**
     * <P>This method is used to retrieve the module id of the timer.</P>
     * @return the module id
     */
    public String getModuleID() {
        return this.moduleID;
    }

    /**
     * <P>This method is used to set the module id of the timer.</P>
     * @param l_moduleID the module id
     */
    public void setModuleID(String l_moduleID) {
        this.moduleID = l_moduleID;
    }

    /**
     * <P>This method is used to retrieve the {@link com.huawei.dopra.facilities.timer.TimedObject TimedObject}
     * class Name. </P>
     * @return class name of the Collaborator's TimedObject
     */
    public String getCallBack() {
        return this.callbackclassname;
    }

    /**
     * <P>This method is used to set the {@link com.huawei.dopra.facilities.timer.TimedObject TimedObject}
     * class Name. </P>
     * @param l_callBack a class name of the Collaborator's TimedObject
     */
    public void setCallBack(String l_callBack) {
        this.callbackclassname = l_callBack;
    }

    /**
     * <P>This method is used to retrieve the handback class name</P>
     * @return the handback class name
     */
    public String getHandBack() {
        return this.handbackclassname;
    }

    /**
     * <P>This method is used to set the handback class name</P>
     * @param l_handBack the handback class name
     */
    public void setHandBack(String l_handBack) {
        this.handbackclassname = l_handBack;
    }

    /**
     * <P>This method is used to retrieve the no of times a timer needs to get fired</P>
     * @return an integer which represents the no of times a timer needs to get fired
     */
    public int getNoOfTimes() {
        return this.noOfTimes;
    }

    /**
     * <P>This method is used to set the no of times a timer needs to get fired</P>
     * @param l_noOfTimes an integer which represents the no of times a timer needs to get fired
     */
    public void setNoOfTimes(int l_noOfTimes) {
        this.noOfTimes = l_noOfTimes;
    }

    /**
     * <P>This method is used to retrieve the period of the timer</P>
     * @return a long type value which represents the period of the timer
     */
    public long getPeriod() {
        return this.period;
    }

    /**
     * <P>This method is used to set the period of the timer</P>
     * @param l_period a long type value which represents the period of the timer
     */
    public void setPeriod(long l_period) {
        this.period = l_period;
    }

    /**
     * <P>This method is used to retrieve the start time of the timer</P>
     * @return a long which represents the start time of the timer
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * <P>This method is used to set the start time of the timer</P>
     * @param l_startTime a long which represents the start time of the timer
     */
    public void setStartTime(long l_startTime) {
        this.startTime = l_startTime;
    }

    /**
     * <P>This method is used to retrieve the taskid</P>
     * @return an integer which represents the task id
     */
    public int getTaskId() {
        return this.taskId;
    }

    /**
     * <P>This method is used to set the taskid</P>
     * @param l_taskId an integer which represents the task id
     */
    public void setTaskId(int l_taskId) {
        this.taskId = l_taskId;
    }

    /**
     * <P>This method is used to retrieve the timeroptions</P>
     * @return an integer which represents the type of the timer
     */
    public int getTimerOptions() {
        return this.timerOptions;
    }

    /**
     * <P>This method is used to set the timeroptions</P>
     * @param l_timerOptions an integer which represents the type of the timer
     */
    public void setTimerOptions(int l_timerOptions) {
        this.timerOptions = l_timerOptions;
    }
    
    /**
     * <P>This method is used to check whether the timer is already fired or not</P>
     * @return boolean value of whether the timer is fired or not
     */
    public boolean isFired() {
    	return this.bFired;
    }
    
    /**
     * <P>This method is used to set the timer fired status</P>
     * @param l_bFired boolean value of whether the timer is fired or not
     */
    public void setFired(boolean l_bFired) {
    	this.bFired = l_bFired;
    }
    
    /**
     * <P>This method is used to check whether the timer is a relative one or not</P>
     * @return boolean value of whether the timer is relative or not
     */
    public boolean isRelative() {
    	return this.bRelative;
    }
    
    /**
     * <P>This method is used to set the timer type(relative or non-relative)</P>
     * @param l_bRelative boolean value of whether the timer is of relative timer
     */
    public void setRelative(boolean l_bRelative) {
    	this.bRelative = l_bRelative;
    }
    
    /**
     * <P>This method is used to retrieve the waittime</P>
     * @return the wait time to be sent to the timed object
     */
	public long getWaitTime() {
		return waitTime;
	}

	/**
	 * <P>This method is used to set the waittime</P>
     * @param l_waitTime the wait time to be set
     */
	public void setWaitTime(long l_waitTime) {
		this.waitTime = l_waitTime;
	}	
	
	/**
     * <P>This method is used to retrieve the pre exec classname</P>
     * @return class name of the pre exec object
     */
    public String getPreExclassname() {
		return preexclassname;
	}
    
    /**
     * <P>This method is used to set the pre exec classname</P>
     * @param preexclassname class name of the pre exec object
     */
	public void setPreExclassname(String preexclassname) {
		this.preexclassname = preexclassname;
	}
	
	/**
     * <P>This method is used to retrieve the post exec classname</P>
     * @return class name of the post exec object
     */
	public String getPostExclassname() {
		return postexclassname;
	}
	
	/**
     * <P>This method is used to set the post exec classname</P>
     * @param postexclassname class name of the post exec object
     */
	public void setPostExclassname(String postexclassname) {
		this.postexclassname = postexclassname;
	}

}
