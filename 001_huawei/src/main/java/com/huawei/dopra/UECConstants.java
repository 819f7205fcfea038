/*
 * Shared constants for error-code handling: labels and separators for composing error text, the
 * invalid code in int and string form, the location and file suffixes of the error-code
 * configuration files, and fixed messages for missing files or entries.
 */
package com.huawei.dopra;

import java.io.File;

public interface UECConstants {
    String      UECMODULE               = "UEC";
    String      ERROR_CODE              = "ErrorCode";
    String      ERROR_MSG               = "Message";
    String      CAUSED_BY               = "Caused by: ";
    String      NO_ERROR_MESSAGE        = "Unknown";
    String      ROOTCAUSE_ERROR_MESSAGE = "RootCause ErrorMessage: ";
    String      ROOTCAUSE_ERROR_CODE    = "RootCause ErrorCode: ";
    int         ERROR_CODE_LEN          = 9;
    /**
     * Resolved once from the system properties when the interface is first initialised.
     */
    String      LINE_SEPARATOR          = (String) System.getProperties().get("line.separator");
    /**
     * Matches INVALID_CODE in string form; both exception classes use it as the starting int error
     * code.
     */
    int         INVALID                 = -1;
    String      INVALID_CODE            = "-1";
    String      SEPERATOR               = ":";
    String      SEMI_COL                = "; ";
    final static String SPACE               = " " ;
    final static String ZERO                = "0";
    final static String DELIMITER           = null;    

    // Folder path where all the error code config files are stored.
	String ERRORCODE_FOLDER = "errorcodes";

	/**
	 * Built once at initialisation from a home-directory system property; if that property is
	 * unset, string concatenation turns the null into the text "null", giving null/data/errorcodes
	 * on Unix-like systems.
	 */
	String ERRORCODE_HOMEPATH = System.getProperty("com.huawei.dopra.home") + 
	File.separator + "data" + File.separator + ERRORCODE_FOLDER;

	//Config Home Path for all the harddisk configuration & error code files
	String UEC_ERRORCODES_DIR = "uec.errorcodes.dir";

	//The following are the error code files keys/suffix
	String BME_DESCRIPTION = ".desc";
	/**
	 * Key suffixes read alongside the description suffix, one per kind of text kept for an error
	 * code.
	 */
	String BME_CAUSE = ".cause";
	String BME_SOLUTION = ".solution";

	/**
	 * The text ends with a colon so that a path or file name can be appended after it.
	 */
	String FILES_NOT_LOADED = "Error code files are missing ,It should be present either in classpath " + 
		  "or UEC config home (" +UEC_ERRORCODES_DIR+" - System Property) :";
	String KEY_NOT_FOUND = "Error code not configured.";
	String ERROR_CODE_MESSAGE_NOT_FOUND = "Error message not set for the error code.";
	String ERROR_CODE_MESSAGE_ID_NOT_FOUND = "Id message not set for Id.";
}
