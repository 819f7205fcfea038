/*
 * Hash bucket entry: a value with a stored hash and a link to the next entry in its bucket.
 */
package com.huawei.dopra.util.collection;

public interface HashEntry extends ObjectValueEntry
{
    public HashEntry getNextHashEntry();
    public void setNextHashEntry(HashEntry l_nextHashEntry);
    public int getHash();
}//HashEntry
