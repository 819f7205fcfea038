package com.huawei.dopra.util.collection;

/**
 * Adds nothing to Puttable and Takable beyond these declarations. Of its methods, only peek
 * declares no InterruptedException.
 */
public interface Channel extends Puttable, Takable {
    /**
     * Wait until the object is accepted
     * @param o
     * @throws InterruptedException
     */
    public void put(Object o) throws InterruptedException;

    /**
     * Wait until timeout for the object to be propmpty 
     * @return
     * @throws InterruptedException
     */
    public boolean offer(Object o, long msecs) throws InterruptedException;

    /**
     * Wait until an object is offered
     * @return
     * @throws InterruptedException
     */
    public Object take() throws InterruptedException;

    /**
     * Wait until timeout to get the object
     * @param msecs
     * @return
     * @throws InterruptedException
     */
    public Object poll(long msecs) throws InterruptedException;

    /**
     * Return if an the item is currently offered
     * @return
     */
    public Object peek();
}
