/*
 * Singly linked node carrying one object value, with equality and hash taken from the value alone.
 */
package com.huawei.dopra.util.collection;

public class SingleObjectEntryImpl extends SingleLinkedEntryImpl
        implements SingleObjectEntry
{
    Object value;

    /**
     * The constructors accept a null value, as SyncLinkedListQueue's empty head node uses; only
     * setValue rejects null.
     */
    protected SingleObjectEntryImpl(Object value)
    {
        super(null);
        this.value = value;
    }

    protected SingleObjectEntryImpl(Object value, SingleObjectEntryImpl nextEntry)
    {
        super(nextEntry);
        this.value = value;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        if (value == null)
        {
            throw new NullPointerException();
        }
        this.value = value;
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o instanceof SingleObjectEntryImpl)
        {
            SingleObjectEntryImpl e = (SingleObjectEntryImpl) o;
            // Links are ignored: two nodes are equal when both values are null or the values are
            // equal.
            return value == null ? e.getValue() == null
                                 : value.equals(e.getValue());
        }
        return false;
    }

    public int hashCode()
    {
        return (value == null ? 0 : value.hashCode());
    }

    public String toString()
    {
        // A null value here throws NullPointerException.
        return value.toString();
    }
}
