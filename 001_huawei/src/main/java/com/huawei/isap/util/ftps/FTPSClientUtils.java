package com.huawei.isap.util.ftps;

import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.isap.util.ftps.exception.FTPSClientException;
import com.huawei.isap.util.ftps.exception.InvalidFilePathException;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Priority;
import org.ftp4che.FTPConnection;
import org.ftp4che.util.ftpfile.FTPFile;

/**
 * FTPS client utility class
 *
 */
public class FTPSClientUtils {

    /**
     * Log facility of the FTPS client
     */
    private static LogFacility m_logFacility = FTPSClientImpl.getLogFacility();

    /**
     * Path separator
     */
    final static String PATH_SEPARATOR = "/";

    /**
     * This method writes the information to dopra logging and throws the exception with the error code
     *
     * @param aPriority
     *            priority level of the log
     * @param aLogId
     *            LogId
     * @param aErrorCode
     *            Error code
     * @param aCause
     *            Cause of the exception
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static void logAndThrow(final Priority aPriority, final int aLogId, final int aErrorCode,
        final Throwable aCause) throws FTPSClientException {
        // Logs first, then always throws; callers rely on this and treat the call as the end of a
        // branch.
        m_logFacility.log(aPriority, aLogId, aCause);
        throw new FTPSClientException(aCause, aErrorCode);
    }

    /**
     * This method is used to write the message to the log
     *
     * @param aPriority
     *            priority level of the log
     * @param aLogId
     *            LogId
     * @param a_msg
     *            Message to print
     * @throws FTPSClientException
     *             FTPS Client Exception
     */
    static void logMessage(final Priority aPriority, final int aLogId, final String a_msg)
        throws FTPSClientException {
        m_logFacility.log(aPriority, aLogId, a_msg);
    }

    /**
     * This method is used to log and throw the exception message
     *
     * @param aPriority
     *            priority level of the log
     * @param aLogId
     *            LogId
     * @param aErrorCode
     *            Error code
     * @param errMsgParam
     *            Parameter of the error code
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static void logAndThrow(final Priority aPriority, final int aLogId, final int aErrorCode,
        final String errMsgParam)
        throws FTPSClientException {
        // Same contract as above: this method never returns normally.
        m_logFacility.log(aPriority, aLogId, errMsgParam);
        throw new FTPSClientException(aErrorCode, errMsgParam);
    }

    /**
     * This method will pass the parameter to log facility and throws the exception with the error code
     *
     * @param aPriority
     *            priority level of the log
     * @param aLogId
     *            LogId
     * @param aErrorCode
     *            Error code
     * @param errMsgParam
     *            The string which has to be logged
     * @param aCause
     *            Cause of the exception
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static void logAndThrow(final Priority aPriority, final int aLogId, final int aErrorCode,
        final String errMsgParam, final Throwable aCause)
        throws FTPSClientException {
        m_logFacility.log(aPriority, aLogId, errMsgParam, aCause);
        throw new FTPSClientException(aCause, aErrorCode, errMsgParam);
    }

    /**
     * This method will pass the parameter to log facility and throws the exception with the error code
     *
     * @param aPriority
     *            priority level of the log
     * @param aLogId
     *            LogId
     * @param aErrorCode
     *            Error code
     * @param errMsgParamList
     *            List of the strings which has to be logged
     * @param aCause
     *            Cause of the exception
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static void logAndThrow(final Priority aPriority, final int aLogId, final int aErrorCode,
        final Object[] errMsgParamList, final Throwable aCause)
        throws FTPSClientException {
        m_logFacility.log(aPriority, aLogId, errMsgParamList, aCause);
        throw new FTPSClientException(aCause, aErrorCode, errMsgParamList);
    }

    /**
     * This method writes the information to dopra logging and throws the exception with the error code
     *
     * @param aPriority
     *            priority level of the log
     * @param aLogId
     *            LogId
     * @param aErrorCode
     *            Error code
     * @param errMsgParam
     *            Parameter of the error code
     * @throws InvalidFilePathException
     *             InvalidFilePath Exception
     */
    static void logAndThrowInvalidFilePathException(final Priority aPriority, final int aLogId, final int aErrorCode,
        final String errMsgParam)
        throws InvalidFilePathException {

        m_logFacility.log(aPriority, aLogId, errMsgParam);
        throw new InvalidFilePathException(aErrorCode, errMsgParam);
    }

    /**
     * This method is to get the file size from the local machine or remote machine
     *
     * @param aConnection
     *            FTPConnection
     * @param aFilePath
     *            File or directory path
     * @param aRemoteFile
     *            File or directory in the remote machine
     * @return Size of the file
     * @throws FTPSClientException
     *             FTPS Client exception
     * @throws Exception
     *             Exception
     */
    static long getFileSize(final FTPConnection aConnection, final String aFilePath, final boolean aRemoteFile)
        throws Exception {
        // Every branch below either assigns the size or calls logAndThrow, which always throws, so
        // -1 is never returned.
        long fileSize = -1;
        FTPFile remoteFile = null;
        File userFile = null;

        if (aRemoteFile) {
            // A remote path counts as a file only if the first listing entry is not a directory
            // and its last path segment equals that of aFilePath, compared case-sensitively.
            List listToCheckFileExists = aConnection.getDirectoryListing(aFilePath);

            // A null or empty listing is reported as a missing file with code 405115220.
            if (null == listToCheckFileExists || listToCheckFileExists.isEmpty()) {
                logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FILE_SIZE,
                    FTPSErrorCodes.FTPS_ERROR_WHILE_WHILE_GETTING_FILE_SIZE, "file does not exists");
            }

            // getFileName trims and turns "\\" into "/", so " dir\\a.txt" and "/x/dir/a.txt" both
            // yield "a.txt".
            String remoteFileName = getFileName(aFilePath);
            remoteFile = (FTPFile) listToCheckFileExists.get(0);
            if (false == remoteFile.isDirectory() && remoteFileName.equals(getFileName(remoteFile.getName()))) {
                fileSize = (remoteFile.getSize());
            } else {
                logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FILE_SIZE,
                    FTPSErrorCodes.FTPS_ERROR_WHILE_WHILE_GETTING_FILE_SIZE, "file size cannot be checked for a directory");
            }
        } else {
            // Local branch: an existing directory or other non-regular file is rejected just like
            // a missing one.
            userFile = new File(aFilePath);
            if (false == userFile.exists()) {
                logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FILE_SIZE,
                    FTPSErrorCodes.FTPS_ERROR_WHILE_WHILE_GETTING_FILE_SIZE, "file does not exists");
            }

            if (userFile.isFile()) {
                fileSize = (userFile.length());
            } else {
                logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FILE_SIZE,
                    FTPSErrorCodes.FTPS_ERROR_WHILE_WHILE_GETTING_FILE_SIZE, "file size cannot be checked for a directory");
            }
        }
        return fileSize;
    }

    /**
     * This method check the given file path is relative or not
     * @param s
     * @return false if the path starts with '/' or a drive letter, otherwise true
     */
    static boolean isRelative(final String s) {
        boolean result = true;

        // Precondition: s is non-empty, else charAt throws StringIndexOutOfBoundsException.
        // "/home", "C:/x" and "c:x" are absolute; "dir" and "./dir" are relative.
        if (s.charAt(0) == '/') {
            result = false;
        } else if (s.length() > 1 && s.charAt(1) == ':') {
            result = false; // Unix platform + Windows platform
        }

        return result;
    }

    /**
     * @param aFilePath
     *            FilePath
     * @return Name of the specified file
     */
    private static String getFileName(final String aFilePath) {

        String path;
        // Get rid of any heading or trailing whitespaces
        path = aFilePath.trim();

        // replace windows separator char with '/'
        path = path.replace('\\', '/');

        // StringTokenizer skips empty segments, so "a/b/" yields "b", and "///" yields no tokens
        // and therefore "".
        StringTokenizer tokenizer = new StringTokenizer(path, FTPSClientUtils.PATH_SEPARATOR);
        int tokenCount = tokenizer.countTokens();

        // Check if no tokens returned
        if (0 == tokenCount) {
            return "";
        }

        // Go to the last token, it will be the name of the file.
        for (int i = 0; i < tokenCount - 1; i++) {
            tokenizer.nextToken();
        }

        return tokenizer.nextToken();
    }

    /**
     * This method checks whether the given remote path denotes a file
     *
     * @param aConnection
     *            FTPConnection
     * @param aRemotePathFile
     *            Remote file path
     * @return True if the remote path is a file, false if it is a directory
     * @exception Exception
     *                Exception
     * @throws FTPSClientException
     *             if the remote path is not found
     */
    static boolean isRemoteFile(final FTPConnection aConnection, final String aRemotePathFile)
        throws Exception {

        List directoryListing;

        directoryListing = aConnection.getDirectoryListing(aRemotePathFile);

        // Unlike getFileSize, names are compared ignoring case here, and a missing path is thrown
        // directly without being logged.
        if (null != directoryListing && (!directoryListing.isEmpty())) {
            String remoteFileName = getFileName(aRemotePathFile);

            FTPFile remoteFile = (FTPFile) directoryListing.get(0);
            String ftpFileName = getFileName(remoteFile.getName());
            if (false == remoteFile.isDirectory() && remoteFileName.equalsIgnoreCase(ftpFileName)) {
                return true;
            } else {
                return false;
            }
        } else {
            throw new FTPSClientException(405115215, "File not found : "
                + aRemotePathFile);
        }
    }

    /**
     * This method checks the given file path is valid and replaces "\\" with "/"
     *
     * @param aRemoteFilePath
     *            Remote file path
     * @return Remote file path replace with "/"
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static String validateAndReplaceFileSepChar(final String aRemoteFilePath)
        throws FTPSClientException {

        // Null and blank input is rejected before replace is called; the result is not trimmed
        // here.
        FTPSClientValidator.validateString(aRemoteFilePath);

        // replace windows separator char with '/'
        return aRemoteFilePath.replace('\\', '/');
    }

    /**
     * This method is to remove a trailing "/" character from the file path
     *
     * @param aRemoteDir
     *            Directory path
     * @return Directory path with removing end "/" char for the given path
     */
    private static String removeEndSlashChar(final String aRemoteDir) {
        String remoteDir = aRemoteDir;
        // Removes at most one trailing "/": "a//" becomes "a/", and "/" becomes the empty string.
        if (remoteDir.endsWith(PATH_SEPARATOR)) {
            remoteDir = remoteDir.substring(0, remoteDir.length() - FTPSClientUtils.PATH_SEPARATOR.length());
        }
        return remoteDir;

    }

    /**
     * This method will replace the "\\" with "/". Returns the full path if
     * it is relative path to current remote directory.
     *
     * @param aPath
     *            Full path
     * @param aRemoteCurrentDir
     *            Remote current working directory
     * @return Remote file path replace with "/"
     * @exception FTPSClientException
     *                Exception
     */
    static String validateAndPrepareRemotePath(final String aPath, final String aRemoteCurrentDir)
        throws FTPSClientException {

        String remotePath = validateAndReplaceFileSepChar(aPath);
        // Trimming after validation still leaves a non-empty string, which isRelative requires.
        remotePath = remotePath.trim();
        if (isRelative(remotePath)) {
            // Joined without a separator, so aRemoteCurrentDir must end with "/": "/home/" plus
            // "docs" gives "/home/docs".
            remotePath = aRemoteCurrentDir + remotePath;
        }
        return remotePath;
    }

    /**
     * This method will replace the "\\" with "/". Returns the full path if
     * it is relative path to current remote directory.
     *
     * Removes the trailing "/" character from the file path if it has "/"
     *
     * @param aPath
     *            Full path
     * @param aRemoteCurrentDir
     *            Remote current working directory
     * @return Remote file path replace with "/"
     * @exception FTPSClientException
     *                Exception
     */
    static String validateAndPrepareRemotePathAndRemoveEndSlashChar(final String aPath, final String aRemoteCurrentDir)
        throws FTPSClientException {

        String remotePath = validateAndPrepareRemotePath(aPath, aRemoteCurrentDir);
        // The slash is removed after the current directory is prefixed: "folder/" under "/home/"
        // gives "/home/folder".
        remotePath = removeEndSlashChar(remotePath);
        return remotePath;
    }

    /**
     * This method will replace the "\\" with "/" in the local path.
     *
     * Removes the trailing "/" character from the file path if it has "/"
     *
     * @param aPath
     *            Full path
     * @return Local file path replace with "/"
     * @exception FTPSClientException
     *                Exception
     */
    static String validateAndPrepareLocalPathAndRemoveEndSlashChar(final String aPath)
        throws FTPSClientException {
        // Local paths also get "/" separators and are not made absolute.
        String localPath = validateAndReplaceFileSepChar(aPath);
        localPath = localPath.trim();
        localPath = removeEndSlashChar(localPath);
        return localPath;
    }

    /**
     * This method is to check whether the folder exists in local or remote if not it will create the folder
     *
     * @param aConnection
     *            FTPConnection
     * @param aFolderPath
     *            Folder path
     * @param aRemoteFolder
     *            flag to specify whether it belogs to remote path or local path
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    static void checkForFolderExistenceAndCreate(final FTPConnection aConnection, final String aFolderPath,
        final boolean aRemoteFolder)
        throws FTPSClientException {
        if (aRemoteFolder) {
            checkForRemoteFolderExistenceAndCreate(aConnection, aFolderPath);
        } else {
            checkForLocalFolderExistenceAndCreate(aFolderPath);
        }
    }

    /**
     * This method is to check whether the folder exists in local if not it will create the folder
     *
     * @param aFolderPath
     *            Folder path
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    private static void checkForLocalFolderExistenceAndCreate(final String aFolderPath)
        throws FTPSClientException {
        File localDestFolder = new File(aFolderPath);

        // A path that already exists as a regular file passes this check, and no folder is
        // created.
        if (false == localDestFolder.exists()) {
            logMessage(Priority.INFO, FTPSLogIDs.FTPS_LOGID_ERROR_DEST_DIR_DOES_NOT_EXIST_CREATING_DIRECTORY,
                aFolderPath);
            // mkdir creates only the last level; a missing parent makes it return false, which is
            // raised as 405115228.
            boolean dirCreationResult = localDestFolder.mkdir();
            if (false == dirCreationResult) {
                logAndThrow(Priority.ERROR,
                    FTPSLogIDs.FTPS_LOGID_ERROR_DESTINATION_DIRECTORY_CANNOT_BE_CREATED,
                    FTPSErrorCodes.FTPS_ERROR_DESTINATION_DIRECTORY_CANNOT_BE_CREATED, aFolderPath);
            }
        }
    }

    /**
     * This method creates the folder on the remote server
     *
     * @param aConnection
     *            FTPConnection
     * @param aFolderPath
     *            Folder path
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    private static void checkForRemoteFolderExistenceAndCreate(final FTPConnection aConnection, final String aFolderPath)
        throws FTPSClientException {
        try {
            // No existence check is made; any exception from makeDirectory is wrapped as 405115228
            // with the folder path.
            aConnection.makeDirectory(aFolderPath);
        } catch (Exception exp) {
            logAndThrow(Priority.ERROR,
                FTPSLogIDs.FTPS_LOGID_ERROR_DESTINATION_DIRECTORY_CANNOT_BE_CREATED,
                FTPSErrorCodes.FTPS_ERROR_DESTINATION_DIRECTORY_CANNOT_BE_CREATED, aFolderPath, exp);
        }
    }

    /**
     * Collapses repeated "/" characters and removes any trailing "/" character of the remote path. This is to keep
     * filenames standardized and easier to handle.
     */

    static String prepareRemoteFilePath(final String aRemoteFilePath) {
        // Examples: "//a//b/" gives "/a/b", "a/b" gives "a/b", "/" gives "/" and "" gives "".
        StringBuffer path = new StringBuffer(8);

        StringTokenizer tokenizer = new StringTokenizer(aRemoteFilePath, FTPSClientUtils.PATH_SEPARATOR);
        int numOfElems = tokenizer.countTokens();

        if (aRemoteFilePath.startsWith(FTPSClientUtils.PATH_SEPARATOR)) {
            path.append(FTPSClientUtils.PATH_SEPARATOR);
        }

        for (int i = 0; i < numOfElems; i++) {
            path.append(tokenizer.nextToken()).append(FTPSClientUtils.PATH_SEPARATOR);
        }

        // Each token was followed by "/", so the last one is cut; with no tokens there is nothing
        // to cut.
        if (numOfElems > 0) {
            // Remove last / character
            return path.substring(0, path.length() - FTPSClientUtils.PATH_SEPARATOR.length());
        }

        return path.toString();
    }
}
