package com.huawei.dopra.facilities.timer;

/**
 * This interface represents an object that has to be
 * called back when a timer expires. <code>Parameter</code> represents the
 * object passed by the user as a handback object during creation of a timer. It
 * is generally passed as <code>null</code>. This will be returned, without, any
 * changes.
 */
public interface TimedObject {
    /**
     * execute method will be called by timer facility thru timer thread to the
     * associated object pool
     * 
     * @param obj
     *            reference of the handback object
     */

    public void execute(Object obj);
}
