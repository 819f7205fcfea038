package com.huawei.dopra.facilities.timer.persistence.db;

/**
 * This class holds the persistence constants that are used by persistence
 * modules.
 * 
 *  
 */
public class TimerPersistenceConstants
{
    // XML File tag names

    /**
     * XML Tag name used for refering Database User Name
     */
    public static final String XMLTAG_USER_NAME = "user-name";

    /**
     * XML Tag name used for refering Database Password
     */
    public static final String XMLTAG_PASSWORD = "password";

    /**
     * XML Tag name used for refering Database Driver
     */
    public static final String XMLTAG_DRIVER = "driver";

    /**
     * XML Tag name used for refering Database URL
     */
    public static final String XMLTAG_URL = "url";

    /**
     * XML Tag name used for refering Database Type
     */
    public static final String XMLTAG_CONNECTION_TYPE = "connection-type";

    /**
     * XML Tag name used for refering JNDI Name
     */
    public static final String XMLTAG_DATASOURCE_JNDINAME = "datasource-jndi-name";

    /**
     * XML Tag name used for refering Database Details
     */
    public static final String DB_DETAILS_TAG = "db-details";

    /**
     * Name of the Configuration File for Timer Database Details
     */
    public static final String TIMER_DBDETAILS_FILENAME = "TimerDBDetails.xml";

    /**
     * Default DB handler for Task Persistence
     */
    public static final String DEFAULT_PERSISTENCE_HANDLERCLASS = "com.huawei.dopra.facilities.timer.persistence.db.DBPersistenceHandler";

    /**
     * Default DBConnectionProvider for Task Persistence
     */
    public static final String DEFAULT_PERSISTENCE_INFOPROVIDER = "com.huawei.dopra.facilities.timer.persistence.db.DefaultDBConnectionProvider";

    /**
     * Log facility name
     */
    public static final String TIMER_LOG = "Timer";

    /**
     * Config Home path
     */
    public static final String CONFIG_HOME = System.getProperty("com.huawei.dopra.config");

    /**
     * Value of the java variable "timer.config.home", the path of the Timer
     * configuration if set.
     */
    public static final String TIMER_CONFIG_HOME = System
            .getProperty("timer.config.home");

    /**
     * Key of the JVM system property that supplies the task status restore file path. Like the
     * other System.getProperty constants here, the value is read once when the class is
     * initialised, so setting the property later has no effect. It is null if the property is
     * unset.
     */
    private static final String VMTASKSTATUS_RESTORE_FILEPATH =
        "taskstatus.restore.filepath";

    /**
     * Holds the Task Status Restore File Path
     */
    public static final String TASKSTATUS_RESTORE_FILEPATH = System
            .getProperty(VMTASKSTATUS_RESTORE_FILEPATH);

    /**
     * Standard JVM property holding the working directory the process was started in.
     */
    private static final String VMUSER_DIR = "user.dir";

    /**
     * Holds the User Directory Path
     */
    public static final String USR_DIR_PATH = System.getProperty(VMUSER_DIR);

    /**
     * NAME_TAG
     */
    public static final String NAME_TAG = "name";

    /**
     * Default module name.
     */
    public static final String DEFAULT_MODULE_NAME = "TIMER";

    /**
     * Line Separator
     */
    public static final String LINE_SEPARATOR = (String) System.getProperties()
            .get("line.separator");

}
