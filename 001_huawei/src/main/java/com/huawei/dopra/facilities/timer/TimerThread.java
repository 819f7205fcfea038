package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.isap.threadpool.RunnableWrapper;
import com.huawei.isap.threadpool.ThreadPool;

import org.apache.log4j.Priority;

/**
 * This class represents the logic of executing tasks by acquiring threads
 * from threadpool.
 * @see TaskQueue  
 * 
 */

public class TimerThread implements Runnable {
    private static final LogFacility M_LOGFACILITY = LogFacility.getLogFacility(
            "Timer", LogType.NORMAL);

    private static final int EXECUTING_CANCELLED = 1;

    private static final int IDLE = 0;

    private boolean isShutDown = false;

    // Flag can be TRUE through out if the timer is not shutdown. It indicates
    // that having a new task in the queue is possible.
    private boolean newTasksMayBeScheduled = true;

    protected TaskQueue m_queue = null;

    private ThreadPool m_threadPool = null;

    TimerThread(TaskQueue pQueue, String timerModuleName, ThreadPool threadPool) {
        m_queue = pQueue;

        m_threadPool = threadPool;
    }

    /**
     * This method will return the number of pending tasks in the queue
     * 
     * @return int - pending number of tasks
     */
    public int getSize() {
        return m_queue.getActiveTaskNos();
    }

    /**
     * This method is overriden thread method invoked to execute thread logic.
     */
    public void run() {
        try {
            mainLoop();
        } finally {
            // Someone killed this Thread, behave as if Timer cancelled
            synchronized (m_queue) {
                // This runs however mainLoop ends, whether by shutdown or by an Error. It stops
                // further scheduling and clears the queue under its lock.
                newTasksMayBeScheduled = false;
                m_queue.clear(); // Eliminate obsolete references
            }
        }
    }

    /**
     * This method will have the main excution flow. In a run loop, it first waits on the TaskQueue.
     * Then individual tasks are removed from the queue and they are made to run in the context
     * of the threadpool.
     */
    private void mainLoop() {
        boolean taskFired = false;
        long currentTime = 0L;
        long executionTime = 0L;

        while (!isShutDown) {
            try {
                taskFired = false;
                currentTime = 0L;
                executionTime = 0L;

                TimerTaskImpl task;
                synchronized (m_queue) {

                    // Wait for queue to become non-empty
                    while (m_queue.isEmpty() && newTasksMayBeScheduled) {
                        // The wait is bounded, so a shutdown that sends no notify still ends this
                        // loop within about 3 s.
                        m_queue.wait(3000);
                    }

                    // The queue may still be empty after shutdown. In that case the loop goes back
                    // to check isShutDown.
                    task = m_queue.getMin();

                    // Queue nonempty; look at first evt and do the right thing
                    if (task == null) {
                        // Queue is empty; check again
                        continue;
                    }

                    currentTime = System.currentTimeMillis();
                    executionTime = task.getNextExecutionTime();

                    taskFired = (executionTime <= currentTime);
                    if (!taskFired) {
                        // Task hasn't yet fired; wait
                        currentTime = System.currentTimeMillis(); // in case
                        // The time is checked again because wait(0) would block forever and a
                        // negative timeout throws. Waiting releases the queue lock, so an earlier
                        // task added meanwhile is seen on the next pass. A shutdown that came
                        // before this lock was taken has already sent its notify, so the loop
                        // does not wait then.
                        if (executionTime > currentTime && newTasksMayBeScheduled) {
                            m_queue.wait(executionTime - currentTime);
                        }
                    }
                }
                if (taskFired) {
                    // A task without a delegate is taken off the queue and run once, with no
                    // rescheduling.
                    if (null == task.getDelegate()) {
                        m_queue.remove(task);
                    } else {
                        // Task fired; reschedule it holding the delegate's lock
                        synchronized (task.getDelegate()) {
                            // A paused task stays at the head of the queue and is not run.
                            if (task.isPaused()) {
                                continue;
                            }
                            m_queue.remove(task);
                            // The next run is queued before the callback starts, so its timing
                            // does not depend on how long the callback takes.
                            rescheduleMinTask(task);
                            task.setState(TimerTaskImpl.getEXECUTING());
                            setExecuteStatusInDBAndMemory(task);
                        }
                    }
                    TimerTaskImpl newtask = null;
                    if (task != null && task.getDelegate() != null
                            && task.getDelegate().getInnerTimerTask() != null) {
                        newtask = (TimerTaskImpl) (task.getDelegate().getInnerTimerTask());
                    }
                    // A time-ranged task outside its range has already been rescheduled above but
                    // is not run now.
                    if ((task.isTimeRanged() && task.isDoNotFire())) {
                        continue;
                    }
                    if (newtask != null) {
                        newtask.setExecuteCalled(true);
                    }
                    // The callback runs on a pool thread, which keeps this loop free to dispatch
                    // other tasks.
                    m_threadPool.execute(new RunnableWrapper(task, m_threadPool));
                }
            } catch (InterruptedException e) {
                // Errors are only logged, and the loop keeps running.
                M_LOGFACILITY.logD(Priority.ERROR, TimerLogIDs.CAUGHT_EXCEPTION, e);
            } catch (Exception ex) {
                M_LOGFACILITY.logD(Priority.ERROR, TimerLogIDs.CAUGHT_EXCEPTION, ex);
            }

        }
    }


    private void setExecuteStatusInDBAndMemory(TimerTaskImpl task) {
        TimerUtil.updateFiredStatusInDB(task);
        task.setExecuteCalled(true);

    }

    private void rescheduleMinTask(TimerTaskImpl task) {
        if (task == null) {
            return;
        }
        // A ranged task uses up a count only when it is allowed to fire. Other tasks use one on
        // every firing and write the new count to the DB when persisted.
        if (task.isTimeRanged()){
            task.checkAndSetTaskPeriod();
            if (!task.isDoNotFire())
                task.decrementScheduleCount();
        }
        else{
            task.decrementScheduleCount();
            if(task.isPersisted()){
                TimerUtil.updateTimerStatistics(task);
            }
        }
        // Type 1 counts from now, and type 2 counts from the previous due time. With a period of
        // 1000 and a due time of 5000 fired at 5300, type 1 next runs at 6300 and type 2 at 6000.
        // Type 0 queues itself again after its run, so here only when a time range skips the run.
        if (task.getScheduleType() == ScheduleType.SCHEDULE_BEFORE_EXECUTE
                || (task.getScheduleType() == ScheduleType.SCHEDULE_AFTER_EXECUTE && task.isTimeRanged() && task.isDoNotFire())) {
            // next run counted from the current time
            TimerUtil.handleNextExecution(task, m_queue, System.currentTimeMillis());
        } else if (task.getScheduleType() == ScheduleType.SCHEDULE_FIXED_DELAY) {
            // next run counted from the previous execution time
            TimerUtil.handleNextExecution(task, m_queue, task.getNextExecutionTime());
        }
    }

    public void shutdown() {
        // No notify is sent here. The caller, TaskQueue.shutdown, sends it under the queue lock.
        isShutDown = true;
        newTasksMayBeScheduled = false;
    }
}
