/*
 * Type-safe enumeration of four scheduling modes. Each mode is a shared constant holding an int
 * code from 0 to 3, and that code is also its index in VALUES. fromInt maps a code back to its
 * constant, and equals and hashCode work on the code alone.
 */
package com.huawei.dopra.facilities.timer;

import java.io.Serializable;

public class ScheduleType implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final int SCHEDULE_AFTER_EXECUTE = 0;
    public static final int SCHEDULE_BEFORE_EXECUTE = 1;
    public static final int SCHEDULE_FIXED_DELAY = 2;
    public static final int SCHEDULE_FIRE_ONLY_ONCE = 3;

    public static final ScheduleType AFTER_EXECUTE = new ScheduleType(SCHEDULE_AFTER_EXECUTE);
    public static final ScheduleType BEFORE_EXECUTE = new ScheduleType(SCHEDULE_BEFORE_EXECUTE);
    public static final ScheduleType FIXED_DELAY = new ScheduleType(SCHEDULE_FIXED_DELAY);
    public static final ScheduleType FIRE_ONLY_ONCE = new ScheduleType(SCHEDULE_FIRE_ONLY_ONCE);

    
    /**
     * Order must match the codes, because isValidType and fromInt index this array directly;
     * fromInt(2) returns VALUES[2], which is FIXED_DELAY.
     */
    private static final ScheduleType[] VALUES = {AFTER_EXECUTE, BEFORE_EXECUTE, FIXED_DELAY, FIRE_ONLY_ONCE};
                                  

    private int type = SCHEDULE_AFTER_EXECUTE;

    private ScheduleType(int type) {
	    this.type = type;
    }

    public int getType() {
	    return type;
    }

    public static boolean isValidType(int type) {
	    // Accepts exactly 0 to VALUES.length-1, that is 0 to 3; -1 and 4 both give false.
	    if(type < 0 || type >= VALUES.length) { return false; }
	    else { return true; }
    }

    public static ScheduleType fromInt(int type) throws IllegalArgumentException{

	    if(type < 0 || type >= VALUES.length) {
	        throw new IllegalArgumentException("No such ScheduleType" + type);
	    } else {
	        return VALUES[type];
	    }
    }

    public int hashCode(){
	    return type;
    }

    /**
    * @return  exact integer value of ScheduleType.
    ***/
    public int toInt(){
	    return type;
    }

    /**
     * Compares codes rather than identity, so a separate instance with the same code, for example
     * one created by deserialization, equals the constant.
     */
    public boolean equals(Object obj){
	    if(obj == this) { return true; }
	    else if(obj instanceof ScheduleType) {
	        return ( ((ScheduleType)obj).type == type);
        } else { return false; }
    }

} // end of class ScheduleType
