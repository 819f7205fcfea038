package com.huawei.dopra.util.collection;

/**
 * Keeps size and capacity bookkeeping for subclasses, which rebuild their tables in rehash. Call
 * insert and remove once per element added or deleted.
 */
public abstract class Hash
{
    protected int   size;
    protected static final float DEFAULT_LOAD_FACTOR = 0.75f;
    protected static final int DEFAULT_INITIAL_CAPACITY = 10;
    protected float loadFactor;
    protected int   threshold;
    protected int   capacity;
    protected int   previousCapacity;
    protected int   initialCapacity;

    public Hash()
    {
        this(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR);
    }//Hash

    public Hash(int initialCapacity)
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }//Hash

    public Hash(int initialCapacity, float loadFactor)
    {
        if (initialCapacity < 0)
        {
            throw new IllegalArgumentException("Illegal Capacity: "+ initialCapacity);
        }//if (initialCapacity < 0)

        if (loadFactor <= 0 || Float.isNaN(loadFactor))
        {
            throw new IllegalArgumentException("Illegal Load: "+ loadFactor);
        }//if (loadFactor <= 0 || Float.isNaN(loadFactor))

        this.loadFactor         = loadFactor;
        this.capacity           = PrimeFinder.nextPrime(initialCapacity);
        // The cap at capacity minus one matters when loadFactor is 1 or more. For example, with
        // capacity 11 and load factor 2, floor(22) is capped to 10.
        this.threshold          = Math.min(this.capacity - 1,
                                           (int)Math.floor(this.capacity * loadFactor));
        this.previousCapacity   = 0;
        this.initialCapacity    = this.capacity;
    }//Hash

    public boolean isEmpty()
    {
        return (0 == size);
    }//isEmpty

    public int size()
    {
        return size;
    }//size

    public void clear()
    {
        this.size = 0;
    }//clear

    abstract protected void rehash();

    protected final void insert()
    {
        // Size is counted first, so growth happens on the insert that exceeds threshold.
        size++;
        if (size > threshold)
        {
            final int newCapacity = PrimeFinder.nextPrime(capacity*2+1);

            //newCapacity is always greate than 2 so round off down and subtracting 1
            //will not have any effect.
            threshold           = Math.min(newCapacity - 1, (int)Math.floor(newCapacity * loadFactor));
            previousCapacity    = capacity;
            capacity            = newCapacity;
            // Runs after the fields are updated. rehash sees the new capacity, and
            // previousCapacity holds the old one.
            rehash();
        }//if
    }//insert

    protected final void remove()
    {
        size--;
        // When size drops below half the threshold that previousCapacity has, capacity falls back
        // to it, so the next inserts do not grow the table straight back; capacity never falls
        // below the initial one.
        if (size < Math.min(previousCapacity - 1, (int)Math.floor(previousCapacity * loadFactor)) / 2)
        {
            //rehash down
            capacity           = previousCapacity;
            previousCapacity    = (capacity > initialCapacity)
                                  ? Math.max(initialCapacity, PrimeFinder.previousPrime(capacity)) : 0;
            threshold          = Math.min(capacity - 1, (int)Math.floor(capacity * loadFactor));
            rehash();
        }//if
    }//remove
}//Hash
