package com.huawei.dopra.facilities.timer.udp.handler;

import com.huawei.dopra.facilities.timer.TimerFacilityImpl;

/**
 * This class is responsible for collaborating the Timer StatisticsData
 * periodically
 * 
 * 
 */

public class ModuleTimerStatistic
{
    private String module;

    // number of new Timer
    private int newTaskNum = 0;

    // number of Fired task
    private int firedTaskNum = 0;

    // number of canceled task
    private int canceledTaskNum = 0;

    // number of restarted task
    private int restartedTimerNum = 0;

    // number of tasks in queue
    private int taskInQueue = 0;

    /**
     * Source of the active-timer count that is sampled at the end of each period.
     */
    private TimerFacilityImpl timer = null;

    /**
     * This is the number of periods the averages divide by. The caller sets it rather than it
     * being counted here, so it must match the number of periods added up since clear.
     */
    private int count = 0;

    private int total_newTask = 0;

    private int total_firedTask = 0;

    private int total_cancelTask = 0;

    private int total_restartTask = 0;

    private int total_taskInQueue = 0;

    public ModuleTimerStatistic(TimerFacilityImpl facility)
    {
        super();
        timer = facility;
        module = facility.getModule();
    }

    /**
     * 
     * @return String the module of the timer
     */
    public String getModuleID()
    {

        return module;
    }

    /**
     * notify a new timer task.
     */
    public void notifyNewTask()
    {
        newTaskNum++;
    }

    /**
     * notify task has been fired
     * 
     * 
     */
    public void notifyTaskFired()
    {
        firedTaskNum++;
    }

    /**
     * notify canceled task
     * 
     * 
     */
    public void notifyTaskCanceled()
    {
        canceledTaskNum++;
    }

    /**
     * notify restarted task
     * 
     * 
     */
    public void notifyTaskRestarted()
    {
        restartedTimerNum++;
    }

    /**
     * Average per period. For example, a total of 30 new tasks with count 3 gives 10.0, and the
     * result is 0 before any period is recorded.
     */
    public float getAVGNewTask()
    {
        return getAvg(total_newTask, count);
    }

    public float getAVGFiredTask()
    {
        return getAvg(total_firedTask, count);
    }

    public float getAVGCanceledTaskN()
    {
        return getAvg(total_cancelTask, count);
    }

    public float getAVGRestartedTimer()
    {
        return getAvg(total_restartTask, count);
    }

    public float getAVGTaskInQueue()
    {
        return getAvg(total_taskInQueue, count);
    }

    /*
     * Adds the counters of the current period to the totals and resets them.
     */
    public void periodStatistic(int counter)
    {
        // just get the queue number from the timer
        taskInQueue = timer.getActiveTimers();
        // The totals must be added before the period counters are reset, otherwise that period's
        // events are lost.
        count = counter;
        total_newTask += newTaskNum;
        total_firedTask += firedTaskNum;
        total_cancelTask += canceledTaskNum;
        total_restartTask += restartedTimerNum;
        // Unlike the event counters, this adds a single sample of the queue size. Its average is
        // therefore the mean queue length seen at period ends.
        total_taskInQueue += taskInQueue;

        newTaskNum = 0;
        firedTaskNum = 0;
        canceledTaskNum = 0;
        restartedTimerNum = 0;
        taskInQueue = 0;

    }

    /*
     * Resets all counters and totals.
     */
    public void clear()
    {
        count = 0;
        total_newTask = 0;
        total_firedTask = 0;
        total_cancelTask = 0;
        total_restartTask = 0;
        total_taskInQueue = 0;
        newTaskNum = 0;
        firedTaskNum = 0;
        canceledTaskNum = 0;
        restartedTimerNum = 0;
        taskInQueue = 0;
    }

    /**
     * Float division keeps fractions, so a sum of 7 over 2 gives 3.5, not 3. A zero denominator
     * returns 0 instead of NaN or Infinity.
     */
    private float getAvg(long sum, long denom)
    {
        if (denom != 0L)
        {
            return (float) sum / (float) denom;
        }
        return 0;
    }
}
