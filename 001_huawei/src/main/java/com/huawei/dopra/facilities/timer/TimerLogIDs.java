/*
 * Defines the timer facility's numeric log ids, their message texts, and the parameter names for
 * the messages that take one argument. Each numeric id is a shared base plus a fixed offset from 1
 * to 67. The base is chosen once, during class initialization: it is 8500 unless
 * BasicUtils.isBmeEnvironment() returns true, in which case it is 405114000. So offset 1 yields
 * 8501 or 405114001. An id, its _STR text and, for messages with a {0} placeholder, a one-element
 * _KEY array share a name prefix. The class has only static fields and no methods.
 */
package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.util.BasicUtils;

/**
 * Holds no instance state, so callers read the static fields directly and never need an object.
 * The first read of any field triggers class initialization, which fixes the base before any id is
 * handed out.
 */
public class TimerLogIDs {

    /**
     * Not final, so the static block below can reassign it. Because it is not a constant variable,
     * the ids below are computed when this class initializes instead of being inlined into callers
     * at compile time. That is what lets the environment choice reach other classes. Making it
     * final would turn every id into a fixed 8500 + n and would make the reassignment in the
     * static block a compile error. Writing to it after initialization changes none of the ids
     * already computed.
     */
    public static int LOGID_TIMER_LOG_BASE = 8500;

    // Must run before the log ids below are computed from the base.
    static {
        // Runs once per class initialization. If the check throws, initialization fails with
        // ExceptionInInitializerError and none of these fields can be used. If it returns false,
        // the base stays 8500.
        if (BasicUtils.isBmeEnvironment())
            TimerLogIDs.LOGID_TIMER_LOG_BASE = 405114000;
    }

    /**
     * Offset 1: 8501 with the default base, 405114001 after the static block switches it. The
     * offsets below run 1 to 67 in declaration order with no gaps or repeats, so a new id takes
     * offset 68.
     */
    public static final int LOGID_TIMER_NEWTIMERFAIL =
            TimerLogIDs.LOGID_TIMER_LOG_BASE + 1;

    /**
     * Offset 2, giving 8502 or 405114002. It is paired by name with
     * LOGID_TIMER_ALREADY_REGISTERED_STR.
     */
    public static final int LOGID_TIMER_ALREADY_REGISTERED =
            TimerLogIDs.LOGID_TIMER_LOG_BASE + 2;

    public static final int LOGID_TIMER_SERVICE_UNABLE_REGISTER =
            TimerLogIDs.LOGID_TIMER_LOG_BASE + 3;

    public static final int LOGID_EXCEPTION_OCCURED_OBTAINING_MANAGEMENT_AGENT =
            TimerLogIDs.LOGID_TIMER_LOG_BASE + 4;

    public static final int LOGID_UNABLE_OBTAIN_ALARM_SERVICE =
            TimerLogIDs.LOGID_TIMER_LOG_BASE + 5;

    public static final int LOGID_ERROR_STOPPING_TIMER_SERVICE =
            TimerLogIDs.LOGID_TIMER_LOG_BASE + 6;

    /**
     * Offset 7 (8507 by default). It is a general-purpose id for a caught exception, with the
     * short text CAUGHT_EXCEPTION_STR.
     */
    public static final int CAUGHT_EXCEPTION =
            TimerLogIDs.LOGID_TIMER_LOG_BASE + 7;

    public static final int UNABLE_TO_OBTAIN_THREADPOOL =
            TimerLogIDs.LOGID_TIMER_LOG_BASE + 8;

    public static final int LOGID_TIMER_MANAGEMENT_NOT_POSSIBLE =
            TimerLogIDs.LOGID_TIMER_LOG_BASE + 9;

    public static final int EXCEPTION_WHEN_RESTARTING_TIMER =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 10;

    public static final int EXCEPTION_WHEN_EXECUTINGTASK =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 11;

    public static final int UNABLE_TOFIND_IMPLEMENTATION_CLASS =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 12;

    public static final int EXCEPTION_DURING_SNMP_REGISTRATION =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 13;

    public static final int EXCEPTION_OCCURED_WHEN_OBTAINING_TIMERFACILITY =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 14;
      
    /**
     * Offsets 15 and 16 cover setup and configuration-read failures, before any persistence ids
     * begin.
     */
    public static final int EXCEPTION_DURING_SETTUP =
            TimerLogIDs.LOGID_TIMER_LOG_BASE + 15;
    
    public static final int EXCEPTION_WHEN_GET_CFG =
            TimerLogIDs.LOGID_TIMER_LOG_BASE + 16;
    
    /**
     * Offsets 17 to 44 cover database persistence of timer tasks: handler setup, connection
     * settings, statements, result sets and task rows.
     */
    public static final int TIMER_LOGID_ERROR_PERSISTENCE_NOT_SUPPORTED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 17;
    
    public static final int TIMER_INITIALIZATION_PERSISTENCEHANDLER_FAILED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 18;
    
    public static final int TIMER_INVALID_DBINFOPROVIDER_CONFIGURED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 19;
    
    public static final int TIMER_INVALID_CONNECTIONTYPE_CONFIGURED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 20;
    
    public static final int TIMER_INVALID_JNDINAME_CONFIGURED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 21;
    
    public static final int TIMER_UNABLE_TOGET_CONNECTION = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 22;
    
    public static final int TIMER_INVALID_DRIVER_CONFIGURED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 23;
    
    public static final int TIMER_DATABASE_OPERATION_FAILED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 24;
    
    public static final int EXCEPTION_OCCURED_WHEN_INITIALIZING_TASKS_FROMDB = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 25;
   
    public static final int TIMER_TASK_ALREADY_PERSISTED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 26;
    
    /**
     * Offset 27, 8527 by default. The paired text states that timerange timers are not persisted;
     * offset 48 is the matching id for pausing.
     */
    public static final int PERSISTENCE_WILL_NOT_SUPPORT_FOR_TIMERANGE_TIMERS
        = TimerLogIDs.LOGID_TIMER_LOG_BASE + 27;
   
    public static final int GIVEN_TASKID_IS_INVALID = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 28;
    
    public static final int UNABLE_TO_FIND_METHOD = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 29;
    
    public static final int DATABASE_INSERTING_TIMERTASK_FAILED =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 30;
    
    public static final int EXCEPTION_OCCURED_WHILE_GETTING_DBCONNECTION = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 31;
    
    public static final int TIMER_PERSISTENCE_CLOSING_DBCONNECTION_FAILED =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 32;
    
    public static final int TIMER_INVALID_DBDETAILS_CONFIGURED =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 33;
    
    public static final int TIMER_EXCEPTION_OCCURED_WHEN_REMOVING_TASK = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 34;
    
    public static final int TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 35;
    
    public static final int TIMER_EXCEPTION_OCCURED_WHEN_UPDATING_TASK_DETAILS =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 36; 
    
    public static final int TIMER_EXCEPTION_OCCURED_WHILE_GETTING_TASK_DETAILS =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 37;
    
    public static final int TIMER_PERSISTENCE_CLOSING_RESULTSET_FAILED =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 38;
    
    /**
     * Offset 39, 8539 by default. It is distinct from offset 17, which pairs with the
     * invalid-handler text.
     */
    public static final int PERSIST_NOTSUPPORTED =
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 39;
    
    public static final int ALREADY_CANCELLED_TIMERS_CANNOT_BE_PERSISTED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 40;
    
    public static final int ALREADY_COMPLETED_TIMERS_CANNOT_BE_PERSISTED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 41;
    
    public static final int TIMER_LOGID_ERROR_DECRYPTING_PASSWORD = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 42;
    
    public static final int TIMER_INVALID_DATASOURCE_CONFIGURED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 43;
    
    public static final int PERSIST_CHANGES_FAILED_DURING_RESCHEDULE = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 44;
    
    /**
     * Offsets 45 to 49 cover pause and resume state errors: cancelled, completed, already paused,
     * timerange and not paused.
     */
    public static final int ALREADY_CANCELLED_TIMERS_CANNOT_BE_PAUSED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 45;
    
    public static final int ALREADY_COMPLETED_TIMERS_CANNOT_BE_PAUSED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 46;
    
    public static final int TIMER_ALREADY_PAUSED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 47;
    
    public static final int PAUSE_WILL_NOT_SUPPORT_FOR_TIMERANGE_TIMERS = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 48;
    
    public static final int NON_PAUSED_TIMERS_CANNOT_BE_RESUMED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 49;
    
    public static final int INITIALIZATION_OF_PERSISTENCE_SUPPORT_FAILED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 50;
    
    public static final int TIMER_LOGID_REFRESH_CONNECTION_FAILED = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 51;
    
    public static final int EXCEPTION_OCCURED_WHILE_GETTING_PREPARED_STATEMENT = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 52;
    
    /**
     * Offset 53, 8553 by default. Its text has a {0} placeholder for the task id, whose name is
     * given by CANCEL_OPERATION_SUCCESSFULL_IN_MEMORY_BUT_FAILED_IN_DB_KEY.
     */
    public static final int CANCEL_OPERATION_SUCCESSFULL_IN_MEMORY_BUT_FAILED_IN_DB = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 53;
    
    public static final int CANCEL_OPERATION_FAILED_DUE_TO_DB_DOWN = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 54;
    
    public static final int TASK_DOES_NOT_EXISTS_IN_DATABASE = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 55;
    
    public static final int TIMER_LOGID_WARN_EXCEPTION_SHUTDOWN = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 56;
    
    public static final int RESTARTING_TIMER_FAILED_DUE_TO_DB_PROBLEM = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 57;
    
    public static final int CAN_NOT_SETPERIOD_WHEN_TIMER_IS_IN_LASTEXECUTION = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 58;
    
    public static final int TIMER_LOGIDS_CANNOT_FIND_THE_TASKSTATUS_PROPS_FILE = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 59;
    
    public static final int ERROR_OCCURED_WHILE_CLOSING_THE_FILEOUTPUT_STREAM = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 60;
    
    public static final int ERROR_OCCURED_WHILE_CLOSING_THE_FILEINPUT_STREAM = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 61;
    
    /**
     * Offset 62, 8562 by default. Its text describes a period value of zero or less.
     */
    public static final int TIMER_LOGIDS_PERIOD_CAN_NOT_BE_LESSTHAN_OR_EQUALTO_ZERO = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 62;
    
    /**
     * Offsets 63 and 64 pair with the start-date texts: one for a null start date and one for a
     * date before the current date.
     */
    public static final int TIMER_START_DATE_CANNOT_NULL = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 63;
    
    public static final int TIMER_START_DATE_LESSTHAN_CURRENT_DATE = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 64;
    
    
    /**
     * Offsets 65 and 66 follow the shutdown id at 56. They cover failures while cancelling timers
     * and while removing several tasks from the database at once.
     */
    public static final int TIMER_LOGID_WARN_EXCEPTION_CANCELTIMERS = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 65;
    
    public static final int TIMER_EXCEPTION_WHEN_REMOVING_MULTIPLE_TASKS = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 66;
    
    /**
     * Offset 67, the highest in use: 8567 by default or 405114067 after the switch.
     */
    public static final int TIMER_MODULE_NAME_CAN_NOT_BE_NULL = 
        TimerLogIDs.LOGID_TIMER_LOG_BASE + 67;

    /**
     * Message texts start here. Unlike the ids, these String fields have literal initializers, so
     * they are compile-time constants and get inlined into calling classes. Editing a text
     * therefore needs those callers recompiled. They are matched to ids by name with a _STR
     * suffix, not by declaration order; the text for offset 1 sits after the one for offset 9.
     */
    public static final String LOGID_TIMER_ALREADY_REGISTERED_STR =
            "The TimerService is already registered, tried to register again";

    public static final String LOGID_TIMER_SERVICE_UNABLE_REGISTER_STR =
            "The TimerService could not be registered to the ManagementAgent";

    public static final String LOGID_EXCEPTION_OCCURED_OBTAINING_MANAGEMENT_AGENT_STR =
            "Some unexpected exception occured while obtaining ManagementAgent";

    public static final String LOGID_UNABLE_OBTAIN_ALARM_SERVICE_STR =
            "Alarm Service could not be obtained; Alarms will not be raised from Timer Service.";

    public static final String LOGID_ERROR_STOPPING_TIMER_SERVICE_STR =
            "Error while stopping timer service";

    /**
     * This short text goes with CAUGHT_EXCEPTION, offset 7.
     */
    public static final String CAUGHT_EXCEPTION_STR = "Caught exception";

    public static final String UNABLE_TO_OBTAIN_THREADPOOL_STR =
            "Unable to obtain the threadpool";

    public static final String LOGID_TIMER_MANAGEMENT_NOT_POSSIBLE_STR =
            "Timer management operations are disabled";

    public static final String LOGID_TIMER_NEWTIMERFAIL_STR =
            "Timer Task creation failed";

    public static final String EXCEPTION_WHEN_RESTARTING_TIMER_STR =
            "Exception occured when restarting timer";

    public static final String EXCEPTION_WHEN_EXECUTINGTASK_STR =
            "Exception when executing a task";

    public static final String UNABLE_TOFIND_IMPLEMENTATION_CLASS_STR =
            "Unable to find the implementation class";

    public static final String EXCEPTION_DURING_SNMP_REGISTRATION_STR =
        "Exception occured during SNMP registration";

    /**
     * The {0} placeholder is filled with one argument, named "ModuleName" in
     * EXCEPTION_OCCURED_WHEN_OBTAINING_TIMERFACILITY_KEY.
     */
    public static final String EXCEPTION_OCCURED_WHEN_OBTAINING_TIMERFACILITY_STR =
        "Exception occured during obtaining timer facility for the module  {0} ";
   
    public static final String EXCEPTION_DURING_SETTUP_STR =
            "Exception during setup";
 
    public static final String EXCEPTION_WHEN_GET_CFG_STR =
            "Exception when getting configuration information";
    
    public static final String TIMER_LOGID_ERROR_PERSISTENCE_NOT_SUPPORTED_STR=
            " Invalid persistence handler configured,so persistence is not supporting";
    
    public static final String TIMER_INITIALIZATION_PERSISTENCEHANDLER_FAILED_STR = 
            "Initialization of persistence handler failed ";
    
    /**
     * The texts from here to the JNDI and driver messages each carry one {0}. It stands for the
     * configured value named in the _KEY array with the same prefix, such as "DBInfoProvider" for
     * this one.
     */
    public static final String TIMER_INVALID_DBINFOPROVIDER_CONFIGURED_STR = 
            "Invalid DBConnection Provider configured :{0} ";
    
    public static final String TIMER_INVALID_CONNECTIONTYPE_CONFIGURED_STR = 
            "Invalid Connection Type configured :{0}";
    
    public static final String TIMER_INVALID_JNDINAME_CONFIGURED_STR = 
            "Invalid JNDIName configured :{0}";
    
    public static final String TIMER_UNABLE_TOGET_CONNECTION_STR = 
            "Unable to get the connection";
    
    public static final String TIMER_INVALID_DRIVER_CONFIGURED_STR = 
            "Invalid Driver configured :{0}";
    
    public static final String TIMER_DATABASE_OPERATION_FAILED_STR = 
            "Database operation failed";
    
    public static final String EXCEPTION_OCCURED_WHEN_INITIALIZING_TASKS_FROMDB_STR = 
            "Exception occured when Initializing timer tasks from database. ";
    
    public static final String TIMER_TASK_ALREADY_PERSISTED_STR = 
            "TimerTask already persisted into DB";
    
    public static final String PERSISTENCE_WILL_NOT_SUPPORT_FOR_TIMERANGE_TIMERS_STR = 
            "Persistence will not support for timerange timers";
   
    public static final String GIVEN_TASKID_IS_INVALID_STR = 
            "Given task id is invalid";
    
    public static final String UNABLE_TO_FIND_METHOD_STR = 
            "Unable to find the specified method for invoking";
    
    public static final String DATABASE_INSERTING_TIMERTASK_FAILED_STR =
            "Exception occurred while inserting task into Database.";
    
    public static final String EXCEPTION_OCCURED_WHILE_GETTING_DBCONNECTION_STR = 
            "Exception occurred while getting database connection.";
    
    public static final String TIMER_PERSISTENCE_CLOSING_DBCONNECTION_FAILED_STR =
            "Exception occured while closing the database connection.";
    
    /**
     * The {0} here pairs with the single name "DBDetailsFiled" in
     * TIMER_INVALID_DBDETAILS_CONFIGURED_KEY.
     */
    public static final String TIMER_INVALID_DBDETAILS_CONFIGURED_STR =
            "Invalid database details configured: {0}";
    
    public static final String TIMER_EXCEPTION_OCCURED_WHEN_REMOVING_TASK_STR = 
            "Exception occured while removing the task from the Database.";
    
    public static final String TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED_STR =
            "Exception occured while closing the statement.";
    
    public static final String TIMER_EXCEPTION_OCCURED_WHEN_UPDATING_TASK_DETAILS_STR = 
            "Exception occured while updating the task details";
    
    public static final String TIMER_EXCEPTION_OCCURED_WHILE_GETTING_TASK_DETAILS_STR =
            "Exception occured while getting the task details from Database.";
    
    public static final String TIMER_PERSISTENCE_CLOSING_RESULTSET_FAILED_STR = 
            "Exception occured while closing the resulr set.";
    
    public static final String PERSIST_NOTSUPPORTED_STR =
            "Persistence not supporting";
    
    public static final String ALREADY_CANCELLED_TIMERS_CANNOT_BE_PERSISTED_STR = 
            "Already cancelled timers can not be persisted";
    
    public static final String ALREADY_COMPLETED_TIMERS_CANNOT_BE_PERSISTED_STR = 
            "Already completed timer can not be cancelled";
    
    public static final String TIMER_LOGID_ERROR_DECRYPTING_PASSWORD_STR = 
            "Error while de-crypting password in the configuration file.";
    
    public static final String TIMER_INVALID_DATASOURCE_CONFIGURED_STR =
            "Invalid Datasouce configured ";
    
    public static final String INITIALIZATION_OF_PERSISTENCE_SUPPORT_FAILED_STR = 
            "Timer task persistence support failed.";
    
    public static final String PERSIST_CHANGES_FAILED_DURING_RESCHEDULE_STR =
            "Persisting changes when rescheduling the task failed.";
    
    public static final String ALREADY_CANCELLED_TIMERS_CANNOT_BE_PAUSED_STR =
            "Already cancelled timers can not be paused";
    
    public static final String ALREADY_COMPLETED_TIMERS_CANNOT_BE_PAUSED_STR = 
            "Already completed timers can not be paused";
    
    public static final String TIMER_ALREADY_PAUSED_STR =
            "Timer already paused.";
    
    public static final String PAUSE_WILL_NOT_SUPPORT_FOR_TIMERANGE_TIMERS_STR =
            "Pause will not support for timerange timers.";
    
    /**
     * A pause-related text declared alongside the texts for offsets 44 to 49.
     */
    public static final String ABSOLUTE_NONFIRED_TIMERS_CANNOT_BE_PAUSED_STR = 
            "Absolute non fired timers can not be paused.";
    
    public static final String NON_PAUSED_TIMERS_CANNOT_BE_RESUMED_STR = 
            "Non paused timers can not be resumed.";
    
    public static final String TIMER_LOGID_REFRESH_CONNECTION_FAILED_STR = 
            "Obtaining the database connection failed";
    
    /**
     * The {0} receives one value, named "PrepareStatement" by
     * EXCEPTION_OCCURED_WHILE_GETTING_PREPARED_STATEMENT_KEY.
     */
    public static final String EXCEPTION_OCCURED_WHILE_GETTING_PREPARED_STATEMENT_STR =
            "Exception occured while getting the prepared statement:{0}";
    
    /**
     * The {0} receives the task id, named "TaskID" by the matching key array. The text describes a
     * cancel that changed memory but not the database, unlike offset 54, where neither was
     * changed.
     */
    public static final String CANCEL_OPERATION_SUCCESSFULL_IN_MEMORY_BUT_FAILED_IN_DB_STR =
            "For the cancel request, Memory updation is successful, but database updation has failed for task with taskid: {0}";
    
    public static final String CANCEL_OPERATION_FAILED_DUE_TO_DB_DOWN_STR = 
            "Failed to remove the task from the memory and the database due to database is down: {0} ";
    
    public static final String TASK_DOES_NOT_EXISTS_IN_DATABASE_STR = 
            "TimerTask does not exists in the database with the given task id:{0}";
    
    public static final String TIMER_LOGID_WARN_EXCEPTION_SHUTDOWN_STR = 
            "Exception occured during timer facility shutdown.";
    
    /**
     * Has no placeholder, so this text has no _KEY array. It covers two causes in one message: the
     * database is down, or the task row is missing.
     */
    public static final String RESTARTING_TIMER_FAILED_DUE_TO_DB_PROBLEM_STR =
            "Restarting the timer failed due to database down or task doesn't exists in the database with the given task id";
    
    public static final String CAN_NOT_SETPERIOD_WHEN_TIMER_IS_IN_LASTEXECUTION_STR=
            "Can not setPeriod for the timer which is in last execution .";
    
    public static final String TIMER_LOGIDS_CANNOT_FIND_THE_TASKSTATUS_PROPS_FILE_STR=
            "Can not find the timertaskstatus.properties file";
    
    public static final String ERROR_OCCURED_WHILE_CLOSING_THE_FILEOUTPUT_STREAM_STR = 
            "Error occured while closing the fileoutput stream";
    
    public static final String ERROR_OCCURED_WHILE_CLOSING_THE_FILEINPUT_STREAM_STR = 
            "Error occured while closing the fileinput stream";
    
    /**
     * The text for offset 62, with no placeholder.
     */
    public static final String TIMER_LOGIDS_PERIOD_CAN_NOT_BE_LESSTHAN_OR_EQUALTO_ZERO_STR=
            "Period can not be less than or equal to zero";
    
    public static final String TIMER_START_DATE_CANNOT_NULL_STR =
            "The start date cannot be null";
    
    public static final String TIMER_START_DATE_LESSTHAN_CURRENT_DATE_STR =
            "The start date Cannot be Less than the Current Date";
    
    public static final String TIMER_LOGID_WARN_EXCEPTION_CANCELTIMERS_STR =
            "Exception occured during invoking canceTimers() method.";
    
    public static final String TIMER_EXCEPTION_WHEN_REMOVING_MULTIPLE_TASKS_STR = 
            "Exception occured while removing multiple tasks from the Database.";
    
    /**
     * The last message text, paired with offset 67.
     */
    public static final String TIMER_MODULE_NAME_CAN_NOT_BE_NULL_STR =
            "Module name cannot be null";
    
    /**
     * Parameter-name arrays start here. Each holds exactly one name, and each belongs to a _STR
     * with one {0} placeholder and the same name prefix. Ten such texts and ten arrays are
     * declared, so a new parameterised message needs both.
     */
    public static final String[] EXCEPTION_OCCURED_WHEN_OBTAINING_TIMERFACILITY_KEY = new String[] {"ModuleName"};
    
    /**
     * Names the one argument of TIMER_INVALID_DBINFOPROVIDER_CONFIGURED_STR.
     */
    public static final String[] TIMER_INVALID_DBINFOPROVIDER_CONFIGURED_KEY = new String[]{"DBInfoProvider"};
    
    public static final String[] TIMER_INVALID_CONNECTIONTYPE_CONFIGURED_KEY = new String[]{"ConnectionType"};
    
    public static final String[] TIMER_INVALID_JNDINAME_CONFIGURED_KEY = new String[]{"JNDIName"};
    
    public static final String[] TIMER_INVALID_DRIVER_CONFIGURED_KEY = new String[]{"Driver"};
    
    public static final String[] TIMER_INVALID_DBDETAILS_CONFIGURED_KEY = new String[]{"DBDetailsFiled"};
    
    /**
     * Pairs with the {0} in EXCEPTION_OCCURED_WHILE_GETTING_PREPARED_STATEMENT_STR.
     */
    public static final String[] EXCEPTION_OCCURED_WHILE_GETTING_PREPARED_STATEMENT_KEY = new String[]{"PrepareStatement"};
    
    /**
     * This and the next two arrays hold the same name "TaskID" but are separate array objects, one
     * for each task-id message.
     */
    public static final String[] CANCEL_OPERATION_SUCCESSFULL_IN_MEMORY_BUT_FAILED_IN_DB_KEY = new String[]{"TaskID"};
    
    public static final String[] CANCEL_OPERATION_FAILED_DUE_TO_DB_DOWN_KEY = new String[]{"TaskID"};
    
    /**
     * Pairs with TASK_DOES_NOT_EXISTS_IN_DATABASE_STR, whose {0} is the task id that was looked
     * up.
     */
    public static final String[] TASK_DOES_NOT_EXISTS_IN_DATABASE_KEY = new String[]{"TaskID"};
}
