package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;

import org.apache.log4j.Priority;

/**
 * This class represents few utilities method used by timer facility.
 * 
 */
public class TimerUtil {
    
    private static final LogFacility LOGFACILITY = LogFacility.getLogFacility(
            "Timer", LogType.NORMAL);
    
    private static final LogFacility M_LOGFACILITY = LogFacility.getLogFacility(
            "Timer", LogType.NORMAL);

    /**
     * This method verifies whether task should be rescheduled or removed,
     * after the task has fired. A task with no remaining schedule count
     * (other than -10) is removed; otherwise a copy is added to the queue
     * for its next execution.
     */

    static void handleNextExecution(TimerTaskImpl task, TaskQueue queue, long nextExecutionTime) {
        // A count of 0 or less ends the task. The exception is -10, which is never treated as
        // exhausted, so such a task is queued again after every run.
        if ((task.getScheduleCount() <= 0) && (task.getScheduleCount() != -10)) {
            // Found another expired task, nothing to do here
            handleNonRescheduledTasks(task);
        } else {
            // Task is live; reschedule it
            TimerTaskImpl newTask = task.cloneMe();
            // A clone carries the next run, while the fired instance has already left the queue.
            // For example, a base of 6000 and a period of 1000 give 7000.
            newTask.setNextExecutionTime( nextExecutionTime + task.getPeriod());
            try {
                // A failed add is only logged, and the task is then never run again.
                queue.add(newTask);
            } catch (Exception e) {
                LOGFACILITY.logD(Priority.ERROR, TimerLogIDs.CAUGHT_EXCEPTION, e);
            }
        }
    }
    
    /**
     * This method updates the schedule count in the DB for a
     * non-ranged task
     * 
     * @param task
     *            TaskImpl on which updation is to be done
     */
    static void updateTimerStatistics(TimerTaskImpl task) {
        try {
            // Negative counts such as -10 are not written to the DB.
            if (task.getScheduleCount() >= 0){
                task.getFacility().getPersistenceHelper().updateTaskInDB_Internal(
                        task.getScheduleCount(), task.getTaskId());
            }
        } catch (FacilityException fe) {
            M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_DATABASE_OPERATION_FAILED, fe);
        }
    }
    
    /**
     * This method removes the timer from the task
     * and breaks the reference between public task and timer task.
     * 
     * @param task
     *            timer task on which task should be removed
     */
    static void handleNonRescheduledTasks(TimerTaskImpl task) {
        // The delegate is cleared before removal, so a second call for the same task does nothing.
        if (null != task.getDelegate()){
            task.getDelegate().setInnerTimerTask(null);
            task.getDelegate().deActivate();
            task.setDelegate(null);
            removeTasks(task);
        }
    }
    
    /**
     * This method updates the FiredStatus in the DB for a
     * persisted task
     * 
     * @param task
     *            TimerTaskImpl on which updation is to be done
     */
    static void updateFiredStatusInDB(TimerTaskImpl task) {
        // The DB is written only on the first firing. The caller sets the execute flag right after
        // this call.
        if (true == task.isPersisted() && false ==  task.getIsExecuteCalled()) {
            try{
                task.getFacility().getPersistenceHelper().updateIsFired_Internal(
                    true, task.getTaskId());
            } catch (FacilityException fe) {
                M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_DATABASE_OPERATION_FAILED, fe);
            }
        }
    }

    
    /**
     * This method removes the task from the database, if persisted, and from
     * the facility's task map.
     * 
     * @param task
     *            the task to be removed
     */

    private static void removeTasks(TimerTaskImpl task) {
        try {
            if(task.isPersisted()){
                // If the DB removal fails, the map removal below is skipped as well, because both
                // are in the same try.
                task.getFacility().getPersistenceHelper().removeTimerTaskFromDB_Internal(task.getTaskId());
            }
            task.getFacility().removeTaskFromMap(task.getTaskId());
        } catch (FacilityException fe) {
            M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_DATABASE_OPERATION_FAILED, fe);
        }
    }
}
