/*
 * Exception for a task that is not paused, offering no-arg, code, code-with-cause and message
 * constructors.
 */
package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.facilities.FacilityException;

public class TaskNotPausedException extends FacilityException {

    public TaskNotPausedException(){}

    /**
     * Reorders the arguments into the superclass's cause-first form.
     */
    public TaskNotPausedException(int errorcode, Throwable e){
        super(e, errorcode);
    }

    public TaskNotPausedException(int errorcode){
        super(errorcode);
    }

    public TaskNotPausedException(String msg) {
    	super(msg);
    }
}
