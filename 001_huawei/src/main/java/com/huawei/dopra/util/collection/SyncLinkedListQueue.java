package com.huawei.dopra.util.collection;

/**
 * Basic linked list based implementation of SynchronizedLinkedListQueue.
 * Uses a one-directional linked list, and allows unbounded size.
 **/

public class SyncLinkedListQueue implements Channel
{

    /**
     * Dummy header node of list. The first actual node, if it exists, is always
     * at head_.next.
     **/
    protected SingleObjectEntry head_;


    /**
     * Serializes producers and is the monitor on which takers wait, so put and take meet here.
     */
    protected final Object putLock_ = new Object();

    /**
     * The number of threads waiting in take or poll.
     * Notifications are provided in put only if greater than zero.
     **/
    protected int waitingForTake_;

    /**
     * Last node of list. Put() appends to list, so modifies last_
     **/
    protected  SingleObjectEntry last_;


    public SyncLinkedListQueue()
    {
         waitingForTake_ = 0;
        // Make a dummy node to hold at head.
        head_ = new SingleObjectEntryImpl(null);
        last_ = head_;
    }

    /**
     * Locks the tail node for the append. On an empty queue last_ is head_, the same monitor that
     * extract holds, so an append and a take cannot interleave on that node.
     */
    protected void putEntry (  SingleObjectEntry x )
    {
        synchronized (putLock_)
        {
            synchronized (last_)
            {
                last_.setNext(x);
                last_ = x;
            }
            if (waitingForTake_ > 0)
            {
                putLock_.notify();
            }
        } //synchronized
    }

    public SingleObjectEntry peekEntry()
    {
        synchronized(head_ )
        {
            return (SingleObjectEntry)head_.getNext();
        }
    }

    /**
     * Main mechanics for take
     **/
    public SingleObjectEntry takeEntry() throws InterruptedException
    {
       // A pending interrupt is reported, and its flag cleared, before any element is taken.
       if (Thread.interrupted())
       {
           throw new InterruptedException();
       }

       // try once without lock
       SingleObjectEntry x = extract();
       if (x != null)
       {
           return x;
       }
       else
       {
            synchronized(putLock_ )
            {
               try
               {
                   // Counted before the first wait so that put notifies while this thread is
                   // waiting.
                   waitingForTake_++;
                   for(;;)
                   {
                       x = extract();

                       if (x != null)
                       {
                           waitingForTake_--;
                           return x;
                       }
                       else
                       {
                           putLock_.wait();
                       }
                   }
               }
               catch(InterruptedException ex)
               {
                   // Passes on a notification this thread may have received, so another taker is
                   // not left waiting while an element is queued.
                   waitingForTake_--;
                   putLock_.notify();
                   throw ex;
               }
            }
       }
    }


    /**
     * Main mechanics for poll(timeout)
     **/
    public SingleObjectEntry pollEntry(long msecs) throws InterruptedException
    {
        if (Thread.interrupted())
        {
            throw new InterruptedException();
        }

        // try once without lock
        SingleObjectEntry x = extract();
        if (x != null)
        {
            return x;
        }
        else
        {
             synchronized(putLock_ )
             {
                 try
                 {
                     long waitTime = msecs;
                     // msecs <= 0 makes one attempt. Otherwise the remaining time is recomputed
                     // after each wakeup, e.g. msecs 200 with 50 ms elapsed leaves 150.
                     long start = (msecs <= 0) ? 0 : System.currentTimeMillis();
                     waitingForTake_++;
                     for(;;)
                     {
                         x = extract();
                         if (x != null || waitTime <= 0)
                         {
                             break;
                         }
                         putLock_.wait(waitTime);
                         waitTime = msecs - (System.currentTimeMillis() - start);
                     }
                     waitingForTake_--;
                     return x;
                  }
                  catch(InterruptedException ex)
                  {
                      waitingForTake_--;
                      putLock_.notify();
                      throw ex;
                  }
             }
        }
    }



     /**
     * Main mechanics for take/poll.
     * Returns next iem, or null if empty
     **/
    protected synchronized SingleObjectEntry extract()
    {
        synchronized(head_) // the dummy head node is also used as lock for the list start
        {
             // The first real node becomes the new dummy head_, so when the queue drains head_ and
             // last_ are the same node again and the next put links after it.
             SingleObjectEntry first = (SingleObjectEntry) head_.getNext();
             if (first != null)
             {
                 head_ = first;
             }
             return  first;
        }
    }

  
    public void put(Object x) throws InterruptedException
    {
        if (x == null)
        {
            throw new IllegalArgumentException();
        }
        if (Thread.interrupted())
        {
            throw new InterruptedException();
        }
        SingleObjectEntry entry = new SingleObjectEntryImpl(x);  // Ensure non-null for extract
        putEntry(entry);
    }


    /**
     * Never times out: the queue is unbounded, so msecs is ignored and the result is always true.
     */
    public boolean offer(Object x, long msecs) throws InterruptedException
    {
        put(x);
        return true;
    }

 
    public Object take() throws InterruptedException
    {
        // takeEntry either returns a non-null entry or throws, so no null check is needed.
        return takeEntry().getValue();
    }

    public Object peek()
    {
        SingleObjectEntry first = peekEntry();
        if(first == null)
          return null;
        else
          return first.getValue();
    }

    public boolean isEmpty()
    {
        synchronized(head_)
        {
            return head_.getNext() == null;
        }
    }
  
    public Object poll(long msecs) throws InterruptedException
    {
        SingleObjectEntry entry = pollEntry(msecs);
        if(entry == null)
          return null;
        else
          return entry.getValue();
    }

}
