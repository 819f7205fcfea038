/*
 * Keeps a FIFO queue on a doubly linked chain from head to last, where put appends and take, poll
 * and getEntry remove from head. Every state change runs under the queue's monitor, which is also
 * takeGuard, so takers block with wait on it and putEntry wakes one of them with notify while
 * waitingForTake is positive. count tracks the number of linked entries and is the basis for
 * isEmpty, isFull and the iterator's modification check. The value methods wrap objects in
 * DoubleObjectEntryImpl, while the Entry methods work on caller-supplied DoubleLinkedEntry nodes.
 */
package com.huawei.dopra.util.collection;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public class SyncDoubleLinkedListQueue
{

    DoubleLinkedEntry    head = null;
    DoubleLinkedEntry    last = null;
    int capacity;
    int count = 0;
    /**
     * Counts threads parked in takeEntry or pollEntry; putEntry notifies only while this is above
     * zero.
     */
    protected int         waitingForTake;
    /**
     * The queue itself, so a taker waiting in take or poll, which hold this queue's monitor,
     * releases that monitor and put can get in.
     */
    protected final Object takeGuard;

    public SyncDoubleLinkedListQueue()
    {
        this.waitingForTake = 0;
        this.takeGuard = this;
        capacity = Integer.MAX_VALUE; 
    }


    public SyncDoubleLinkedListQueue(int capacity)
    {
        this.waitingForTake = 0;
        this.takeGuard = this;
        this.capacity = capacity;
    }

    public DoubleLinkedEntryIterator getElements()
    {
        return new DoubleLinkedListIterator();
    }
    
    public final boolean contains(DoubleLinkedEntry entry)
    {
        return entry.inChain();
    }
    
    public synchronized int size()
    {
        return count;
    }
    
    public boolean isEmpty()
    {
        synchronized(this)
        {
            return count == 0;
        }
    }
    
    public boolean isFull()
    {
        synchronized(this)
        {
            return count >= capacity;
        }
    }

    public synchronized Object take()
    {
        // take, peek and poll cast to DoubleObjectEntry, so they expect entries created by put
        // rather than arbitrary nodes passed to putEntry.
        DoubleObjectEntry entry = (DoubleObjectEntry)takeEntry();
        if(entry == null)
        { 
          return null; 
        }
        else
        {
          return entry.getValue();
        }
    }

    public synchronized Object peek()
    {
        DoubleObjectEntry entry = (DoubleObjectEntry)peekEntry();
        if(entry == null)
        { 
          return null; 
        }
        else
        {
          return entry.getValue();
        }
    }

    public synchronized Object poll(long msecs)
    {
        DoubleObjectEntry entry = (DoubleObjectEntry)pollEntry(msecs);
        if(entry == null)
        { 
          return null; 
        }
        else
        {
          return entry.getValue();
        }
    }


    public synchronized void put(Object obj)
    {
        putEntry( new DoubleObjectEntryImpl(obj) );
    }

    public synchronized DoubleLinkedEntry getEntry()
    {
        // On an empty queue head is null; removeEntry then returns false at its isEmpty check, and
        // null is returned.
        DoubleLinkedEntry entry = head;
        removeEntry(entry);
        return entry;    
    }

    public synchronized DoubleLinkedEntry peekEntry()
    {
        return head;
    }

    public DoubleLinkedEntry takeEntry()
    {
        DoubleLinkedEntry x = null;
        if(x != null)
        { 
          return x;
        }
        else
        {
            synchronized(takeGuard)
            {
                try
                {
                    // Waits with no timeout until getEntry finds an entry; the loop retests after
                    // every wakeup, since a wakeup alone does not guarantee an entry is left.
                    for(;;)
                    {
                        x = getEntry();
                        if(x != null)
                          break;
                        waitingForTake++;
                        takeGuard.wait();
                        waitingForTake--;
                    }
                }
                catch(InterruptedException ex)
                {
                    // On interrupt the pending notification is passed on to another waiter, and x,
                    // still null, is returned instead of rethrowing.
                    takeGuard.notify();
                    waitingForTake--;
                    return x;
                }
                return x;
            }
        }
    }

 
 public DoubleLinkedEntry pollEntry(long msecs)
    {
        DoubleLinkedEntry x = null;
        if(x != null)
          return x;
        else
        {
            synchronized(takeGuard)
            {
                try
                {
                    long waitTime = msecs;
                    // With msecs of zero or less, start stays 0 and the first empty check breaks
                    // out at once, returning null.
                    long start = msecs <= 0L ? 0L : System.currentTimeMillis();
                    for(;;)
                    {
                        x = getEntry();
                        if(x != null || waitTime <= 0L)
                          break;

                        waitingForTake++;
                        takeGuard.wait(waitTime);
                        waitingForTake--;
                        // Remaining time is recomputed from the original budget: with msecs 500
                        // and a wakeup after 200 ms, waitTime becomes 300; once 500 ms have passed
                        // it is zero or less, and null is returned.
                        waitTime = msecs - (System.currentTimeMillis() - start);
                    }
                }
                catch(InterruptedException ex)
                {
                    takeGuard.notify();
                    waitingForTake--;
                    return x;
                }
                return x;
            }
        }
    }

    public synchronized void clear()
    {
         head = null;
         last = null;
         count = 0;
    }


    //  return the n first elements and remove it from the list, 
    //  of the DoubleLinkList
    public synchronized DoubleLinkedEntry getEntries(int number )
    {
      DoubleLinkedEntry entry = head;
      DoubleLinkedEntry next = null;
      

      // When number covers the whole queue, clear is called and the old head, still linked to the
      // rest, is returned as the full chain.
      if (number  >= size() )
      {
          clear();
      }
      else 
      {
          next = head;
          // Walks number - 1 links, lowering count at each step, then once more for the first
          // entry: with A B C D E and number 2, next stops at B, count goes from 5 to 3, C becomes
          // head, and A B is returned.
          for (int i=1; i < number; i++)
          {
              next = next.getNext();
              count--;
          }
          count--;

          head = next.getNext();   // new head
          head.setPrevious(null);
          next.setNext(null);      // make end of the new list
      }

      return entry;    
    }


    //  Removes an certain element of the DoubleLinkList
    public synchronized boolean removeEntry(DoubleLinkedEntry entry)
    { 
        if (isEmpty() == true || contains(entry) == false)
        {
            return false;
        }
        else
        {
            // head and last are moved to the entry's neighbours before removeFromChain is called
            // on it.
            if (entry == head)
            {
                head = entry.getNext();
            }
            if (entry == last)
            {
                last = entry.getPrevious();	
            }

            entry.removeFromChain();
            count--;
            return true;
        }
    }


    public synchronized void putEntry(DoubleLinkedEntry entry)
    {
        
      if ( isEmpty())
      {
          last = entry;
          head = entry;
          entry.addToChain(null,null);
      }
      else
      {
          entry.addToChain(last,null);
          last  = entry;
      }
      count++;
      if (waitingForTake > 0)
      {
          takeGuard.notify();
      }
    }

  
  private class DoubleLinkedListIterator implements DoubleLinkedEntryIterator
  {
      private DoubleLinkedEntry currentEntry;
      private DoubleLinkedEntry lastEntry;
      /**
       * Queue size when the iterator was made; next and remove compare it with count, and hasNext
       * does not check it.
       */
      int snapshot;

      public DoubleLinkedListIterator()
      {
          snapshot = count;
          currentEntry = SyncDoubleLinkedListQueue.this.head;
      }

      public boolean hasNext()
      {
          return currentEntry != null;	
      }

      public DoubleLinkedEntry next()
      {
          checkForComodification();
          if (currentEntry == null)
          {
              throw new NoSuchElementException();
          }
          else
          {
             DoubleLinkedEntry returnEntry = currentEntry;
             currentEntry = currentEntry.getNext();
             lastEntry = returnEntry;
             return returnEntry;
          }
      }
    
      /**
       * Removes the entry last returned by next, then lowers snapshot to match.
       */
      public void remove()
      {
          checkForComodification();
          SyncDoubleLinkedListQueue.this.removeEntry(lastEntry);
          snapshot--;
      }

      final void checkForComodification()
      {
          if (snapshot != count)
          {
              throw new ConcurrentModificationException();
          }
      }    
  }


}
