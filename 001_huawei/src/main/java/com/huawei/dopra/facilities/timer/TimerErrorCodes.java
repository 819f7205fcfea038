/*
 * Defines the timer's numeric error codes as int constants of an interface, which are implicitly
 * public, static and final. Each code is computed as one shared base value plus its own offset.
 * The offsets run from 1 to 74 with no gaps or repeats, so every code here is distinct. A class
 * that implements this interface can refer to the codes by their simple names.
 */
package com.huawei.dopra.facilities.timer;

/**
 * This class holds all the error codes used by the Timer Facility
 */
public interface TimerErrorCodes {
    /**
     * Every code below is this base plus an offset from 1 to 74, giving the range 405114201 to
     * 405114274. No constant uses the base itself. Changing the base shifts every code by the same
     * amount.
     */
    public static final int TIMER_ERRORCODE_BASE = 405114200;

    /**
     * Offset 1 is the lowest code: 405114200 + 1 = 405114201.
     */
    public static final int TIMER_CALL_BACK_OBJECT_NULL = TIMER_ERRORCODE_BASE + 1;

    public static final int TIMER_TIME_OUT_NEGATIVE = TIMER_ERRORCODE_BASE + 2;

    public static final int TIMER_START_DATE_LESSTHAN_CURRENT_DATE = TIMER_ERRORCODE_BASE + 3;

    public static final int TIMER_SYSTEM_TIME_COULDNOT_CHANGE = TIMER_ERRORCODE_BASE + 4;

    public static final int TIME_RANGE_CAN_NOT_BE_NULL = TIMER_ERRORCODE_BASE + 5;

    public static final int TIMER_MAX_POOLSIZE_REACHED = TIMER_ERRORCODE_BASE + 6;

    public static final int TIMER_START_DATE_CANNOT_NULL = TIMER_ERRORCODE_BASE + 7;

    public static final int TIMER_OPTION_CANNOT_NULL = TIMER_ERRORCODE_BASE + 8;

    public static final int TIMER_PERIOD_CANNOT_NEGATIVE = TIMER_ERRORCODE_BASE + 9;

    public static final int TIMER_NUMBER_OF_TIMES_CANNOT_NEGATIVE = TIMER_ERRORCODE_BASE + 10;

    public static final int TIMER_END_DATE_CANNOT_NULL = TIMER_ERRORCODE_BASE + 11;

    public static final int TIMER_END_DATE_LESSTHAN_CURRENT_DATE = TIMER_ERRORCODE_BASE + 12;

    public static final int TIMER_ATLEAST_END_DATE_SHOULDBE_IN_FUTURE = TIMER_ERRORCODE_BASE + 13;

    public static final int TIMER_END_DATE_SHOULDBE_LESSTHAN_START_DATE = TIMER_ERRORCODE_BASE + 14;

    public static final int TIMER_TIME_RANGE_INVALID = TIMER_ERRORCODE_BASE + 15;

    public static final int TIMER_TIME_RANGE_INVALID_CHECK_ENDTOSTART_TIME_ORDER = TIMER_ERRORCODE_BASE + 16;

    /**
     * As a worked value, offset 17 gives 405114200 + 17 = 405114217.
     */
    public static final int TIMER_ALREADY_EXECUTED = TIMER_ERRORCODE_BASE + 17;

    public static final int TASK_IS_NULL = TIMER_ERRORCODE_BASE + 18;

    public static final int CANNOT_SET_PERIOD_FOR_TIME_RANGE_TIMER = TIMER_ERRORCODE_BASE + 19;

    public static final int PERIOD_CANNOT_BE_LESSTHAN_OR_EQUAL_TO_ZERO = TIMER_ERRORCODE_BASE + 20;

    public static final int FIRE_ONLY_ONCE_TIMER_NUMBER_OF_TIMES_CANNOT_BE_MODIFIED = TIMER_ERRORCODE_BASE + 21;

    public static final int CANNOT_SET_NUMBER_OF_TIMES_FOR_RANGE_TIMER = TIMER_ERRORCODE_BASE + 22;

    public static final int CANNOT_SET_NUMBER_OF_TIMES_FOR_INFINITELY_TIMER = TIMER_ERRORCODE_BASE + 23;

    public static final int TIMER_EXECUTED_NUMBER_OF_TIMES_MORE_THAN_NEW_NUMBER_OF_TIMES = TIMER_ERRORCODE_BASE + 24;

    public static final int TASK_IS_NULL_OR_CANCELLED = TIMER_ERRORCODE_BASE + 25;

    public static final int PRE_EXECUTION_OBJECT_IS_NULL = TIMER_ERRORCODE_BASE + 26;

    public static final int POST_EXECUTION_OBJECT_IS_NULL = TIMER_ERRORCODE_BASE + 27;

    /* DB related Error Codes start here */

    public static final int INVALIDHANDLER_CONFIGURED = TIMER_ERRORCODE_BASE + 28;

    /**
     * The codes from offset 28 up to 39 cover configuration of the database and persistence. They
     * continue the same numbering without restarting it.
     */
    public static final int INVALIDDBINFOPROVIDER_CONFIGURED = TIMER_ERRORCODE_BASE + 29;

    public static final int INVALID_CONNECTIONTYPE_CONFIGURED = TIMER_ERRORCODE_BASE + 30;

    public static final int INVALID_JNDINAME_CONFIGURED = TIMER_ERRORCODE_BASE + 31;

    public static final int INVALID_TIMERDBDETAILS_CONFIGURED = TIMER_ERRORCODE_BASE + 32;

    public static final int UNABLE_TOGET_CONNECTION = TIMER_ERRORCODE_BASE + 33;

    public static final int INVALID_DRIVER_CONFIGURED = TIMER_ERRORCODE_BASE + 34;

    public static final int TIMER_TIME_RANGE_IS_IN_PAST = TIMER_ERRORCODE_BASE + 35;

    public static final int ERROR_DURING_INITIALIZING_TASKS = TIMER_ERRORCODE_BASE + 36;

    public static final int TIMER_TASK_ALREADYPERSISTED = TIMER_ERRORCODE_BASE + 37;

    public static final int PERSISTENCE_DOES_NOT_SUPPORT = TIMER_ERRORCODE_BASE + 38;

    public static final int INVALID_TASKID = TIMER_ERRORCODE_BASE + 39;

    /* DB error codes start here */
    public static final int PERSIST_GET_CONNECTION_FAILED = TIMER_ERRORCODE_BASE + 40;

    /**
     * The codes from offset 40 onward follow directly on offset 39, so the numbering stays
     * continuous across the groups.
     */
    public static final int PERSIST_INSERTING_TASK_FAILED = TIMER_ERRORCODE_BASE + 41;

    public static final int PERSIST_CLOSING_DBCONNECTION_FALIED = TIMER_ERRORCODE_BASE + 42;

    public static final int INVALID_DBDETAILS_CONFIGURED = TIMER_ERRORCODE_BASE + 43;

    public static final int PERSIST_REMOVING_TASK_FAILED = TIMER_ERRORCODE_BASE + 44;

    public static final int PERSIST_CLOSING_STATEMENT_FALIED = TIMER_ERRORCODE_BASE + 45;

    public static final int PERSIST_UPDATING_TASK_FAILED = TIMER_ERRORCODE_BASE + 46;

    public static final int PERSIST_GETTING_TASKDETAILS_FAILED = TIMER_ERRORCODE_BASE + 47;

    public static final int PERSIST_CLOSING_RESULTSET_FALIED = TIMER_ERRORCODE_BASE + 48;

    public static final int INVALID_OR_NULL_INPUT = TIMER_ERRORCODE_BASE + 49;

    public static final int TIMER_TASK_ALREADY_COMPLETED = TIMER_ERRORCODE_BASE + 50;

    public static final int PERSISTENCE_WILL_NOT_SUPPORT_FOR_TIMERANGE_TIMERS = TIMER_ERRORCODE_BASE + 51;

    public static final int TIMER_INITIALIZATION_PERSISTENCEHANDLER_FAILED = TIMER_ERRORCODE_BASE + 52;

    public static final int INVALID_DATASOURCE_CONFIGURED = TIMER_ERRORCODE_BASE + 53;

    /**
     * Offset 54 gives 405114254. It is the code whose name refers to a failed persist during a
     * reschedule.
     */
    public static final int PERSIST_CHANGES_FAILED_DURING_RESCHEDULE = TIMER_ERRORCODE_BASE + 54;

    public static final int ALREADY_COMPLETED_TIMERS_CANNOT_BE_PAUSED = TIMER_ERRORCODE_BASE + 55;

    public static final int TIMER_ALREADY_PAUSED = TIMER_ERRORCODE_BASE + 56;

    public static final int TIMERANGE_TIMERS_CANNOT_BE_PAUSED = TIMER_ERRORCODE_BASE + 57;

    public static final int NON_PAUSED_TIMERS_CANNOT_BE_RESUMED = TIMER_ERRORCODE_BASE + 58;

    public static final int REFRESH_CONNECTION_FAILED = TIMER_ERRORCODE_BASE + 59;

    public static final int ERROR_OCCURED_WHILE_GETTING_PREPARED_STATEMENT = TIMER_ERRORCODE_BASE + 60;

    public static final int PAUSED_TIMERS_CANNOT_RESCHEDULED = TIMER_ERRORCODE_BASE + 61;

    public static final int CANNOT_SET_PERIOD_FORPAUSED_TIMER = TIMER_ERRORCODE_BASE + 62;

    public static final int CANNOT_SET_NUMBEROFTIMES_FOR_PAUSED_TIMER = TIMER_ERRORCODE_BASE + 63;

    public static final int CANNOT_SET_CALLBACKS_FOR_PREEXECUTE_PAUSED_TIMER = TIMER_ERRORCODE_BASE + 64;

    public static final int CANNOT_SET_CALLBACKS_FOR_POSTEXECUTE_PAUSED_TIMER = TIMER_ERRORCODE_BASE + 65;

    public static final int CANNOT_UNSET_CALLBACKS_FOR_PREEXECUTE_PAUSED_TIMER = TIMER_ERRORCODE_BASE + 66;

    public static final int CANNOT_UNSET_CALLBACKS_FOR_POSTEXECUTE_PAUSED_TIMER = TIMER_ERRORCODE_BASE + 67;

    public static final int CANNOT_SET_WAITTIME_FOR_NONPAUSED_TIMERS = TIMER_ERRORCODE_BASE + 68;

    public static final int WAITPERIOD_CANNOT_BE_LESSTHAN_ZERO = TIMER_ERRORCODE_BASE + 69;

    public static final int TIMER_DBDETAILS_FILE_NOT_EXISTS = TIMER_ERRORCODE_BASE + 70;

    public static final int TASK_DOES_NOT_EXISTS_IN_DATABASE = TIMER_ERRORCODE_BASE + 71;

    public static final int CAN_NOT_SETPERIOD_WHEN_TIMER_IS_IN_LASTEXECUTION = TIMER_ERRORCODE_BASE + 72;

    public static final int REMOVING_MULTIPLE_TASKS_FAILED = TIMER_ERRORCODE_BASE + 73;

    /**
     * This is the highest offset, 74, which gives 405114274. Each offset must stay unique, or two
     * conditions would share one numeric code. A code added here would therefore take offset 75.
     */
    public static final int TIME_RANGE_LIST_CAN_NOT_BE_NULL = TIMER_ERRORCODE_BASE + 74;

}
