package com.huawei.isap.util.ftps;

/**
 * FTPS Client constants
 *
 */
public class FTPSClientConstants {

    /** Status Connected */
    public static final int STATUS_CONNECTED = 1001;

    /** String of '.' to denote current directory */
    public static final String CURRRENT_DIR = ".";

    /** Representation of parent directory */
    public static final String PARENT_DIR = "..";

    /** Local file separator */
    public static final String FILE_SEPERATOR = System.getProperty("file.separator");

    /** Remote path separator */
    public static final String REMOTE_PATH_SEPERATOR = "/";

    /** Default Connection port value */
    public static final String DEFAULT_PORT_VALUE = "21";

    /** Default Connection timeout value */
    public static final String DEFAULT_CONNECTION_TIMEOUT = "10000";

    /**
     * Connection type to use plain FTP
     */
    public static final String FTP_CONNECTION = "FTP_CONNECTION";

    /**
     * Default connection passive mode value
     */
    public static final String FTP_CONNECTION_PASSIVE_MODE = "true";
}
