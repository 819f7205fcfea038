/*
 * Maps object keys to values in a chained hash table whose capacity, size and insert, remove and
 * clear bookkeeping come from the Hash superclass. Each table slot heads a singly linked chain of
 * HashMapEntryImpl nodes, and the slot is chosen by the key's non-negative hash modulo the table
 * length. The synchronized put, get and remove delegate to putEntry, getEntry and removeEntry,
 * which, like rehash and clear, take no lock themselves. rehash relinks every entry into a new
 * array sized by capacity.
 */
package com.huawei.dopra.util.collection;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ObjectHashMap extends Hash
{

    /**
     * Bucket array whose length is the divisor in every index calculation; rehash recomputes each
     * entry's index against the new length.
     */
    private HashMapEntry table[]; 

    public ObjectHashMap(int capacity, float loadFactor)
    {
        super(capacity, loadFactor); 
        table = new HashMapEntry[this.capacity];        
    }

    public ObjectHashMap()
    {
        this(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR); 
    }
    
    public ObjectHashMap(int capacity)
    {
        this(capacity, DEFAULT_LOAD_FACTOR); 
    }
    
    public synchronized void put(Object key, Object value)
    {
        // A fresh entry is created on every call; when the key already exists, putEntry swaps it
        // in for the old entry instead of updating the old entry's value.
        HashMapEntry entry = new HashMapEntryImpl(key, value);
        putEntry(entry);
    }


    public synchronized Object get(Object key)
    {
        HashMapEntry result = getEntry(key);
        if (result == null) return null;
        return result.getValue();
    }

    public synchronized Object remove(Object key)
    {
        HashMapEntry result = removeEntry(key);
        if (result == null) return null;
        return result.getValue();
    }
    
    public Iterator iterator()
    {
        return new TableIterator(); 
    }
    
    private class TableIterator implements Iterator
    {
        /**
         * The array is captured once, so a later rehash that replaces table is not seen by this
         * iterator.
         */
        ObjectKeyEntry[] entries = table; 
        ObjectKeyEntry last = null; 
        int index = -1; 
        boolean loaded = false; 
        /**
         * The guard compares the map's size at creation with its current size, not a separate
         * modification counter.
         */
        protected int expectedModCount = size();
        public boolean hasNext()
        {
            // loaded records that index already points at an unreturned slot, so repeated hasNext
            // calls do not advance; after next clears it, the scan resumes at index + 1.
            if(false == loaded)
            {
                for(int i = index + 1; i < entries.length; i++)
                {
                    if(entries[i] != null)
                    {
                        index = i; 
                        loaded = true; 
                        break; 
                    }
                }
            }
            return loaded; 
        }
        
        public Object next()
        {
            if (size != expectedModCount) throw new ConcurrentModificationException();
            if(false == hasNext())
            {
                throw new NoSuchElementException();
            }
            loaded =  false; 
            return last = entries[index];
        }
        
        public void remove()
        {
            if (size != expectedModCount) throw new ConcurrentModificationException();
            synchronized(this)
            {
                if(last == null)
                {
                    throw new NoSuchElementException();
                }
                // Removal goes through removeEntry by key, and last is then cleared, so a second
                // remove without an intervening next throws NoSuchElementException.
                removeEntry(last.getKey());
                last = null;
                // Lowered by one for the entry this call removed, so later size checks expect one
                // entry fewer.
                expectedModCount--;
            }
        }
    }

    public void putEntry(HashMapEntry entry)
    {
        // getHash is masked non-negative, so the remainder is a valid index; for example, a key
        // whose hashCode is -5 gets hash 2147483643, which lands in slot 11 of a 16-slot table.
        int index = entry.getHash()%table.length;
        if(table[index] == null)
        {
            table[index] = entry; 
        }
        else 
        {
            // A matching key anywhere in the chain, its first entry included, is replaced in place:
            // the new entry takes over the old entry's successor and the old entry is detached.
            HashMapEntry oldEntry = table[index];
            HashMapEntry previous = null; 
            while(oldEntry != null)
            {
                if(entry.getKey().equals(oldEntry.getKey()))
                {
                    if(previous == null) table[index] = entry; else previous.setNextHashEntry(entry);
                    entry.setNextHashEntry(oldEntry.getNextHashEntry());
                    oldEntry.setNextHashEntry(null);
                    return; 
                }
                previous = oldEntry; 
                oldEntry = (HashMapEntry)oldEntry.getNextHashEntry();
            }
            // No key matched, so the new entry is appended after the chain's last node; this case
            // and the empty-bucket case both reach insert, while a replacement returns before it.
            previous.setNextHashEntry(entry); 
        }
        entry.setNextHashEntry(null); 
        insert(); 
    }
    
    public HashMapEntry getEntry(Object key)
    { 
        HashMapEntry tab[] = table; 
        HashMapEntry e; 
        int index = HashMapEntryImpl.getHash(key)%table.length; 
        for(e = tab[index]; e != null; e = (HashMapEntry)e.getNextHashEntry())
        {
            if(e == key || e.getKey().equals(key))
            {
                return e; 
            }
        }
        return null; 
    }
    
    protected void rehash()
    {
        HashMapEntry tmpTab[] = table;
        // The new array length is whatever capacity holds at call time, and each entry is pushed
        // onto the front of its new bucket, so chain order can reverse.
        table = new HashMapEntry[capacity];
        for(int i = 0; i < tmpTab.length; i++)
        {
            HashMapEntry entry = tmpTab[i];
            while(entry != null)
            {
                HashMapEntry oldEntry = entry;
                // The successor is read before setNextHashEntry overwrites it; otherwise the rest
                // of the old chain would be lost.
                entry = (HashMapEntry)entry.getNextHashEntry();
                int index = oldEntry.getHash()%table.length;
                oldEntry.setNextHashEntry(table[index]);
                table[index] = oldEntry;
            }
        }
    }
    
    public HashMapEntry removeEntry(Object key)
    {
        HashMapEntry tab[] = table; 
        int index = HashMapEntryImpl.getHash(key)%table.length; 
        HashMapEntry oldEntry = tab[index]; 
        HashMapEntry previous = null; 
        while(oldEntry != null)
        {
            if(oldEntry.getKey() == key || oldEntry.getKey().equals(key))
            {
                if(previous == null)
                {
                    tab[index] = (HashMapEntry)oldEntry.getNextHashEntry(); 
                }
                else
                {
                    previous.setNextHashEntry(oldEntry.getNextHashEntry());
                    oldEntry.setNextHashEntry(null);
                }
                break; 
            }
            previous = oldEntry; 
            oldEntry = (HashMapEntry)oldEntry.getNextHashEntry(); 
        }
        if(oldEntry!= null)
        {
            remove(); 
        }
        return oldEntry; 
    }

    public void clear()
    {
        int index = table.length; 
        while(--index >= 0)
        {
            table[index] = null; 
        }
        super.clear();
    }

    public boolean containsKey(Object key)
    {
        return get(key) != null;
    }

    public synchronized String toString()
    {
        StringBuffer result = new StringBuffer(1);
        String newline = System.getProperty("line.separator"); 
        result.append("The elements are ").append(newline);
        for (int i = 0; i < table.length; i++)
        {
            // Empty slots are appended as the text null, and only each bucket's first entry is
            // printed.
            result.append("\t ").append(table[i]).append(newline);
        }
        return result.toString();
    }
    
    static class HashMapEntryImpl implements HashMapEntry
    {     
        Object key;  
        Object value; 
        int hash; 
        HashEntry next;

        public HashMapEntryImpl(Object key, Object value)
        { 
            this.key = key; 
            this.value = value; 
            // The hash is computed once and cached, so putEntry and rehash place the entry without
            // calling hashCode again.
            hash = getHash(key);
        }
        
        public final HashEntry getNextHashEntry()
        {
            return next; 
        } 
        
        public final Object getKey()
        {
            return key; 
        } 
        
        public final Object getValue()
        {
            return value; 
        } 
        
        public void setValue(Object value)
        {
            this.value = value; 
        }
        
        public final  int getHash()
        {
            return hash; 
        } 
        
        public final static int getHash(Object key)
        {
            // Clearing the sign bit keeps the result in 0 to 2147483647, so modulo never gives a
            // negative index; a null key throws NullPointerException here.
            return key.hashCode() & 0x7FFFFFFF; 
        } 
        
        public void setNextHashEntry(HashEntry entry)
        {
            this.next = entry; 
        }

        /**
         * This overload takes an ObjectKeyEntry, so it does not override Object.equals; it
         * compares keys by identity, then by equals.
         */
        public boolean equals(ObjectKeyEntry entry)
        {
           if( key == entry.getKey() || key.equals(entry.getKey()) ) 
           {
              return true; 
           }
           else
           {
              return false; 
           }
        }
    }
}
