/*
 * Keeps pending timer tasks in an array-backed binary min-heap keyed on next execution time, with
 * the root at index 1 and slot 0 unused, and starts a TimerThread on construction. Each task
 * records its own heap index, and every move updates it, so remove finds a task without searching.
 * Heap changes run under the queue's monitor and end with notifyAll, so threads waiting on the
 * queue can look at the earliest task again.
 */
package com.huawei.dopra.facilities.timer;

import com.huawei.isap.threadpool.ThreadPool;

/**
 * Priority queue (binary heap, 1-based) of timer tasks ordered by next execution time.
 * It creates the timer thread that schedules the tasks and shuts it down.
 */
public class TaskQueue implements TimerErrorCodes
{
    /**
     * Stays Integer.MAX_VALUE unless the constructor gets a positive maxsize or set_MAXPOOLSIZE is
     * called.
     */
    private int maxPoolSize = Integer.MAX_VALUE;

    private TimerThread timerRunnable = null;

    private TimerTaskImpl[] m_queue = null;

    private int m_size = 0;

    TaskQueue(int initialPoolSize, int maxsize, String moduleName, ThreadPool threadPool)
    {
        if(maxsize>0)
            maxPoolSize = maxsize;
        // One extra slot because index 0 is unused; an initialPoolSize of 10 gives length 11.
        m_queue = new TimerTaskImpl[initialPoolSize+1];

        timerRunnable = new TimerThread(this, moduleName, threadPool);

        Thread workThread = new Thread(timerRunnable);
        workThread.start();
    }

    void add(TimerTaskImpl task) throws MaximumPoolSizeReachedException
    {
        if (task == null)
            return;

        synchronized(this)
        {
            // m_size already counts the new task, so the array is full once m_size reaches
            // m_queue.length.
            if (++m_size >= m_queue.length)
            {
                // Capacity doubles from length-1: with length 11, capacity 10 would become 20, and
                // if maxPoolSize is below 20 the increment is undone and the add fails.
                if (2*(m_queue.length -1)> maxPoolSize)// means next max size will be > max pool size 
                {
                    m_size--;
                    throw new MaximumPoolSizeReachedException(TIMER_MAX_POOLSIZE_REACHED);
                }

                //Now resize the array.
                TimerTaskImpl[] newqueue = new TimerTaskImpl[2*(m_queue.length -1)+1];
                // Copies slots 0 to m_size-1, which holds every existing task; the new task's slot
                // is filled next.
                System.arraycopy(m_queue, 0, newqueue, 0, m_size);
                m_queue = newqueue;
                task.getFacility().timerPoolSize = m_queue.length-1;//Complete pool size, excluding zeroth index which is not used
            }//if

            m_queue[m_size] = task;
            m_queue[m_size].setIndex(m_size);
            fixUp(m_size);

            // Wakes waiters only when the new task became the earliest, since otherwise the next
            // due time is unchanged.
            if (getMin() == task)
                this.notifyAll();
        }
    }

    TimerTaskImpl getMin()
    {
        synchronized(this)
        {
            // Null when the queue is empty, because removal and clear null out vacated slots.
            return m_queue[1];
        }
    }

    void remove(TimerTaskImpl task)
    {
        synchronized(this)
        {
            int n = task.getIndex();

            if(task.getState() == TimerTaskImpl.getCANCELLED())
                return;

            // The stored index must still point at this task, otherwise nothing is removed.
            if (!task.equals(m_queue[n]))
                return;

            task.setState(TimerTaskImpl.getCANCELLED());
            // The last task fills the gap and is sifted both ways, since it may be earlier than
            // its new parent or later than its children; when n equals m_size the slot simply
            // becomes null and both sifts stop at once.
            m_queue[n] = m_queue[m_size];
            m_queue[n].setIndex(n);
            m_queue[m_size--] = null;
            fixUp(n);
            fixDown(n);

            // Ensure TimerThread handles this appropriately
            this.notifyAll();
        }
    }

    void rescheduleMin(long newTime)
    {
        synchronized(this)
        {
            m_queue[1].setNextExecutionTime(newTime);
            // Only sifting down is needed because the root has no parent.
            fixDown(1);
            this.notifyAll();
        }
    }

    boolean isEmpty()
    {
        synchronized(this)
        {
            return (m_size==0);
        }
    }

    void clear()
    {
        for (int i = 1; i <= m_size; i++)
            m_queue[i] = null;

        m_size = 0;
    }

    private void fixUp(int k)
    {
        // Skips an index past the end, as happens after removing the last element.
        if (k > m_size) 
        {
            return;
        }

        int j;
        while (k > 1)
        {
            // Parent in a 1-based heap is k/2; slot 5 has parent 2.
            j = k >> 1;
            if (m_queue[j].getNextExecutionTime() <= m_queue[k].getNextExecutionTime())
            { 
                break;
            }
            TimerTaskImpl tmp = m_queue[j];
            m_queue[j] = m_queue[k]; 
            m_queue[j].setIndex(j);
            m_queue[k] = tmp; 
            m_queue[k].setIndex(k);
            k = j;
        }
    } 

    private void fixDown(int k)
    {
        int j;
        while ((j = k << 1) <= m_size)
        {
            // Children of k are 2k and 2k+1; the earlier one is chosen, and 2k alone is used when
            // 2k+1 is past the end.
            if (j < m_size && m_queue[j].getNextExecutionTime() >m_queue[j+1].getNextExecutionTime())
                j++; // j indexes smallest kid

            if (m_queue[k].getNextExecutionTime() <= m_queue[j].getNextExecutionTime())
                break;

            TimerTaskImpl tmp = m_queue[j];  m_queue[j] = m_queue[k]; 
            m_queue[j].setIndex(j);
            m_queue[k] = tmp;
            m_queue[k].setIndex(k);
            k = j;
        }

    }

    /**
     * Adding the same difference to every due time keeps the heap order intact, so no sifting is
     * done.
     */
    public void systemTimeChanged(long timeDifference)
    {
        synchronized(this)
        {
            TimerTaskImpl task = null;
            for(int i=1; i<=m_size; i++){
                task = m_queue[i];
                if(task!=null)
                    task.setNextExecutionTime( task.getNextExecutionTime()+timeDifference);
            }
            this.notifyAll();
        }
    }

    public void set_MAXPOOLSIZE(int maxvalue)
    {
        this.maxPoolSize = maxvalue;
    }    

    public synchronized void shutdown()
    {
        timerRunnable.shutdown();
        this.notifyAll();
    }

    public int getActiveTaskNos(){
        return m_size;
    }

    /**
     * Includes the unused slot 0, so it is one more than the task capacity.
     */
    public int getQueueSize(){
        if(m_queue != null)
            return m_queue.length;
        return 0;
    }

    public int getMaxActiveTaskNos(){
        return maxPoolSize;
    }
}
