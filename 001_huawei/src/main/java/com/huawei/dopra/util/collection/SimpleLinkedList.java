package com.huawei.dopra.util.collection;

import java.util.Vector;

/**
 * Provide a one-directional linked list of objects.
 */

public class SimpleLinkedList
{
  // The list uses a hidden start node: head always references it and
  // head.next is the first element (null if the list is empty).
  // tail references the last node, or the start node when the list is empty.

  protected LinkedNode  head;
  protected LinkedNode  tail;

    int count = 0;

    public SimpleLinkedList()
    {
       head = new LinkedNode(null);
       tail = head;
    }

    /**
     * Appends after tail, then wakes threads waiting in poll on this list's monitor.
     */
    public synchronized void put(Object x)
    {
        LinkedNode node = new LinkedNode(x);
        tail.next = node;
        tail = node;
        count++;
        notifyAll();
    }

    /**
     * The first real node becomes the new start node, with its value cleared. Returns null when
     * the list is empty.
     */
    protected synchronized Object extract()
    {
         Object x = null;
         LinkedNode first = head.next;
         if (first != null)
         {
            x = first.value;
            first.value = null;
            head.next = null;
            head = first;
            count--;
         }
         return x;
    }

   /**
    * msecs 0 retries once without waiting, and a negative value returns after one check. A
    * positive value waits until the deadline, recomputed after each wakeup because wait can return
    * early.
    */
   public synchronized Object poll(long msecs)
   {
       Object x = extract();
       if (x != null)
       {
           return x;
       }
       else
       {
            try
            {
                if (msecs == 0)   // do not wait
                {
                      return extract();
                }
                else  // use timeout
                {
                    long waitTime = msecs;
                    long start = (msecs <= 0) ? 0 : System.currentTimeMillis();
                    for(;;)
                    {
                        x = extract();
                        if (x != null || waitTime <= 0)
                        {
                            return x;
                        }
                        wait(waitTime);
                        // E.g. msecs 500 and 200 ms elapsed leave a waitTime of 300.
                        waitTime = msecs - (System.currentTimeMillis() - start);
                    }
                }
            }
            catch (InterruptedException ex)
            {
                // Passes a notification this thread may have taken on to another waiter.
                notify();
                return x;
            }
       }
   }

   /**
    * Not synchronized; it copies the values from the first real node to the end.
    */
   public Vector getAllElements()
   {
    Vector elements = new Vector(10);
    Object value = null;
    LinkedNode node = head.next;
    while( node != null)
    {
      value = node.value;
      node = node.next;
      elements.add(value);
    }
    return elements;
   }

  static public void main(java.lang.String[] args)
  {
    SimpleLinkedList list = new SimpleLinkedList();
    for (int i = 0; i < 10; i++)
    {
        list.put(new StringBuffer("String").append(i).toString());
    }
  }
}
