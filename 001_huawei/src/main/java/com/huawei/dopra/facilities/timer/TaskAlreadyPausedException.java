/*
 * Signals an operation refused because its task is paused; TaskDelegate throws it from reschedule
 * and the setters when isPaused() is true.
 */
package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.facilities.FacilityException;

public class TaskAlreadyPausedException extends FacilityException {
    private static final long serialVersionUID = 1L;

    public TaskAlreadyPausedException(){}

    /**
     * The arguments are swapped relative to the superclass constructor, which takes the cause
     * first.
     */
    public TaskAlreadyPausedException(int errorcode, Throwable e){
        super(e, errorcode);
    }

    public TaskAlreadyPausedException(int errorcode){
        super(errorcode);
    }

    public TaskAlreadyPausedException(String msg) {
    	super(msg);
    }
}
