/*
 * Iterator over chain entries that also allows removal of the current entry.
 */
package com.huawei.dopra.util.collection;

public interface DoubleLinkedEntryIterator
{
    public boolean hasNext();
    public DoubleLinkedEntry next();
    public void remove();
}//DoubleLinkedEntryIterator
