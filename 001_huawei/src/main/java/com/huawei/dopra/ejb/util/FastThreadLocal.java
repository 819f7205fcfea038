/*
 * Stores one value per thread, keyed by Thread identity, in a fixed-size array of chained buckets.
 * Each constructor call starts a daemon recycler thread that runs run() forever and periodically
 * unlinks the entries of threads that have died. set, remove and the recycler change bucket chains
 * under a lock on the table. get, get(Thread) and listThreads walk the chains without that lock. A
 * thread's bucket is its hash code with the sign bit cleared, modulo the table length.
 */
package com.huawei.dopra.ejb.util;

import com.huawei.dopra.util.BasicUtilsDebug;

import java.util.ArrayList;

public class FastThreadLocal implements Runnable
{
    private final Entry _table[];
    /**
     * The field initializer runs before the constructor body, so the timeout is read from the
     * system property once per instance, before the recycler starts.
     */
    private final int _staleTimeout = getStaleTimeout();
    
    private static final int TABLE_SIZE = 1103;
    
    /**
     * Used only to number recycler thread names, and incremented without synchronization.
     */
    private static int recyclerThreadCount = 0; 
    
    public FastThreadLocal()
    {
	this(TABLE_SIZE);
    }
    
    public FastThreadLocal(int size)
    {
        // The size must be positive; with zero buckets the modulo in get and set throws
        // ArithmeticException.
        _table = new Entry[size];
        
        // Name the recycler thread after the class that created this instance
        String className = "com.huawei.dopra.ejb.util.FastThreadLocal";
        // The caller is the frame just after the last FastThreadLocal frame. For example, with
        // frames FastThreadLocal(int), FastThreadLocal(), Foo.bar, lastIndexOf returns 1, so the
        // thread is named after Foo.
        StackTraceElement[] stackTraceElements = new java.lang.Exception().getStackTrace();
        int len = stackTraceElements.length;
        ArrayList list = new ArrayList(10);
        for (int i = 0; i < len; i++) {
            list.add(stackTraceElements[i].getClassName());
        }
        int ibegin;
        if ((ibegin = list.lastIndexOf(className)) != -1) {
            className = stackTraceElements[ibegin + 1].getClassName();
        }
        String name = "FastThreadLocal Recycler-" + (recyclerThreadCount++) + " (" + className + ")";
        
        Thread thread = new Thread(this, name);
        // NORM_PRIORITY is 5, so the recycler runs at priority 3, and as a daemon it does not keep
        // the JVM alive.
        thread.setPriority(Thread.NORM_PRIORITY - 2);
        thread.setDaemon(true);
        thread.start();
    }
    
    public Object get()
    {
        Thread thread = Thread.currentThread();
        Entry entry;
        
        // Masking keeps the index non-negative. For example, a hash code of 2210 with 1103 buckets
        // lands in bucket 2210 % 1103 = 4.
        int hash = (thread.hashCode() & 0x7FFFFFFF) % _table.length;
        for (entry = _table[hash]; null != entry; entry = entry.next)
        {
            if (entry.thread == thread)
                break;
        }
        if (null != entry)
            return entry.value;
        // A missing entry and a stored null both return null, so callers cannot tell them apart.
        return null;
    }
    
    public void set(Object value)
    {
        Thread thread = Thread.currentThread();
        Entry entry;
        
        int hash = (thread.hashCode() & 0x7FFFFFFF) % _table.length;
        for (entry = _table[hash]; null != entry; entry = entry.next)
        {
            if (entry.thread == thread)
                break;
        }
        // An existing entry is updated in place without locking. Only the current thread adds its
        // own key, so the same thread never gets two entries.
        if (null != entry)
        {
            entry.value = value;
            return;
        }
            
        entry = new Entry(value, thread);
        
        // The new entry is pushed at the head of the bucket under the table lock, the same lock
        // the recycler and remove use when they relink chains.
        synchronized (_table)
        {
            entry.next = _table[hash];
            _table[hash] = entry;
        }
    }

    /**
     * Same lookup as get(), but for any thread, so one thread can read another's value.
     */
    public Object get(Thread thread)
    {
        Entry entry;
        
        int hash = (thread.hashCode() & 0x7FFFFFFF) % _table.length;
        for (entry = _table[hash]; null != entry; entry = entry.next)
        {
            if (entry.thread == thread)
                break;
        }
        if (null != entry)
            return entry.value;
        return null;
    }
    
    public void remove(Thread thread)
    {
        // Locks the Thread object and then the table, and unlinks only the first entry for that
        // thread in its bucket; an absent thread is a no-op.
        synchronized(thread)
        {
            int hash = (thread.hashCode() & 0x7FFFFFFF) % _table.length;
                        
            synchronized (_table)
            {
                Entry entry = _table[hash];
                if (null == entry)
                    return;
                
                if (entry.thread == thread)
                {
                    _table[hash] = entry.next;
                    return;
                }
                
                while((null != entry.next) && (entry.next.thread != thread))
                {
                    entry = entry.next;
                }
                if (null != entry.next)
                    entry.next = entry.next.next;
            }
        }
    }

    public Thread[] listThreads(Object value)
    {
        Thread[] threads = null;
        
        for (int i = 0; i < _table.length; i++)
        {
            for (Entry entry = _table[i];
                 entry != null;
                 entry = entry.next)
            {
                // A null argument matches every entry. Otherwise values are compared by identity,
                // not equals. When nothing matches, null is returned rather than an empty array.
                if ((value == null) || (entry.value == value))
                    threads = getThreads(entry, threads);
            }
        }
        return(threads);
    }
    
    private Thread[] getThreads(Entry entry, Thread[] threads)
    {
        if (threads == null)
        {
            threads = new Thread[1];
            threads[0] = entry.thread;
        }
        else
        {
            // The array grows by one per match, so n matches copy about n²/2 elements in total.
            Thread[] newThreads = new Thread[threads.length + 1];
            System.arraycopy(threads, 0, newThreads, 0, threads.length);
            newThreads[threads.length] = entry.thread;
            threads = newThreads;
        }
        return(threads);
    }
    
    /**
     * This is a recycler thread.  It checks for thread local data associated with
     * threads that have died and deletes the entries so they can be GCed.
     */
    public void run()
    {
        // The loop never ends; an interrupt is only printed, and the sweep runs anyway.
        for (;;)
        {
            try
            {
                Thread.sleep(_staleTimeout);
            }
            catch (InterruptedException e)
            {
                    BasicUtilsDebug.print(e);
            }
            
            for (int i = 0; i < _table.length; i++)
            {
                // The lock is taken per bucket, so set and remove on other buckets can proceed
                // between steps of a sweep.
                synchronized (_table)
                {
                    Entry entry = _table[i];
                    
                    // Dead entries are first dropped from the head of the bucket. The walk below
                    // then unlinks dead successors, advancing only past live entries so that
                    // consecutive dead ones are all removed.
                    while (entry != null && !entry.thread.isAlive())
                    {
                        _table[i] = entry.next;
                        entry = entry.next;
                    }
                    
                    if (entry != null)
                    {
                        while (entry.next != null)
                        {
                            if (!entry.next.thread.isAlive())
                                entry.next = entry.next.next;
                            else
                                entry = entry.next;
                        }
                    }
                }
            }
        }
    }

    private static int getStaleTimeout()
    {
        // The default is 300000 ms, five minutes. A non-numeric property value is printed and the
        // default kept.
        int staleTimeout = 300000;
        
        String value = System.getProperty("THREADLOCAL_STALE_TIMEOUT");
        if (value != null)
        {
            try
            {
                staleTimeout = Integer.parseInt(value);
            }
            catch (NumberFormatException e)
            {
                
                BasicUtilsDebug.print(e);
            }
        }
        return(staleTimeout);
    }

    /**
     * The thread key is final, while the value and the chain link change in place.
     */
    private static final class Entry
    {
        final Thread thread;
        Object value;
        Entry next;
        
        Entry(Object value, Thread thread)
        {
            this.value = value;
            this.thread = thread;
        }

        Entry(Object value)
        {
            this.value = value;
            this.thread = null;
        }
    }
}
