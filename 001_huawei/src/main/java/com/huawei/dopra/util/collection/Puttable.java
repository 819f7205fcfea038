/*
 * Producer side of a queue: a blocking put, and an offer bounded by milliseconds.
 */
package com.huawei.dopra.util.collection;

public interface Puttable
{
    public abstract void put(Object x) throws InterruptedException;
    public abstract boolean offer(Object x, long msecs) throws InterruptedException;
}
