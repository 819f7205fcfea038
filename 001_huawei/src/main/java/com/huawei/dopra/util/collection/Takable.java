/*
 * Consumer side of a queue: a blocking take, and a poll bounded by milliseconds.
 */
package com.huawei.dopra.util.collection;

public interface Takable
{
    public abstract Object take() throws InterruptedException;
    public abstract Object poll(long msecs) throws InterruptedException;
}
