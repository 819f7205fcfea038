/*
 * Represents one timer registration. It holds the next absolute execution time, the period, the
 * remaining and total run counts, a state code, and optional pre- and post-callbacks around a
 * timed object, and it sits in a TaskQueue owned by a TimerFacilityImpl. execute() runs the
 * callbacks and, for schedule-after-execute tasks with runs left, sets the next time to now plus
 * the period and puts the same instance back in its queue; other endings are handed to TimerUtil.
 * Restart, reschedule, pause, resume and most period changes copy the task with cloneMe, cancel
 * this instance and add the copy to the facility, so the copy carries on. Changes that check
 * isPersisted write through the persistence helper before the in-memory update, and time-ranged
 * tasks get their period and skip flag recomputed by checkAndSetTaskPeriod.
 */
package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.dopra.facilities.timer.persistence.TimerTaskInfo;
import com.huawei.dopra.util.TimeRange;
import com.huawei.dopra.util.thread.ExecuteRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Priority;

/**
 * execute() is where a due task runs its callbacks and decides whether it returns to its queue.
 */
public class TimerTaskImpl implements InnerTimerTask,ExecuteRequest
{    
    /**
     * Line separator used by toString; falls back to "\n" when the system property is absent.
     */
    private static final String NL = System.getProperty("line.separator", "\n"); 
    /**
     * Shared with every clone: cloneMe passes the same delegate on and points it at the copy, and
     * cancel unlinks it. Timing stamps and the relative/absolute flag are kept on it. It is null
     * for tasks built without a delegate, and then the set_ timing methods do nothing.
     */
    private TaskDelegate delegate = null;
    /**
     * Starts at 1 and is only read and written through getIndex and setIndex; cloneMe does not
     * copy it.
     */
    private int index=1;
    
    /**
     * Kept as "Unknown" when a constructor gets null. It keys the module statistics in execute and
     * is stored with persisted info.
     */
    private String moduleID="Unknown";
	
	/**
	 * EXECUTING_CANCELLED marks a cancel that arrived while the task was running; execute then
	 * stops before re-queuing. isExecuted reports false for all four codes.
	 */
	private static final int  IDLE	                  = 0;
	private static final int  EXECUTING_CANCELLED	  = 1;
    private static final int  EXECUTING	              = 2;
    private static final int  CANCELLED	              = 4;
	
	/**
	 * Absolute epoch milliseconds of the next run. It equals M_PAUSEDSTARTTIME while paused, and
	 * setNextExecutionTime refuses to change it then.
	 */
	private long  m_nextExecutionTime	  = 0;
	private int   m_state	              = IDLE;
	/**
	 * Remaining runs: execute re-queues only while this is above 0 or equal to -10, cancel sets it
	 * to 0, and isCancelled treats other negative values as cancelled.
	 */
	private int   m_scheduleCount	      = 1;
	/**
	 * Total runs requested. setNumberOfTimes derives the runs already done as this minus
	 * m_scheduleCount, e.g. 10 total with 4 remaining means 6 done.
	 */
	private int   m_fullOfTimes	      = 1;
	/**
	 * Delay used when re-queuing after a run. checkAndSetTaskPeriod may replace it with the wait
	 * until the next range starts, while m_actualPeriod keeps the configured value to restore
	 * inside a range.
	 */
	private long  m_period	              = 0;
	/**
	 * Copied from the options' schedule type at construction and compared in execute against the
	 * ScheduleType codes.
	 */
	private int  	m_scheduleType        = 1;
	/**
	 * Null unless setTimeRangeData was called. A non-null list makes the task time-ranged, which
	 * blocks setPeriod, setNumberOfTimes, persist and pause.
	 */
	private TimeRangeList m_timeRangeList	  = null;
	/**
	 * Absolute end in milliseconds; past it, checkAndSetTaskPeriod drops the remaining count to 0.
	 */
	private long  m_timeRangeEndTime	      = 0;
	private long  m_currentSystemTime     = 0;
	/**
	 * Set by checkAndSetTaskPeriod. When true, a time-ranged task passes through execute without
	 * running its callbacks.
	 */
	private boolean m_bDoNotFire	              = false;
	private long  m_actualPeriod 		        = 0;
	/**
	 * Index into the range list of the range the task is currently in; it wraps to 0 after the
	 * last range.
	 */
	private int   m_timeRangeCount	      = 0;
	
	private TimerOptions      m_timerOptions      = null;
	private Object            m_handBackObject    = null;
	private TimedObject       m_timedObject       = null;
	private TimerFacilityImpl m_timerFacility	    = null;
	private TaskQueue       queuemanager        = null;
	/**
	 * Set from outside through setExecuteCalled. Once true, reschedule(Date) refuses the task and
	 * setPeriod takes the fired-timer path.
	 */
	private boolean           isExecuteCalled     = false;
    private PreExecutionObject m_preExecutionObject   = null;
    private PostExecutionObject m_postExecutionObject  = null;
    /**
     * 0 until persist assigns a positive id; isPersisted looks this id up in the facility's map.
     */
    private int m_taskId = 0;
    /**
     * Delay left at pause time, read by resume to compute the new start; -1 when nothing is
     * stored.
     */
    private long m_waitTime = -1L;
    // next execution time that marks a paused task
    private final static long M_PAUSEDSTARTTIME = Long.MAX_VALUE/2;
    
    /**
     * One log facility shared by every task of this class.
     */
    private static LogFacility logFacility = LogFacility.getLogFacility("Timer", LogType.NORMAL);

    /**
     * Leaves every field at its default, including a null facility, queue and options.
     */
    TimerTaskImpl()
    {

    }

    /**
     * timerOptions must be non-null because its schedule type is read here, and timerFacility must
     * be a TimerFacilityImpl or the cast throws ClassCastException. Remaining and total counts are
     * passed separately so cloneMe can carry a partly used task.
     */
    TimerTaskImpl( String  moduleID_,TaskDelegate delegate_,long startAt,long pPeriod,int pScheduleCount,int fullOfTimes,
                 TimedObject timedObject, Object handback, 
                 TimerOptions timerOptions, TimerFacility timerFacility,TaskQueue queuemanager_)
    {
      if (moduleID_ != null)
          this.moduleID = moduleID_;
      
      this.delegate = delegate_;
      this.m_nextExecutionTime = startAt;
      this.m_period = pPeriod;
      this.m_actualPeriod = pPeriod;
      this.m_scheduleCount = pScheduleCount;
      this.m_fullOfTimes  = fullOfTimes;
      this.m_timedObject  = timedObject;
      this.m_handBackObject = handback;
      this.m_timerOptions  = timerOptions;
      this.m_scheduleType  = m_timerOptions.getScheduleType().getType();
      this.m_timerFacility = (TimerFacilityImpl)timerFacility;
      this.m_currentSystemTime = System.currentTimeMillis();
      this.queuemanager = queuemanager_;
    }
   
    
    /**
     * Like the other constructor but without a delegate, and the total run count starts equal to
     * the remaining count.
     */
    TimerTaskImpl(String moduleID_,long startAt,long pPeriod,int pScheduleCount,
                      TimedObject timedObject, Object handback,
                      TimerOptions timerOptions, TimerFacility timerFacility,TaskQueue queuemanager_)
    {
        if (moduleID_ != null)
            this.moduleID = moduleID_;
        
        this.m_nextExecutionTime = startAt;
        this.m_period = pPeriod;
        this.m_actualPeriod = pPeriod;
        this.m_scheduleCount = pScheduleCount;
        this.m_fullOfTimes = pScheduleCount;
        this.m_timedObject  = timedObject;
        this.m_handBackObject = handback;
        this.m_timerOptions  = timerOptions;
        this.m_scheduleType  = m_timerOptions.getScheduleType().getType();
        this.m_timerFacility = (TimerFacilityImpl)timerFacility;
        this.m_currentSystemTime = System.currentTimeMillis();
        this.queuemanager = queuemanager_;
    }
    
    /**
     * Returns true whether the task is removed now or only flagged.
     */
    public boolean cancel()
    {

        // While the task is running, only the state changes; execute sees EXECUTING_CANCELLED
        // after the callbacks and returns without re-queuing.
        if(m_state == EXECUTING || m_state == this.EXECUTING_CANCELLED )
        {
          this.m_state = EXECUTING_CANCELLED;
          return true;
        }
        
       
		    // Otherwise the count drops to 0 and the task leaves its queue; clearing the timed
		    // object makes a later execute return at once. The state code itself is not changed
		    // here.
		    this.m_scheduleCount = 0;
		    this.queuemanager.remove(this);
		    this.m_timedObject  = null;
		    this.m_handBackObject =null;
		    // This also undoes the link cloneMe sets, which is why the period-change paths and
		    // pause/resume point the delegate at the copy again after calling cancel.
		    if (this.delegate != null && this.delegate.getInnerTimerTask() != null)
		    {
		          this.delegate.setInnerTimerTask(null);
		    }
		    
		  return true;    
    }
    
    public InnerTimerTask restart() throws FacilityException
    {   
      // The persisted record is updated before the try, so it already holds the new start if
      // cloning or adding fails and null is returned.
      updateRestartDetailsInToDB(null, this.m_period);
       
      try 
      {
          // Cloning must come before cancel, because cancel clears the timed object, handback and
          // count that the copy takes over.
          TimerTaskImpl newTask = cloneMe();
          // Relative restart: the copy is due one current period from now, e.g. period 5,000 at
          // now 1,000,000 gives 1,005,000.
          newTask.m_nextExecutionTime = System.currentTimeMillis() + this.m_period;
          newTask.delegate.setRelativeTask(true);
          
          cancel();
          // Added with the queue the copy inherited, unlike the other restart overloads, which use
          // addTaskToCommonQueue.
          this.m_timerFacility.addTask(newTask,newTask.queuemanager);
          return  newTask; 
      }catch(Exception ex)
      {
          // Any exception in the block is logged at WARN and turned into a null return.
          logFacility.logD(Priority.WARN, TimerLogIDs.EXCEPTION_WHEN_RESTARTING_TIMER,ex);
          return null; 
      }
          
    }
    
   
    /**
     * Builds a fresh IDLE task with the same schedule, counts, callbacks, id and wait time. The
     * range list, callbacks and delegate are the same objects, so day shifts made by
     * checkAndSetTaskPeriod are seen by both tasks.
     */
    TimerTaskImpl cloneMe()
    {
        TimerTaskImpl newTask = new TimerTaskImpl(this.moduleID,this.delegate,this.m_nextExecutionTime,this.m_period,
                                                       this.m_scheduleCount,this.m_fullOfTimes,this.m_timedObject,this.m_handBackObject,
                                                       this.m_timerOptions,this.m_timerFacility,this.queuemanager);
        // The constructor re-reads the type from the options, so the current value is copied over
        // explicitly.
        newTask.m_scheduleType = this.m_scheduleType;
        newTask.m_state = IDLE;
        newTask.m_timeRangeList = this.m_timeRangeList;
        newTask.m_timeRangeEndTime = this.m_timeRangeEndTime;
        newTask.m_timeRangeCount = this.m_timeRangeCount;
        newTask.m_actualPeriod = this.m_actualPeriod;
        newTask.m_bDoNotFire = this.m_bDoNotFire;
        newTask.isExecuteCalled = this.isExecuteCalled;
        newTask.m_preExecutionObject = this.m_preExecutionObject;
        newTask.m_postExecutionObject = this.m_postExecutionObject;
        newTask.m_taskId = this.m_taskId;
        newTask.m_waitTime = this.m_waitTime;
        // Points the shared delegate at the copy; a following cancel() clears this link again.
        if (this.delegate != null) 
        {
          this.delegate.setInnerTimerTask(newTask);
        }
        return newTask;
    }
    
    /**
     * The new period is applied only to the copy, whose m_actualPeriod keeps this task's value.
     */
    public InnerTimerTask restart(long period) throws FacilityException
    {
      updateRestartDetailsInToDB(null, period);
          
      try 
      {
          TimerTaskImpl newTask = cloneMe();
          newTask.m_nextExecutionTime = System.currentTimeMillis() + period;
          newTask.m_period = period;
          newTask.delegate.setRelativeTask(true);
          cancel();
          // Goes to the facility's common queue rather than the queue the copy inherited.
          this.m_timerFacility.addTaskToCommonQueue(newTask);
          return newTask;  
      } catch (Exception ex)
      {
          logFacility.log(Priority.WARN, TimerLogIDs.EXCEPTION_WHEN_RESTARTING_TIMER,ex);
          return null;    
       }
    }
   
    /**
     * With a null startTime, the persisted update takes its relative branch, and getTime then
     * throws NullPointerException inside the try, so null is returned.
     */
    public InnerTimerTask restart(Date startTime, long period) throws FacilityException
    {
      updateRestartDetailsInToDB(startTime, period);
      
      try 
      {
          TimerTaskImpl newTask = cloneMe();
          newTask.m_nextExecutionTime = startTime.getTime();
          newTask.m_period = period;
          // An explicit start date makes the copy absolute, which changes how setPeriod later
          // shifts it.
          newTask.delegate.setRelativeTask(false);
          cancel();
          this.m_timerFacility.addTaskToCommonQueue(newTask);
          return newTask;    
      }catch(Exception ex)
      {
          logFacility.log(Priority.WARN, TimerLogIDs.EXCEPTION_WHEN_RESTARTING_TIMER,ex);
          return null;
      }
    }
    
    /**
     * @param startTime new start time, or null for a start relative to now
     * @param period
     * @throws FacilityException 
     */
    private void updateRestartDetailsInToDB(Date startTime, long period) throws FacilityException
    {
        // Does nothing for tasks that are not in the facility map. The start is computed from its
        // own clock reading, so it can differ by a few milliseconds from the copy's start.
        if(isPersisted())
        {
            long newStartTime=0;
            if(null == startTime)
            {
                // Relative: now plus period, e.g. 2,000 at now 50,000 stores 52,000 with the
                // relative flag true.
                newStartTime = System.currentTimeMillis() + period;
                getFacility().getPersistenceHelper().updateRestartStats(m_taskId,newStartTime, period,true);
            }
            else
            {
                newStartTime = startTime.getTime();
                getFacility().getPersistenceHelper().updateRestartStats(m_taskId,newStartTime, period,false);
            }
        }
    }
    
    public TimerOptions getTimerOptions()
    {
        return this.m_timerOptions;      
    }
    
    /**
     * Only the negation of isCancelled; a count of 0 on its own does not make the task inactive.
     */
    public boolean isActive()
    {
        return !isCancelled();
    }
    
    public Object getHandback()
    {
        return this.m_handBackObject;
    }
    
    public String getModuleID()
    {
        return this.moduleID;        
    }
    
    public int getScheduleCount()
    {
        return this.m_scheduleCount;        
    }
    
    public TimedObject getTimedObject()
    {
        return this.m_timedObject;        
    }
    
    /**
     * E.g. with state IDLE, a count of -1 is cancelled, while 0 or -10 is not.
     */
    public boolean isCancelled()
    { 
        // a schedule count of -10 marks a timer that repeats infinitely
        return (m_state == CANCELLED || m_state == this.EXECUTING_CANCELLED 
                                  || (this.m_scheduleCount < 0 && m_scheduleCount != -10)); 
    }

    public long getNextExecutionTime() 
    {
        return this.m_nextExecutionTime;
    }

    /**
     * Same value as getScheduleCount.
     */
    public int getRemainingScheduleCount() 
    {
        return this.m_scheduleCount;
    }


    /**
     * Negative once the run is overdue; for a paused task it is about Long.MAX_VALUE/2 minus now.
     */
    public long getRemainingExecutionTime() 
    {
    	  return this.m_nextExecutionTime - System.currentTimeMillis( );
    }
    
    
    /**
     * Catches every Throwable, so despite the throws clause, no exception from the callbacks or
     * the re-queuing leaves this method.
     */
    public void execute() throws Exception
    {
        // Serializes runs of the same task; the other mutators here do not take this lock.
        synchronized(this)
        {
          // Records this run's start on the delegate before any early return.
          set_executeTimeByThreadPool(System.currentTimeMillis( ));
          try
          {
              // A task cancelled outside a run has a null timed object, so it returns here without
              // firing, counting or re-queuing.
              if (this.m_timedObject == null) 
              {
                  return;
              }
              
              // Counted before the EXECUTING_CANCELLED check, so a run that returns there still
              // counts as fired.
              if(getFacility().bStatistic)
              {
                  m_timerFacility.getModuleStatistic(getModuleID()).notifyTaskFired();
              }
          
              if (m_state == this.EXECUTING_CANCELLED) 
              {
                  return;
              }        
              // Skipped time-ranged runs still reach the rescheduling below, so the task waits out
              // the gap until the next range.
              if(this.m_timeRangeList == null)
              {
                  executeAll();
              }else
              { //Time ranged tasks do not fire outside their current range.
                  if(!m_bDoNotFire)
                  executeAll(); 
              }
              
              // Not reached on the early returns or when the timed object throws.
              set_fireEndTime(System.currentTimeMillis( ));
              // A callback may have cancelled the task while it ran; that stops it here before
              // re-queuing.
              if(this.m_state == this.EXECUTING_CANCELLED) 
              {
                  return;            
              }
              // Schedule types other than these two are neither re-queued nor handed off here.
              if (getScheduleType() == ScheduleType.SCHEDULE_AFTER_EXECUTE) 
              {
                  // Re-queues while runs remain or the count is -10; the count is not decremented
                  // in this method.
                  if (getScheduleCount() > 0 
                      || getScheduleCount() == -10) 
                  {
                      // Measured from the end of this run, so the callbacks' run time adds to each
                      // interval.
                      setNextExecutionTime(System.currentTimeMillis( )+ getPeriod( ));
                      // cancel is not synchronized, so the state can change between the earlier
                      // check and this one.
                      if(this.getState() == this.EXECUTING_CANCELLED) 
                      {
                          return;    
                      }
                      // Back to IDLE so cancel, reschedule and isScheduled treat the task as
                      // waiting rather than running.
                      setState(IDLE);
                      // The same instance goes back into its queue; no copy is made on the normal
                      // path.
                      this.queuemanager.add(this);
                      
                      if(isPersisted())
                      {
                          // Only tasks in the facility map have their statistics written.
                          TimerUtil.updateTimerStatistics(this);
                      }
                  } else
                  {
                      // A count of 0, or a negative count other than -10, ends the task here.
                      TimerUtil.handleNonRescheduledTasks(this);            
                  }
              } else if (getScheduleType() == ScheduleType.SCHEDULE_FIRE_ONLY_ONCE) 
              {
                  // One-shot tasks end here after a run, whatever their count.
                  TimerUtil.handleNonRescheduledTasks(this);
              }
          } catch(Throwable ex)
          {
            // Logged at WARN, so a throwing timed object leaves the task neither re-queued nor
            // handed to TimerUtil.
            logFacility.logD(Priority.WARN, TimerLogIDs.EXCEPTION_WHEN_EXECUTINGTASK,ex);
          }
        }
    }

    /**
     * The pre- and post-callbacks get the handback just as the timed object does, and their
     * failures are logged at ERROR and swallowed.
     */
    private void executeAll()
    {
        if (m_preExecutionObject != null)
        {
            try
            {
                m_preExecutionObject.execute(m_handBackObject);
            } 
            catch (Throwable e)
            {
                logFacility.log(Priority.ERROR, TimerLogIDs.CAUGHT_EXCEPTION, e);
            }
        }                        

        // Not wrapped: an exception here skips the post-callback and propagates to execute's
        // catch.
        this.m_timedObject.execute(m_handBackObject);
                              
        if (m_postExecutionObject != null)
        {
            try
            {
                m_postExecutionObject.execute(m_handBackObject);
            }
            catch (Throwable e)
            {
                logFacility.log(Priority.ERROR, TimerLogIDs.CAUGHT_EXCEPTION, e);
            }
        }        

    }
    
   
    /**
     * After cancel, the timed object reads as null.
     */
    public String toString()
    {
            StringBuffer sb = new StringBuffer(32);
            sb.append( this.getClass( ).getName( ) );
            sb.append(NL).append("Timed Object = ").append(this.m_timedObject);
            return sb.toString( );
    }    
    

    /**
     * Works on the current range only. Past its end, the task moves to the next range, or after
     * the last range shifts every range forward one day and returns to the first; either way the
     * period becomes the time until that range starts and firing is suppressed. Only the end of
     * the current range is compared, so a time before its start counts as inside. Requires a
     * non-null range list.
     */
    void checkAndSetTaskPeriod()
    {
        long currentExecutionTime= System.currentTimeMillis( );
        // Past the overall end time the count drops to 0, this run is skipped and no range is
        // examined.
        if(currentExecutionTime > this.m_timeRangeEndTime)
        {
            this.m_scheduleCount = 0;
            this.m_bDoNotFire = true;
            return ;
        }    
        ArrayList _timeRangeList = this.m_timeRangeList.getTimeRangeList();
        TimeRange tr = (TimeRange)_timeRangeList.get(this.m_timeRangeCount);
        if(currentExecutionTime > tr.m_endTimeRange.getTime().getTime())
        {
            int numTimeRanges = _timeRangeList.size();
            // Past the last range: e.g. ranges 09:00–10:00 and 14:00–15:00 at 15:05 with index 1
            // shift to the next day, and the period becomes next-day 09:00 minus 15:05, 64,500,000
            // ms.
            if(this.m_timeRangeCount + 1 == numTimeRanges)
            {
                for(int i=0;i<numTimeRanges;i++)
                {
                    TimeRange timeRange = (TimeRange)_timeRangeList.get(i);
                    // Shifts the Calendar objects in place, so the list shared with clones changes
                    // too.
                    timeRange.m_startTimeRange.add(Calendar.DATE, 1);
                    timeRange.m_endTimeRange.add(Calendar.DATE,1);
                }        
                // If the shifted last range would end after the overall end time, no further
                // executions are scheduled, and this run, past the last range, is skipped.
                if(((TimeRange)_timeRangeList.get(numTimeRanges -1)).m_endTimeRange.getTime().getTime() > this.m_timeRangeEndTime)//No executions
                {
                    this.m_scheduleCount =0;
                    this.m_bDoNotFire = true;
                    return ;
                }        
               
                // Taken from a fresh clock reading, slightly later than currentExecutionTime.
                this.m_period = ((TimeRange)_timeRangeList.get(0)).m_startTimeRange.getTime().getTime() - System.currentTimeMillis();
                this.m_timeRangeCount = 0;
                this.m_bDoNotFire = true;
            }else
            {
                // E.g. same ranges, index 0, called at 10:05: the index becomes 1 and the period
                // 14:00 minus 10:05, 14,100,000 ms.
                this.m_period = ((TimeRange)_timeRangeList.get(this.m_timeRangeCount + 1)).m_startTimeRange.getTime().getTime() - System.currentTimeMillis();
                this.m_timeRangeCount++;
                this.m_bDoNotFire = true;
            }    
        }else
        {
            // Inside the current range the configured period is restored, undoing any wait set
            // earlier.
            this.m_period = this.m_actualPeriod;
            this.m_bDoNotFire = false;
        }    
            
    }


    /**
     * endingTime is absolute milliseconds compared against the clock; the list is not checked.
     */
    void setTimeRangeData(TimeRangeList timeList,long endingTime)
    { 
      this.m_timeRangeList = timeList;
      this.m_timeRangeEndTime = endingTime;
    }

    boolean isTimeRanged()
    {
        return this.m_timeRangeList != null;
    }

    public long getPeriod()
    {
        return this.m_period;
    }
    
    /**
     * Counts of 0 and below, including -10, stay unchanged; e.g. 3 becomes 2 and 1 becomes 0.
     */
    void decrementScheduleCount()
    {
      if(this.m_scheduleCount > 0 && m_scheduleCount != -10)
        this.m_scheduleCount--;
    }
    
    int getScheduleType()
    {
        return this.m_scheduleType;
    }
    
    /**
     * Each timing setter forwards to the delegate and is a no-op for tasks without one.
     */
    void set_fireStartTime(long fireStartTime)
    {
      if (this.delegate != null) {
        this.delegate.setFireStartTime(fireStartTime);
      }
    }
    
    void set_executeTimeByThreadPool(long executeTimeByThreadPool)
    {
      if ( this.delegate != null) {
        this.delegate.setExecuteTimeByThreadPool(executeTimeByThreadPool);
      }
    }

    void set_fireEndTime(long fireEndTime)
    {
      if (this.delegate != null) {
        this.delegate.setFireEndTime(fireEndTime);
      }
    }

    void set_idealStartTime(long idealStartTime)
    {
        if (this.delegate != null) {
          this.delegate.setIdealStartTime(idealStartTime);
        }
    }

    /**
     * @return Returns the delegate.
     */
    public TaskDelegate getDelegate()
    {
        return delegate;
    }

    /**
     * @param delegate The delegate to set.
     */
    public void setDelegate(TaskDelegate delegate)
    {
        this.delegate = delegate;
    }

 

    /**
     * @return Returns the index.
     */
    public int getIndex()
    {
        return index;
    }

 

    /**
     * @param index The index to set.
     */
    public void setIndex(int index)
    {
        this.index = index;
    }


    /**
     * @return Returns the eXECUTING.
     */
    public static int getEXECUTING()
    {
        return EXECUTING;
    }


    /**
     * @return Returns the cANCELLED.
     */
    public static int getCANCELLED()
    {
        return CANCELLED;
    }


    /**
     * Ignored while paused, so the re-queue step in execute cannot unpause a task; pause and
     * resume assign the field directly instead.
     */
    public void setNextExecutionTime(long executionTime)
    {

        if(m_nextExecutionTime == M_PAUSEDSTARTTIME)
        {
            return;
        }
        
        this.m_nextExecutionTime = executionTime;
        
    }


    /**
     * @return Returns whether the task have been paused.
     */
    public boolean isPaused()
    {
        boolean paused = false;
        // Equality with the sentinel is the only pause marker; no separate flag is kept.
        if(m_nextExecutionTime == M_PAUSEDSTARTTIME)
        {
            paused = true;
        }
        return paused;
    }


    public int getState()
    {
        return m_state;
    }


    public void setState(int state)
    {
        this.m_state = state;
    }


    public boolean isDoNotFire() 
    {
        return m_bDoNotFire;
    }


    public void setQueuemanager(TaskQueue queuemanager) 
    {
        this.queuemanager = queuemanager;
    }
    
    /**
     * True only for a state value outside the four named codes, which only setState can store.
     */
    public boolean isExecuted() 
    {
        if( this.m_state == IDLE ||
            this.m_state == this.EXECUTING                      ||
            this.m_state == this.EXECUTING_CANCELLED            ||
            this.m_state == this.CANCELLED
        )
            return false;
        else
            return true;
    }



    public boolean isIDLE()
    {
        if(m_state==IDLE)
            return true;
        else
        
            return false;
    }
    
    /**
     * Same test as isIDLE: IDLE counts as scheduled.
     */
    public boolean isScheduled()
    {
        if(m_state==IDLE)
            return true;
        else
        
            return false;
    }
    
    /**
     * Absolute reschedule, so the copy is not relative.
     */
    public InnerTimerTask reschedule(Date newStartTime) throws FacilityException 
    {
        return reschedule(newStartTime,false);     
    }    
    
    
    /**
     * Rejects null and past dates, and tasks whose execute was called or that are EXECUTING or
     * CANCELLED; EXECUTING_CANCELLED and IDLE tasks pass. before() is strict, so a date equal to
     * the fresh Date is accepted.
     */
    private InnerTimerTask reschedule(Date newStartTime,boolean relative) throws FacilityException 
    {       
        if( newStartTime == null )
        {
            throw new FacilityException(TimerErrorCodes.TIMER_START_DATE_CANNOT_NULL);
        }
        if( newStartTime.before(new Date()))
        {
            throw new FacilityException(TimerErrorCodes.TIMER_START_DATE_LESSTHAN_CURRENT_DATE);
        }
        
        if( isExecuteCalled || m_state == EXECUTING || m_state == CANCELLED) 
        {
             throw new FacilityException(TimerErrorCodes.TIMER_ALREADY_EXECUTED,new Object[]{m_timerFacility.getModule()});
        }  
        return rescheduleTask(newStartTime, relative, true);
     }
    
    /**
     * @param newStartTime
     * @param relative
     * @param isFromReschedule whether the persisted task is updated too
     * @return the new task
     * @throws FacilityException
     */
    private InnerTimerTask rescheduleTask(Date newStartTime,boolean relative, boolean isFromReschedule) throws FacilityException 
    {       
        // pause and resume pass false here because they write their own persisted pause record
        // first.
        if(isFromReschedule && isPersisted())
            getFacility().getPersistenceHelper().handleReschedule(m_taskId, newStartTime.getTime(), relative);
        
        
        // Clone first, then cancel, so the copy keeps the callbacks and count that cancel clears.
        TimerTaskImpl newTask = cloneMe();
        newTask.m_nextExecutionTime = newStartTime.getTime();
        newTask.delegate.setRelativeTask(relative);
        cancel();
        try
        {
            // If adding fails, this task is already cancelled and the copy is not queued; the
            // pool-size error is wrapped into a FacilityException.
            m_timerFacility.addTask(newTask,newTask.queuemanager);  
        }catch(MaximumPoolSizeReachedException e)
        {
            logFacility.logD(Priority.ERROR, TimerLogIDs.CAUGHT_EXCEPTION,e);
            throw new FacilityException(e, TimerErrorCodes.TIMER_MAX_POOLSIZE_REACHED);//internal facility exception...
        }
       
       return newTask;        
    }    


    /**
     * @param executeCalledState whether execute has been called
     */
    public void setExecuteCalled(boolean executeCalledState) 
    {
        this.isExecuteCalled=executeCalledState;
    }
    
    
    
    public  boolean getIsExecuteCalled() 
    {
        return this.isExecuteCalled;
    }
    
   
    /**
     * Reschedules the task one period from now.
     */
    public InnerTimerTask reschedule( ) throws FacilityException 
    {
        // Relative reschedule one current period from now, e.g. period 60,000 at now 1,000,000
        // gives a start of 1,060,000.
        return reschedule(new Date((System.currentTimeMillis()+m_period)),true);
    }
    
    
    /**
     * Validates first, then returns early on an unchanged period, so a no-op writes nothing to
     * persistence. Fired timers shift from their last run; unfired ones from their scheduled
     * start.
     */
    public void setPeriod(long newPeriod) throws FacilityException 
    {
        validateStateAndPeriod(newPeriod); 
        
        
        if(m_period == newPeriod)
            return;
        
        if(isPersisted())
            getFacility().getPersistenceHelper().updatePeriodInDB(newPeriod, this.m_taskId);
        
        if(isExecuteCalled)
        {
            setPeriodForFiredTimer(newPeriod);
        }else
        {
            setPeriodForNonFiredTimer(newPeriod);
        }
    }


    /**
     * @param newPeriod
     * @throws FacilityException 
     */
    private void setPeriodForNonFiredTimer(long newPeriod) throws FacilityException
    {
        // Relative task: the next time moves by the change in period, e.g. next 10,000 with period
        // 4,000 and new period 7,000 gives 13,000, and the task moves to the queue for the new
        // period.
        if(this.delegate.isRelativeTask())
        {
            boolean isSettingAtFireTime = checkIfSetInvokedAtFireTime(newPeriod);
            
            if(isSettingAtFireTime)
            {
               return; 
            }
            
            m_nextExecutionTime = m_nextExecutionTime - m_period + newPeriod;
            m_period = newPeriod;
            m_actualPeriod = newPeriod;
            TimerTaskImpl newTask = cloneMe();
            queuemanager.remove(this);
            cancel();
            if (this.delegate != null) 
            {
                this.delegate.setInnerTimerTask(newTask);
            }
            // The period is narrowed to int for the queue lookup.
            newTask.queuemanager = m_timerFacility.getQueueForPeriod((int)newPeriod);
            addTaskToNewQueue(newTask);
        }else
        {
            // Absolute task: only the period changes; its next time stays at the given start.
            m_period = newPeriod;
            m_actualPeriod = newPeriod;
        }
    }

    /**
     * @param newPeriod
     * @return whether the new execution time falls in the current second and the task was moved
     * @throws FacilityException 
     */
    private boolean checkIfSetInvokedAtFireTime(long newPeriod) throws FacilityException
    {
        // Same shifted time the callers compute, e.g. next 10,000, period 4,000, new 7,000 gives
        // 13,000.
        long l_nextExecutionTime = m_nextExecutionTime - m_period + newPeriod;
        long curTime = System.currentTimeMillis( );
        // Whole seconds since the epoch: 12,345 ms and 12,900 ms both give second 12, so they
        // match.
        long curseconds = curTime/1000;
        long nextSeconds  = l_nextExecutionTime/1000;
        boolean isSettingAtFireTime = false;
        
        // In the same second the move is done here, and true tells the caller not to repeat it; on
        // false nothing has changed.
        if(curseconds == nextSeconds )
        {
            m_nextExecutionTime = m_nextExecutionTime - m_period + newPeriod;
            m_period = newPeriod;
            m_actualPeriod = newPeriod;
            TimerTaskImpl newTask = cloneMe();
            queuemanager.remove(this);
            cancel();            
            if (this.delegate != null) 
            {
                this.delegate.setInnerTimerTask(newTask);
            }
            newTask.queuemanager = m_timerFacility.getQueueForPeriod((int)newPeriod);
            addTaskToNewQueue(newTask);
            isSettingAtFireTime = true;
        }
        return isSettingAtFireTime;
    }

    /**
     * @param newPeriod
     * @throws FacilityException 
     */
    private void setPeriodForFiredTimer(long newPeriod) throws FacilityException
    {
        //A shorter period moves the next execution to the first multiple of
        //the new period after the latest execution.
        
        boolean isSettingAtFireTime = false;
        // Longer period: the same shift as an unfired relative task, e.g. next 25,000, period
        // 5,000, new 8,000 gives 28,000.
        if(newPeriod > m_period)
        {
              
            isSettingAtFireTime = checkIfSetInvokedAtFireTime(newPeriod);
            
            if(isSettingAtFireTime)
            {
               return; 
            }
      
            
            m_nextExecutionTime  = m_nextExecutionTime - m_period + newPeriod;
            m_actualPeriod = newPeriod;
            m_period = newPeriod;
            TimerTaskImpl newTask = cloneMe();
            queuemanager.remove(this);
            cancel();
            newTask.queuemanager = m_timerFacility.getQueueForPeriod((int)newPeriod);
            if (this.delegate != null) 
            {
                this.delegate.setInnerTimerTask(newTask);
            }
            
            addTaskToNewQueue(newTask);
        }else
        {
            
            // The previous run time is recovered as next minus the old period, e.g. next 25,000
            // with period 5,000 gives 20,000.
            long latestExecutionTime = m_nextExecutionTime - m_period;
            long curTime = System.currentTimeMillis( );
            // Whole new periods since the previous run, truncated: now 23,100 with new period
            // 2,000 gives 1.
            int intervals =(int) ((curTime -latestExecutionTime)/newPeriod);
           
            isSettingAtFireTime = checkIfSetInvokedAtFireTime(newPeriod);
            
            if(isSettingAtFireTime)
            {
               return; 
            }
            
            
            // With a remainder, the next run is the following multiple: 20,000 plus 2 times 2,000
            // gives 24,000. With an exact multiple outside the same-second case, nothing changes
            // in memory.
            if ((curTime -latestExecutionTime)%newPeriod != 0 )
            {
               intervals = intervals+1;
               m_nextExecutionTime = latestExecutionTime + intervals*newPeriod;
               m_period = newPeriod;
               m_actualPeriod = newPeriod;
               TimerTaskImpl newTask = cloneMe();
               queuemanager.remove(this);
               cancel();
               newTask.queuemanager = m_timerFacility.getQueueForPeriod((int)newPeriod);
               if (this.delegate != null) 
               {
                  this.delegate.setInnerTimerTask(newTask);
               }
               addTaskToNewQueue(newTask);
            }
        }
    }

    /**
     * @param newTask
     * @throws FacilityException
     */
    private void addTaskToNewQueue(TimerTaskImpl newTask) throws FacilityException
    {
        // The copy is added with the queue chosen for its period; a pool-size error is wrapped as
        // in rescheduleTask.
        try
        {
            m_timerFacility.addTask(newTask,newTask.queuemanager);  
        }catch(MaximumPoolSizeReachedException e)
        {
            logFacility.logD(Priority.ERROR, TimerLogIDs.CAUGHT_EXCEPTION,e);
            throw new FacilityException(e, TimerErrorCodes.TIMER_MAX_POOLSIZE_REACHED);//internal facility exception...
        }
    }

    /**
     * @param newPeriod
     * @throws FacilityException 
     */
    private void validateStateAndPeriod(long newPeriod) throws FacilityException
    {

        // The zero-count check comes first, so it wins over any other error.
        if(getRemainingScheduleCount() == 0)
        {
            logFacility.log(Priority.INFO, TimerLogIDs.CAN_NOT_SETPERIOD_WHEN_TIMER_IS_IN_LASTEXECUTION);
            throw new FacilityException(TimerErrorCodes.CAN_NOT_SETPERIOD_WHEN_TIMER_IS_IN_LASTEXECUTION);
        }
        
        // Options are compared by reference to the shared constant.
        if(getTimerOptions() == TimerOptions.FIRE_ONLY_ONCE && isExecuteCalled)
        {
            logFacility.log(Priority.INFO, TimerLogIDs.CAN_NOT_SETPERIOD_WHEN_TIMER_IS_IN_LASTEXECUTION);
            throw new FacilityException(TimerErrorCodes.CAN_NOT_SETPERIOD_WHEN_TIMER_IS_IN_LASTEXECUTION);
        }
        
        if(isTimeRanged())
        {
            throw new FacilityException(TimerErrorCodes.CANNOT_SET_PERIOD_FOR_TIME_RANGE_TIMER);
        }
        
        // Zero and negative periods are refused; the value is passed as a Long for the message.
        if(newPeriod < 0 || newPeriod == 0)
        {
            throw new FacilityException(TimerErrorCodes.PERIOD_CANNOT_BE_LESSTHAN_OR_EQUAL_TO_ZERO,new Object[]{new Long(newPeriod)});
        }
    }



    /**
     * @param numOfTimes
     * @throws FacilityException 
     */
    public void setNumberOfTimes(int numOfTimes) throws FacilityException
    {
        // numOfTimes is a new total, not a remaining count.
        validateStateAndNumberOfTimes(numOfTimes);
        
        if(numOfTimes == m_fullOfTimes)
            return ;
        
        // E.g. 10 total with 4 remaining means 6 done: a new total of 5 is refused, 6 ends the
        // task, and 12 leaves 6 remaining.
        if(numOfTimes < m_fullOfTimes - getRemainingScheduleCount() )
        {
            throw new FacilityException(TimerErrorCodes.TIMER_EXECUTED_NUMBER_OF_TIMES_MORE_THAN_NEW_NUMBER_OF_TIMES,new Object [] { String.valueOf(numOfTimes)});
        }
        
        // Written before m_fullOfTimes changes, because that helper derives the stored count from
        // the current total.
        updateScheduleCountInDB(numOfTimes);
        
        
        if(numOfTimes == m_fullOfTimes - getRemainingScheduleCount())
        {
            // The new total equals the runs already done: the count becomes 0, the task is removed
            // and cancelled, and its persisted record is deleted.
            m_scheduleCount = 0;
            m_fullOfTimes = numOfTimes;
            queuemanager.remove(this);
            cancel();
            if(isPersisted())
                getFacility().getPersistenceHelper().removeTimerTaskFromDB(m_taskId);
        }else
        {
            m_scheduleCount = numOfTimes - (m_fullOfTimes - getRemainingScheduleCount());
            m_fullOfTimes = numOfTimes;
        }    
    }

    /**
     * @param numOfTimes
     * @throws FacilityException
     */
    private void updateScheduleCountInDB(int numOfTimes)throws FacilityException
    {
        // Computes the same remaining count that setNumberOfTimes assigns afterwards: 0 when the
        // new total equals the runs done.
        int tempScheduleCount = 0;
        if(numOfTimes == m_fullOfTimes - getRemainingScheduleCount())
        {
        	tempScheduleCount = 0;
        }
        else
        {
            tempScheduleCount = numOfTimes - (m_fullOfTimes - getRemainingScheduleCount());
        }
        if(isPersisted())
            getFacility().getPersistenceHelper().updateTaskInDB(tempScheduleCount, m_taskId);
    }

    /**
     * @param numOfTimes
     * @throws FacilityException 
     */
    private void validateStateAndNumberOfTimes(int numOfTimes) throws FacilityException
    {
        // Checks run in this order, so a one-shot timer reports that error even for a bad count.
        if(getTimerOptions() == TimerOptions.FIRE_ONLY_ONCE)
        {
            throw new FacilityException(TimerErrorCodes.FIRE_ONLY_ONCE_TIMER_NUMBER_OF_TIMES_CANNOT_BE_MODIFIED);
        }
        
        if(isTimeRanged())
        {
            throw new FacilityException(TimerErrorCodes.CANNOT_SET_NUMBER_OF_TIMES_FOR_RANGE_TIMER);
        }
        
        // The upper bound holds for every int, so only the positive test matters: 0 and negatives
        // are refused.
        if(!((numOfTimes > 0) && (numOfTimes <= Integer.MAX_VALUE)))
        {
            throw new FacilityException(TimerErrorCodes.TIMER_NUMBER_OF_TIMES_CANNOT_NEGATIVE,new Object[]{new Long(numOfTimes)});
        }
        // A total of -10 marks an infinite timer, whose count cannot be set.
        if( m_fullOfTimes == -10)
        {
            throw new FacilityException(TimerErrorCodes.CANNOT_SET_NUMBER_OF_TIMES_FOR_INFINITELY_TIMER);
        }
    }

    

    /**
     * @param preExecutionObject
     * @throws FacilityException 
     */
    public void setPreExecutionObject(PreExecutionObject preExecutionObject) throws FacilityException
    {
        // A persisted task stores only the class name; a null argument then throws
        // NullPointerException before the field is set. For an unpersisted task, null simply
        // clears it.
        if(isPersisted())
            getFacility().getPersistenceHelper().updatePreOrPostCallbackObject(preExecutionObject.getClass().getName(), m_taskId, true); 
        
        this.m_preExecutionObject = preExecutionObject;
        
    }


    /**
     * @param postExecutionObject
     * @throws FacilityException 
     */
    public void setPostExecutionObject(PostExecutionObject postExecutionObject) throws FacilityException
    {

        // Same as the pre-callback, with false selecting the post slot.
        if(isPersisted())
            getFacility().getPersistenceHelper().updatePreOrPostCallbackObject(postExecutionObject.getClass().getName(), m_taskId, false);
        
        this.m_postExecutionObject = postExecutionObject;
    }
    
    /**
     * @throws FacilityException 
     */
    public void unsetPreExecutionObject() throws FacilityException
    {

        // The persisted pre slot is cleared with null.
        if(isPersisted())
            getFacility().getPersistenceHelper().updatePreOrPostCallbackObject(null,m_taskId, true);  
        
        this.m_preExecutionObject = null;
    }


    /**
     * @throws FacilityException 
     */
    public void unsetPostExecutionObject() throws FacilityException
    {

        if(isPersisted())
            getFacility().getPersistenceHelper().updatePreOrPostCallbackObject(null,m_taskId, false);
        
        this.m_postExecutionObject = null;
    }
    
    
    /**
     * Requires persistence support and a passing validation. The handback is replaced by the task
     * id as an Integer, so callbacks receive the id from then on, and the stored record names that
     * class.
     */
    public void persist(int taskId) throws FacilityException
    {
        if(false == this.m_timerFacility.isPersistenceSupport())
        {
            logFacility.log(Priority.ERROR, TimerLogIDs.PERSIST_NOTSUPPORTED);
            throw new FacilityException(TimerErrorCodes.PERSISTENCE_DOES_NOT_SUPPORT);
        }
        
        validateTaskForPersistence(taskId);
        
        this.m_taskId = taskId;
        m_handBackObject = new Integer(m_taskId);
        TimerTaskInfo info = createTimerTaskInfo(m_taskId);
        getFacility().getPersistenceHelper().persist(info);
        
        // Registered last, so isPersisted turns true only after the record is written; later
        // changes then write through.
        m_timerFacility.putTaskInMap(taskId, this.delegate);
        return ;
    }


    

    /**
     * @param taskId
     * @throws FacilityException 
     */
    private void validateTaskForPersistence(int taskId) throws FacilityException
    {
        // Checks in order: inactive delegate, already persisted, time-ranged, non-positive id, id
        // already in the map.
        if(!this.delegate.isActive())
        {
            logFacility.log( Priority.INFO,TimerLogIDs.ALREADY_COMPLETED_TIMERS_CANNOT_BE_PERSISTED);
            throw new FacilityException(TimerErrorCodes.TIMER_TASK_ALREADY_COMPLETED, new Object [] { String.valueOf(taskId)});
        }
         
        
        // Uses the current id, which is still the old one at this point.
        if(isPersisted())
        {
            logFacility.log(Priority.INFO, TimerLogIDs.TIMER_TASK_ALREADY_PERSISTED);
            throw new FacilityException(TimerErrorCodes.TIMER_TASK_ALREADYPERSISTED, new Object [] { String.valueOf(taskId)});
        }
        
        if(isTimeRanged())
        {
            logFacility.log(Priority.INFO, TimerLogIDs.PERSISTENCE_WILL_NOT_SUPPORT_FOR_TIMERANGE_TIMERS);
            throw new FacilityException(TimerErrorCodes.PERSISTENCE_WILL_NOT_SUPPORT_FOR_TIMERANGE_TIMERS);
        }
        

        if(taskId <= 0)
        {
            logFacility.log(Priority.INFO, TimerLogIDs.GIVEN_TASKID_IS_INVALID);
            throw new FacilityException(TimerErrorCodes.INVALID_TASKID, new Object [] { String.valueOf(taskId)});
        }
        
        if(m_timerFacility.isTaskInMap(taskId))
        {
            logFacility.log(Priority.ERROR, TimerLogIDs.TIMER_TASK_ALREADY_PERSISTED);
            throw new FacilityException(TimerErrorCodes.TIMER_TASK_ALREADYPERSISTED, new Object [] { String.valueOf(taskId)});
        }
    }
    
    public int getTaskId()
    {
        return m_taskId;
    }
    
    /**
     * @param taskId
     */
    public void setTaskId(int taskId)
    {
        this.m_taskId = taskId;
    }
    
    
    /**
     * True only when the facility map holds the current m_taskId; setTaskId changes which entry is
     * consulted.
     */
    public boolean isPersisted()
    {
        return m_timerFacility.isTaskInMap(this.m_taskId);
    }
    
    /**
     * @param timerTaskId
     * @return the persistence info of this task
     */
    private TimerTaskInfo createTimerTaskInfo(int timerTaskId)
    {
       // Snapshot of the current schedule. persist sets the handback to an Integer first, so its
       // class name is available here.
       TimerTaskInfo info = new TimerTaskInfo();
       info.setTaskId(timerTaskId);
       info.setCallBack(m_timedObject.getClass().getName());
       info.setHandBack(m_handBackObject.getClass().getName());
       info.setNoOfTimes(m_scheduleCount);
       info.setPeriod(m_period);
       info.setStartTime(m_nextExecutionTime);
       info.setTimerOptions(m_timerOptions.getScheduleType().getType());
       info.setModuleID(this.moduleID);
       info.setRelative(this.delegate.isRelativeTask());
       info.setFired(this.isExecuteCalled);
       info.setWaitTime(this.m_waitTime);
       if(null != m_preExecutionObject)
          info.setPreExclassname(m_preExecutionObject.getClass().getName());
       if(null != m_postExecutionObject)
          info.setPostExclassname(m_postExecutionObject.getClass().getName());
       
       return info;
    }
    
    /**
     * @throws FacilityException 
     */
    public void pause() throws FacilityException
    {
        // Defaults to -1 and is replaced on every path that does not throw.
        long l_waitTime = -1;
        this.validateTaskForPause();
        // Already due: one-shot timers and tasks with no runs left cannot be paused; others wait a
        // full period after resume.
        if(m_nextExecutionTime <= System.currentTimeMillis())
        {
            TimerOptions option = this.getTimerOptions();
            if(TimerOptions.FIRE_ONLY_ONCE == option)
                throw new FacilityException(TimerErrorCodes.ALREADY_COMPLETED_TIMERS_CANNOT_BE_PAUSED);
            else if(m_scheduleCount == 0)
            {
                throw new FacilityException(TimerErrorCodes.ALREADY_COMPLETED_TIMERS_CANNOT_BE_PAUSED);
            }
            else
            {
                l_waitTime = m_period;
            }
            
        }
        else
        {
            // Not yet due: the remaining delay is kept, e.g. next 30,000 at now 22,000 gives
            // 8,000.
            l_waitTime = m_nextExecutionTime - System.currentTimeMillis();
        }
        if(isPersisted())
            this.getFacility().getPersistenceHelper().updatePauseAndResume(this.m_taskId, l_waitTime, M_PAUSEDSTARTTIME, delegate.isRelativeTask());
        // Set before cloning, so the copy carries the wait time and the sentinel start that make
        // it paused.
        this.m_waitTime = l_waitTime;
        this.m_nextExecutionTime = M_PAUSEDSTARTTIME;
        // false skips the reschedule persistence write, which is already covered above; the copy
        // replaces this task in the delegate.
        InnerTimerTask task = rescheduleTask(new Date(M_PAUSEDSTARTTIME), this.delegate.isRelativeTask(), false);
        if (this.delegate != null)
        {
            this.delegate.setInnerTimerTask(task);
        }
    }


    /**
     * @throws FacilityException 
     */
    public void resume() throws FacilityException
    {
        // Read before the paused check; e.g. a wait of 8,000 at now 100,000 gives 108,000.
        long l_nextExecutionTime = System.currentTimeMillis() + m_waitTime; 
        long l_waitTime = -1;
        
        if(false == this.isPaused())
        {
            logFacility.log(Priority.ERROR, TimerLogIDs.NON_PAUSED_TIMERS_CANNOT_BE_RESUMED);
            throw new TaskNotPausedException(TimerErrorCodes.NON_PAUSED_TIMERS_CANNOT_BE_RESUMED);
        }
        
        // The persisted record gets -1 as its wait time along with the new start.
        if(this.isPersisted())
            this.getFacility().getPersistenceHelper().updatePauseAndResume(this.m_taskId, l_waitTime, l_nextExecutionTime, delegate.isRelativeTask());
        
        // Assigned directly, since setNextExecutionTime ignores changes while paused; cloneMe then
        // copies this unpaused time.
        this.m_nextExecutionTime = l_nextExecutionTime;
        InnerTimerTask task = rescheduleTask(new Date(this.m_nextExecutionTime), this.delegate.isRelativeTask(), false);
        if (this.delegate != null)
        {
            this.delegate.setInnerTimerTask(task);
        }
        // Reset on this instance after the copy is made.
        this.m_waitTime = l_waitTime;
    }
    
    
    /**
     * @throws FacilityException 
     */
    private void validateTaskForPause() throws FacilityException
    {
        // Checks an inactive delegate, then an existing pause, then a time range, in that order.
        if(!this.delegate.isActive())
        {
            logFacility.log( Priority.ERROR,TimerLogIDs.ALREADY_COMPLETED_TIMERS_CANNOT_BE_PAUSED);
            throw new FacilityException(TimerErrorCodes.ALREADY_COMPLETED_TIMERS_CANNOT_BE_PAUSED);
        }
        if(isPaused())
        {
            logFacility.log(Priority.ERROR, TimerLogIDs.TIMER_ALREADY_PAUSED);
            throw new TaskAlreadyPausedException(TimerErrorCodes.TIMER_ALREADY_PAUSED);
        }
        if(isTimeRanged())
        {
            logFacility.log(Priority.INFO, TimerLogIDs.PAUSE_WILL_NOT_SUPPORT_FOR_TIMERANGE_TIMERS);
            throw new FacilityException(TimerErrorCodes.TIMERANGE_TIMERS_CANNOT_BE_PAUSED);
        }
        
    }


    /**
     * @param waitPeriod
     * @throws FacilityException 
     */
    public void setWaitPeriod(long waitPeriod) throws FacilityException
    {
        // Only a paused task takes a new wait; the value is not checked, and resume adds it to the
        // clock.
        if(!this.isPaused())
            throw new TaskNotPausedException(TimerErrorCodes.CANNOT_SET_WAITTIME_FOR_NONPAUSED_TIMERS);
        if(isPersisted())
            this.getFacility().getPersistenceHelper().updatePauseAndResume(this.m_taskId, waitPeriod, m_nextExecutionTime, delegate.isRelativeTask());
        this.m_waitTime = waitPeriod;
    }
    
    /**
     * @return the m_timerFacility
     */
    public TimerFacilityImpl getFacility()
    {
        // Also used for the statistics flag and the persistence helper.
        return m_timerFacility;
    }
}
