package com.huawei.isap.util.ftps;

import com.huawei.isap.util.ftps.exception.FTPSClientException;

import java.io.File;
import java.util.Properties;

import org.apache.log4j.Priority;

/**
 * FTPS Client Validator class
 *
 */
public class FTPSClientValidator {

    /**
     * Length of empty String
     **/
    private static final int EMPTY_STRING_LENGTH = 0;

    /** Normal FTP Connection (No encryption) */
    private static final int FTP_CONNECTION_INT_VAL = 1;

    /**
     * Implicit SSL ftp connection
     */
    private static final int IMPLICIT_SSL_FTP_CONNECTION_INT_VAL = 2;

    /** Authenticate SSL */
    private static final int AUTH_SSL_FTP_CONNECTION_INT_VAL = 3;

    /** Authenticate TLS */
    private static final int AUTH_TLS_FTP_CONNECTION_INT_VAL = 4;

    /** Implicit TLS */
    private static final int IMPLICIT_TLS_FTP_CONNECTION_INT_VAL = 5;

    /**
     * Implicit TLS for both control or data connection
     */
    private static final int IMPLICIT_TLS_WITH_CRYPTED_DATA_FTP_CONNECTION_INT_VAL = 6;

    /**
     * Implicit SSL for both control or data connection
     */
    private static final int IMPLICIT_SSL_WITH_CRYPTED_DATA_FTP_CONNECTION_INT_VAL =
        7;

    /** Invalid connection type value */
    private static final int INVALID_CONNECTION_TYPE_INT_VAL = -1;

    /** Port number MAX */
    private static final int MAX_PORT_VALUE = 65535;

    /** Port number MIN */
    private static final int MIN_PORT_VALUE = 1;

    /** MIN Value for the connection time out */
    private static final int MIN_CONN_TIMEOUT_VALUE = 0;

    /**
     * This method is to validate if the input is null or empty
     *
     * @param aValue
     *            String
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static void validateString(final String aValue)
        throws FTPSClientException {
        // Whitespace-only input counts as empty; the raw value, possibly null, is what gets
        // logged.
        if (null == aValue || EMPTY_STRING_LENGTH == aValue.trim().length()) {
            FTPSClientUtils.logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_INVALID_STRING,
                FTPSErrorCodes.FTPS_ERROR_INVALID_STRING, aValue);
        }
    }

    /**
     * This method is to validate the connection type string
     *
     * @param aConnectionTypeStr
     *            String constant of connection Type from Configuration file
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static void validateConnectionType(final String aConnectionTypeStr)
        throws FTPSClientException {
        validateString(aConnectionTypeStr);
        // The value is not trimmed, so " FTP_CONNECTION" passes validateString but fails here.
        if (INVALID_CONNECTION_TYPE_INT_VAL == getConnectionType(aConnectionTypeStr)) {
            FTPSClientUtils.logAndThrow(Priority.ERROR,
                FTPSLogIDs.FTPS_LOGID_ERROR_CONNECTION_COULD_NOT_BE_ESTABLISHED_ERROR_INVALID_INPUT,
                FTPSErrorCodes.FTPS_ERROR_CONNECTION_NOT_ESTABLISHED_ERROR_INVALID_INPUT, "Invalid value for "
                    + FTPSClient.CONNECTION_TYPE);
        }
    }

    /**
     * This method is used to return constant value for the string representation of connection type
     *
     * @param aConnectionTypeStr
     *            String constant of connection Type from Configuration file
     * @return Constant integer value of the ftps connection type
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static int getConnectionType(final String aConnectionTypeStr)
        throws FTPSClientException {
        // Precondition: aConnectionTypeStr is not null, else this throws NullPointerException.
        // Whole strings are compared ignoring case, so the order of these tests does not matter.
        if (aConnectionTypeStr.equalsIgnoreCase(FTPSClient.FTP_CONNECTION)) {
            return FTP_CONNECTION_INT_VAL;
        } else if (aConnectionTypeStr.equalsIgnoreCase(FTPSClient.AUTH_SSL_FTP_CONNECTION)) {
            return AUTH_SSL_FTP_CONNECTION_INT_VAL;
        } else if (aConnectionTypeStr.equalsIgnoreCase(FTPSClient.AUTH_TLS_FTP_CONNECTION)) {
            return AUTH_TLS_FTP_CONNECTION_INT_VAL;
        } else if (aConnectionTypeStr.equalsIgnoreCase(FTPSClient.IMPLICIT_SSL_FTP_CONNECTION)) {
            return IMPLICIT_SSL_FTP_CONNECTION_INT_VAL;
        } else if (aConnectionTypeStr.equalsIgnoreCase(FTPSClient.IMPLICIT_SSL_WITH_CRYPTED_DATA_FTP_CONNECTION)) {
            return IMPLICIT_SSL_WITH_CRYPTED_DATA_FTP_CONNECTION_INT_VAL;
        } else if (aConnectionTypeStr.equalsIgnoreCase(FTPSClient.IMPLICIT_TLS_FTP_CONNECTION)) {
            return IMPLICIT_TLS_FTP_CONNECTION_INT_VAL;
        } else if (aConnectionTypeStr.equalsIgnoreCase(FTPSClient.IMPLICIT_TLS_WITH_CRYPTED_DATA_FTP_CONNECTION)) {
            return IMPLICIT_TLS_WITH_CRYPTED_DATA_FTP_CONNECTION_INT_VAL;
        }
        // Unknown names map to -1 instead of throwing; validateConnectionType turns that into
        // error 405115222.
        return INVALID_CONNECTION_TYPE_INT_VAL;
    }

    /**
     * Validates for connection and login parameters from the property file
     *
     * @param aConfigFile
     *            Property File
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    private static void validateConnectionAndLoginParameters(final Properties aConfigFile)
        throws FTPSClientException {

        // Each key must be present and not blank; the first failure stops validation.
        validateString(aConfigFile.getProperty(FTPSClient.HOST_NAME));
        validateString(aConfigFile.getProperty(FTPSClient.USER_NAME));
        validateString(aConfigFile.getProperty(FTPSClient.USER_PASSWORD));
    }

    /**
     * This method is to validate the port number from aConfigFile and logs the default value if port is null
     *
     * @param aConfigFile
     *            Property file
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    private static void validateConnectionPort(final Properties aConfigFile)
        throws FTPSClientException {
        // A missing key only logs the default, which is not written back into aConfigFile. An
        // empty value is not null, so it goes to parsing and fails there.
        String portno = aConfigFile.getProperty(FTPSClient.CONNECTION_PORT);

        // If connection port is not available in the config log the default value
        if (null == portno) {
            FTPSClientUtils.logMessage(Priority.INFO,
                FTPSLogIDs.FTPS_LOGID_INFO_DEFAULT_VALUE_FOR_CONNECTION_PORT,
                FTPSClientConstants.DEFAULT_PORT_VALUE);

        } else { // If available perform validation
            validatePortNumber(portno);
        }
    }

    /**
     * This method is to validate the connection passive mode set from aConfigFile and logs the default value if it
     * is null
     *
     * @param aConfigFile
     *            Property file
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    private static void validateConnectionPassiveMode(final Properties aConfigFile)
        throws FTPSClientException {
        String passiveString = (aConfigFile.getProperty(FTPSClient.CONNECTION_PASSIVE_MODE));

        // If connection passive is not available in the config log the default value
        if (null == passiveString) {
            FTPSClientUtils.logMessage(Priority.INFO,
                FTPSLogIDs.FTPS_LOGID_INFO_DEFAULT_VALUE_FOR_CONNECTION_PASSIVE_MODE,
                FTPSClientConstants.FTP_CONNECTION_PASSIVE_MODE);

        } else { // If available perform validation
            // Case is ignored, so "TRUE" passes, but surrounding spaces or an empty value are
            // rejected.
            final boolean result =
                ((passiveString.equalsIgnoreCase("true")) || (passiveString.equalsIgnoreCase("false")));
            if (result == false) {
                FTPSClientUtils.logAndThrow(Priority.ERROR,
                    FTPSLogIDs.FTPS_LOGID_ERROR_CONNECTION_COULD_NOT_BE_ESTABLISHED_ERROR_INVALID_INPUT,
                    FTPSErrorCodes.FTPS_ERROR_CONNECTION_NOT_ESTABLISHED_ERROR_INVALID_INPUT, "Invalid value for "
                        + FTPSClient.CONNECTION_PASSIVE_MODE);
            }
        }
    }

    /**
     * This method is to validate connection type set from aConfigFile and logs the default value if it is null
     *
     * @param aConfigFile
     *            Property file
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    private static void validateConnectionType(final Properties aConfigFile)
        throws FTPSClientException {
        String connectionTypeName = (aConfigFile.getProperty(FTPSClient.CONNECTION_TYPE));

        // If connection type is not available in the config log the default value
        if (null == connectionTypeName) {
            // A missing type is logged as plain FTP, the same value as
            // FTPSClientConstants.FTP_CONNECTION.
            FTPSClientUtils.logMessage(Priority.INFO,
                FTPSLogIDs.FTPS_LOGID_INFO_DEFAULT_VALUE_FOR_CONNECTION_TYPE, FTPSClient.FTP_CONNECTION);

        } else { // If available perform validation
            validateConnectionType(connectionTypeName);
        }
    }

    /**
     * This method is to validate the connection time out set from aConfigFile and logs the default value if it is null
     *
     * @param aConfigFile
     *            Property file
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    private static void validateConnectionTimeOut(final Properties aConfigFile)
        throws FTPSClientException {
        String connTimeout = null;
        connTimeout = aConfigFile.getProperty(FTPSClient.CONNECTION_TIME_OUT);

        // If connection timeout is not available in the config log the default value
        if (null == connTimeout) {
            FTPSClientUtils.logMessage(Priority.INFO,
                FTPSLogIDs.FTPS_LOGID_INFO_DEFAULT_VALUE_FOR_CONNECTION_TIMEOUT,
                FTPSClientConstants.DEFAULT_CONNECTION_TIMEOUT);

        } else { // If available perform validation
            validateConnectionTimeOut(connTimeout);
        }
    }

    /**
     * Validates the ftps related property file
     *
     * @param aConfigFile
     *            Property file
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static void validatePropertyFile(final Properties aConfigFile)
        throws FTPSClientException {
        // Checked first so the getProperty calls below never receive a null file.
        if (null == aConfigFile) {
            FTPSClientUtils.logAndThrow(Priority.ERROR,
                FTPSLogIDs.FTPS_LOGID_ERROR_CONNECTION_COULD_NOT_BE_ESTABLISHED_ERROR_INVALID_INPUT,
                FTPSErrorCodes.FTPS_ERROR_CONNECTION_NOT_ESTABLISHED_ERROR_INVALID_INPUT, "Invalid property file");
        }

        // This order decides which error is reported when several values are bad: login keys,
        // port, timeout, type, then passive mode.
        validateConnectionAndLoginParameters(aConfigFile);
        validateConnectionPort(aConfigFile);
        validateConnectionTimeOut(aConfigFile);
        validateConnectionType(aConfigFile);
        validateConnectionPassiveMode(aConfigFile);

    }

    /**
     * This method checks whether connection Timeout is valid or not if it is invalid it will throw FTPSClientException
     *
     * @param aConnectionTimeoutStr
     *            String representation of the connection Timeout
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    private static void validateConnectionTimeOut(final String aConnectionTimeoutStr)
        throws FTPSClientException {
        // The -1 is never checked: on a parse failure logAndThrow always throws first.
        int connTimeout = -1;
        try {
            // Non-numeric text, padding spaces and values beyond int range all raise
            // NumberFormatException here.
            connTimeout = Integer.parseInt(aConnectionTimeoutStr);
        } catch (NumberFormatException e) {
            FTPSClientUtils.logAndThrow(Priority.ERROR,
                FTPSLogIDs.FTPS_LOGID_ERROR_CONNECTION_COULD_NOT_BE_ESTABLISHED_ERROR_INVALID_INPUT,
                FTPSErrorCodes.FTPS_ERROR_CONNECTION_NOT_ESTABLISHED_ERROR_INVALID_INPUT, "Invalid value for connection timeout");
        }

        validateConnectionTimeOut(connTimeout);

    }

    /**
     * This method checks whether connection Timeout is valid or not if it is invalid it will throw FTPSClientException
     *
     * @param aConnectionTimeout
     *            Integer representation of the connection Timeout
     * @throws FTPSClientException
     */
    static void validateConnectionTimeOut(final int aConnectionTimeout)
        throws FTPSClientException {
        // Zero is accepted; only negative values are rejected.
        if (aConnectionTimeout < MIN_CONN_TIMEOUT_VALUE) {
            FTPSClientUtils.logAndThrow(Priority.ERROR,
                FTPSLogIDs.FTPS_LOGID_ERROR_CONNECTION_COULD_NOT_BE_ESTABLISHED_ERROR_INVALID_INPUT,
                FTPSErrorCodes.FTPS_ERROR_CONNECTION_NOT_ESTABLISHED_ERROR_INVALID_INPUT, "Invalid value for connection timeout, timeout cannot be negative");
        }

    }

    /**
     * This method checks the mandatory fields which are required for establishing FTP/FTPS connection on successful
     * this method returns void on failure it throws the FTPSClientException
     *
     * @param aHostName
     *            Host Name
     * @param aPortNumber
     *            Port Number
     * @param aUserName
     *            User Name
     * @param aPassword
     *            User Password
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static void validateMandatoryFields(final String aHostName, final int aPortNumber, final String aUserName,
        final String aPassword)
        throws FTPSClientException {
        // Same rules validatePropertyFile applies to the keys, except the port arrives already as
        // an int.
        validateString(aHostName);
        validatePortNumber(aPortNumber);
        validateString(aUserName);
        validateString(aPassword);

    }

    /**
     * This method checks whether the port number from the config file is a valid number, else it throws back
     * exception
     *
     * @throws FTPSClientException
     *             FTPS Client exception
     * @param aPortString
     *            port number
     */
    private static void validatePortNumber(final String aPortString)
        throws FTPSClientException {
        int port = -1;
        try {
            // Spaces, non-digits and values beyond int range such as "99999999999" fail here;
            // logAndThrow always throws, so -1 never reaches the range check.
            port = Integer.parseInt(aPortString);
        } catch (NumberFormatException e) {
            FTPSClientUtils.logAndThrow(Priority.ERROR,
                FTPSLogIDs.FTPS_LOGID_ERROR_CONNECTION_COULD_NOT_BE_ESTABLISHED_ERROR_INVALID_INPUT,
                FTPSErrorCodes.FTPS_ERROR_CONNECTION_NOT_ESTABLISHED_ERROR_INVALID_INPUT, "Invalid value for connection port");
        }
        validatePortNumber(port);

    }

    /**
     * This method checks whether the given integer port value is appropriate or not
     *
     * @throws FTPSClientException
     *             FTPS Client exception
     * @param aPort
     *            port number
     */
    private static void validatePortNumber(final int aPort)
        throws FTPSClientException {

        // Valid range is 1 to 65535 inclusive; 0 and negatives are rejected, with the value as
        // message parameter.
        if (aPort < MIN_PORT_VALUE || aPort > MAX_PORT_VALUE) {
            FTPSClientUtils.logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_INVALID_PORT_NO,
                FTPSErrorCodes.FTPS_ERROR_INVALID_PORT_NO, String.valueOf(aPort));
        }
    }

    /**
     * This is a utility method to validate size limit values.
     *
     * @param aNumeric
     *            size limit value in bytes
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static void validateSizeInBytes(final long aNumeric)
        throws FTPSClientException {
        // Zero is a valid limit; only negative sizes are rejected with 405115218.
        if (aNumeric < 0) {
            FTPSClientUtils.logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_INVALID_TRANSFER_LIMIT,
                FTPSErrorCodes.FTPS_ERROR_INVALID_TRANSFER_LIMIT, String.valueOf(aNumeric));
        }
    }

    /**
     * This method validate local directory for upload
     *
     * @param aLocalDir
     *            Local directory
     * @throws FTPSClientException
     *             FTPS Client exception
     */

    static void validateLocalDirectory(final String aLocalDir)
        throws FTPSClientException {
        // A null path makes new File throw NullPointerException. Anything that exists and is not a
        // regular file passes, not only directories.
        File localDir = new File(aLocalDir);
        if ((localDir.exists())) {
            if (localDir.isFile()) {
                FTPSClientUtils.logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_UPLOADING_DIRECTORY,
                    FTPSErrorCodes.FTPS_ERROR_WHILE_UPLOADING_DIRECTORY,
                    "uploadDirectory api should not be used to upload file");

            }
        } else {
            FTPSClientUtils.logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_UPLOADING_DIRECTORY,
                FTPSErrorCodes.FTPS_ERROR_WHILE_UPLOADING_DIRECTORY, "directory does not exists : " + aLocalDir);
        }
    }

    /**
     * This method validate local file for upload
     *
     * @param aLocalPathFile
     *            Local path
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static void validateLocalFile(final String aLocalPathFile)
        throws FTPSClientException {
        File localPathFile = new File(aLocalPathFile);
        // Mirror of validateLocalDirectory: anything that exists and is not a directory passes.
        if (localPathFile.exists()) {
            if (localPathFile.isDirectory()) {
                FTPSClientUtils.logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_UPLOAD_FILE,
                    FTPSErrorCodes.FTPS_ERROR_WHILE_UPLOAD_FILE, "uploadFile api should not be used to upload directory");

            }
        } else {
            FTPSClientUtils.logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_UPLOAD_FILE,
                FTPSErrorCodes.FTPS_ERROR_WHILE_UPLOAD_FILE, "File does not exists");
        }
    }
}
