package com.huawei.isap.util.ftps;

import com.huawei.isap.util.ftps.exception.FTPSClientException;

import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

/**
 * FTPS Client interface
 *
 */
public interface FTPSClient {

    /**
     * Name of the FTPS client
     */
    public static final String ISAP_FTPS = "ISAP_FTPS";

    /** Connection property key host name */
    public static final String HOST_NAME = "connection.host";

    /** Connection property key user name */
    public static final String USER_NAME = "user.login";

    /** Connection property key user password */
    public static final String USER_PASSWORD = "user.password";

    /** Connection property key type to determine FTP or FTPS */
    public static final String CONNECTION_TYPE = "connection.type";

    /** Connection property key port number */
    public static final String CONNECTION_PORT = "connection.port";

    /** Connection property key time out value */
    public static final String CONNECTION_TIME_OUT = "connection.timeout";

    /** Connection property key for data transfer passive mode */
    public static final String CONNECTION_PASSIVE_MODE = "connection.passive";

    /** Connection type to use plain FTP */
    public static final String FTP_CONNECTION = "FTP_CONNECTION";

    /**
     * Connection type to use implicit SSL
     */
    public static final String IMPLICIT_SSL_FTP_CONNECTION = "IMPLICIT_SSL_FTP_CONNECTION";

    /** Connection type to use authenticate SSL */
    public static final String AUTH_SSL_FTP_CONNECTION = "AUTH_SSL_FTP_CONNECTION";

    /** Connection type to use authenticate TLS */
    public static final String AUTH_TLS_FTP_CONNECTION = "AUTH_TLS_FTP_CONNECTION";

    /** Connection type to use implicit TLS */
    public static final String IMPLICIT_TLS_FTP_CONNECTION = "IMPLICIT_TLS_FTP_CONNECTION";

    /** Connection type to use implicit TLS for both control or data connection */
    public static final String IMPLICIT_TLS_WITH_CRYPTED_DATA_FTP_CONNECTION =
        "IMPLICIT_TLS_WITH_CRYPTED_DATA_FTP_CONNECTION";

    /** Connection type to use implicit SSL for both control or data connection */
    public static final String IMPLICIT_SSL_WITH_CRYPTED_DATA_FTP_CONNECTION =
        "IMPLICIT_SSL_WITH_CRYPTED_DATA_FTP_CONNECTION";

    /** File transfer type binary file */
    public static final String BINARY = "binary";

    /** File transfer type ascii file */
    public static final String ASCII = "ascii";

    /**
     * Establishes session to the specified server, and logs in with the user
     * specified in the configuration file. This must be done before any
     * operation is performed.
     *
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public void connect() throws FTPSClientException;

    /**
     * Disconnects the connection to the FTP server.
     *
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public void disconnect() throws FTPSClientException;

    /**
     * Creates a directory in the current working directory for the connected
     * FTP server.
     *
     * @param aPath
     *            directory with the full path
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public void makeDirectory(String aPath) throws FTPSClientException;

    /**
     * This method sets a new working directory on the FTP server
     *
     * @param aPath
     *            directory to change to
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public void changeDirectory(String aPath) throws FTPSClientException;

    /**
     * Gets the working directory on the FTP server
     *
     * @throws FTPSClientException
     *             FTPS Client exception
     * @return Work directory String
     */
    public String getWorkDirectory() throws FTPSClientException;

    /**
     * Uploads given full path of local directory to the remote location.
     * <p>
     * Upload all the files and sub-directories.
     * <p>
     * Sample usage:<br/>
     * <br/>
     * uploadDirectory("c:\\local\\localdir", "myremotedir"); Server
     * current directory path is /home, then the above directories
     * will be created stating from the current directory.
     * <br/>
     * Example:<br/>
     * <br/>
     * '/home' is the current working directory on the server. <br/>
     * <br/>
     * For above upload Directory api shall behave as<br/>
     * <br/>
     * current Directory '/home/myremoteDir' <br/>
     * <br/>
     * @param aLocalPath
     *            Directory of local path
     * @param aRemotePath
     *            Remote directory path to upload
     * @param aRecursive
     *            Upload recursively
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public void uploadDirectory(final String aLocalPath, final String aRemotePath, final boolean aRecursive)
        throws FTPSClientException;

    /**
     * Downloads a complete directory from the remote FTP server to the local
     * file system, including all subdirectories.
     *
     * @param aRemoteDir
     *            The directory whose contents should be replicated on the local
     *            filesystem. Note that this directory, since it is remote, must
     *            be specified using '/' as a path separator character,
     *            regardless of what is appropriate for the local file system.
     *            The parameter can specify either absolute remote path or
     *            relative remote path. Eg: <br/>
     * * Example:<br/>
     * <br/>
     * '/home' is the current working directory on the server. <br/>
     * <br/>
     * <li>downloadDirectory('../ftp4che',...) = /home/../ftp4che <br/>
     * <li> downloadDirectory ('/ftp4che',...) /ftp4che <br/>
     * <li> downloadDirectory ('folder/',...) = /home/folder/ <br/>
     * <li> downloadDirectory ('./folder/',...) = /home/folder/ <br/>
     * <li> downloadDirectory ('C:/ftp4che',...) =C:/ftp4che <br/>
     * <li> downloadDirectory ('../../ftp4che',...) = /home/../../ftp4che <br/>
     * <li> downloadDirectory ('C:/ftp4che/',...) = C:/ftp4che/ <br/>
     * <li> downloadDirectory ('C:/ftp4che/../folder/',...) = C:/ftp4che/../folder/ <br/>
     * <li> downloadDirectory ('c:ftp4che',...) = c:ftp4che <br/>
     *
     * @param aLocalDir
     *            Directory that will be created locally to store files and
     *            other directories from the server.
     * @param aRecursive
     *            Download recursively
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public void downloadDirectory(final String aRemoteDir, final String aLocalDir,
        final boolean aRecursive)
        throws FTPSClientException;

    /**
     * Returns the current working directory all the sub directories and files.
     *
     * @return A list of all the sub directories and files from the current working directory.
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public List getDirectoryListing() throws FTPSClientException;

    /**
     * Returns all the sub directories and files from the specified directory.
     * This can be used to get file names, size, file sizes in the remote
     * directory.
     *
     * @param aRemotePath
     *            Full remote path
     * @return A list of all the sub directories and files
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public List getDirectoryListing(final String aRemotePath)
        throws FTPSClientException;

    /**
     * Delete all the existing files and sub folders under the specified remote
     * directory recursively.
     *
     * @param aPath
     *            remote deleting path.Can be absolute or relative path
     * @param isForced
     *            true to force the deletion of a directory that is not empty.
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public void deleteDirectory(final String aPath, final boolean isForced) throws FTPSClientException;

    /**
     * Deletes the specified file.
     *
     * @param aFilePath
     *            file name with full path
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public void deleteFile(final String aFilePath)
        throws FTPSClientException;

    /**
     * This method sets the file receiving transfer mode. Allowed transfer types
     * are "binary"/"ascii". Allowed values are FTPSClient.BINARY or
     * FTPSClient.ASCII.
     *
     * @param aFiletransferType
     *            String
     * @exception FTPSClientException
     *                Failed to set transfer type exception
     */

    public void setTransferType(final String aFiletransferType)
        throws FTPSClientException;

    /**
     * This method is used to get the connection property file transfer
     * type(BINARY/ASCII) and returns either of those transfer type values
     *
     * @return String aFiletransferType
     */
    public String getTransferType();

    /**
     * This method sends a file from the local machine to the remote connected
     * machine, using the transfer type specified in the configuration file. The
     * file path may be relative to current local working location using on the
     * local machine to where the actual working directory of the process is.
     * etc.: "c:\\myfiles\\text.txt" "temp" "..\\temp" <b/> Note it take
     * absolute path or relative path in remoteFilename. Example:<b> if current
     * working directory : /home<b> <b> uploadFile("c:\\temp\\demo.txt","/usr"
     * ->/usr/demo.txt <b> uploadFile("c:\\temp\\demo.txt","aTemp" ->
     * /home/atemp/demo.txt
     *
     * @param aLocalFilename
     *            full path of the file on the local machine
     * @param aRemoteFilename
     *            absolute path or relative path of the file on the remote
     *            machine
     *
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public void uploadFile(final String aLocalFilename, final String aRemoteFilename)
        throws FTPSClientException;

    /**
     * This method retrieves a file from the connected remote machine, and
     * stores it on the local machine. The transfer type is determined by the
     * configuration file parameters. The path name does not need to be the same
     * on the local machine as on the remote machine but it is useful if it is.
     * For singular file names this divider does not have to be set, e.g.
     * "demo.txt. The local file that is created will be the last
     * part of the remote path, eg: "c:\\temp\\". <br/>
     *
     * @param aRemoteFilename
     *            full path of the file on the remote machine
     * @param aLocalFilename
     *            full path of the file to create on the local machine
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public void downloadFile(final String aRemoteFilename, final String aLocalFilename)
        throws FTPSClientException;

    /**
     * This method changes the name of a file or directory on the connected
     * FTPS/FTP server. In case of rename directory, the aFromName should not
     * end with '/'. Example: "remoteRenameDir/demo" and not "remoteRenameDir/demo/" <b/> Note it take absolute path or
     * relative path in aFromName. <b> Examples: <li> if current working directory : /home <li> rename
     * ("../folder","./otherFolder")-> /otherFolder <li> rename ("..","./otherFolder/")-> /. <li> rename("otherFolder","")
     * -> /home/otherFolder <li> rename("otherFolder","..") -> /home/otherFolder <li> rename("file_old","newfile") ->
     * /home/newfile <li> rename("file_old","oldfile") -> /home/oldfile <li> rename (".." ,"folder") -> /otherFolder
     *
     * @param aFromName
     *            The remote file to change. File name without path will rename a
     *            file in the current working directory on the remote machine
     * @param aToName
     *            New remote file name. File name without path will only
     *            change the file name in the current working directory on the
     *            remote machine
     * @param isOverwrite
     *            True to overwrite file in event of name clash.
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public void rename(final String aFromName, final String aToName, final boolean isOverwrite)
        throws FTPSClientException;

    /**
     * Returns a boolean value after doing a file size comparison for a given
     * criteria. It is used to check if a file exceeds a specified
     * criteria(in bytes) or not.
     *
     * @param aFilePath
     *            File or directory path
     * @param aSizeAllowed
     *            Size Limit
     * @param aRemoteFile
     *            File or directory in the remote machine
     * @return whether the file exceeds the allowed size
     * @throws FTPSClientException
     *             FTPS Client exception
     */
    public boolean isFileSizeExceeding(final String aFilePath, final long aSizeAllowed,
        final boolean aRemoteFile) throws FTPSClientException;

    /**
     * Returns a list of <code>SizeExceededFile</code> objects of files which exceed the criteria
     * specified.It is used to check for files which exceed a specified criteria(in bytes).
     *
     * @param aFilePath
     *            full file path
     * @param aSizeAllowed
     *            Size Limit
     * @param aRemoteFile
     *            File or directory in the remote machine
     * @param aRecursive
     *            search recursively
     * @return list Files which exceeds the size allowed
     * @exception FTPSClientException
     *             Invalid File path or Invalid Size Limit
     */
    public List listAllFilesExceeding(final String aFilePath, final long aSizeAllowed,
        final boolean aRemoteFile, final boolean aRecursive) throws FTPSClientException;

    /**
     * This method is used for certificate validation at the client side in case of SSL connection
     *
     * @param keyManagers
     *            KeyManager
     * @exception FTPSClientException
     *                Failed to set KeyManager exception
     */
    public void setKeyManagers(final KeyManager[] keyManagers) throws FTPSClientException;

    /**
     * This method is used for certificate validation at the client side in case of SSL connection
     *
     * @param trustManagers
     *            TrustManager
     * @exception FTPSClientException
     *                Failed to set TrustManager exception
     */
    public void setTrustManagers(final TrustManager[] trustManagers)
        throws FTPSClientException;

    /**
     * Returns boolean value to state if path that is passed to remote directory is available or not. The path may be
     * relative path or absolute path.It takes the path names from the current remote directory.<br/>
     * Example: if current working directory is /home<br/>
     * isRemoteDirectoryExists. Examples: <li> isRemoteDirectoryExists("../folder") -> /folder <li>
     * isRemoteDirectoryExists("../../folder") -> description is not a directory <li>
     * isRemoteDirectoryExists("/folder1") -> /folder1 <li> isRemoteDirectoryExists("../oldfolder") -> /oldfolder <li>
     * isRemoteDirectoryExists("../oldfolder/") -> /oldfolder/ if
     * isRemoteDirectoryExists("./") -> description is not exist
     *
     * @param aRemotePath
     *            String The path of the directory which has to be validates
     * @return boolean True :For valid directory. False : If any subfolder in the path does not exists.
     * @exception FTPSClientException
     *                Failed to check remote directory exists exception
     */
    public boolean isRemoteDirectoryExists(final String aRemotePath)
        throws FTPSClientException;

    /**
     *
     * Find All files objects in a FTP remote server with a name matching a specified expression. If the first
     * parameters represents a file, it will not be searched recursively.
     *
     * @param aBaseDirectory
     *            directory to find in
     * @param aNameExpression
     *            pattern is matched against the file name
     * @param aRecursivelySearch
     *            do the find recursively
     * @param aselectNotOnlyFiles
     *            select directories as well as files
     *
     * @return list of matching files
     * @throws FTPSClientException
     *             if required parameter are not specified
     */

    public List findRemoteFiles(final String aBaseDirectory, final String aNameExpression,
        final boolean aRecursivelySearch, final boolean aselectNotOnlyFiles)
        throws FTPSClientException;

    /**
     * Returns boolean value to state if remote file exists in the specified remote path. The
     * remote path may be relative path or absolute path.It takes the path names from the current
     * remote directory.<br/>
     *<br/>
     * Example: if current working directory is /home<br/>
     * isRemoteFileExists .<br/>
     * Examples: <li>isRemoteFileExists("../ftp4che") -> /ftp4che <li>; isRemoteFileExists("../../ftp4che") -> description
     * is not a file
     *
     * @param aRemoteFile
     *            String the file which has to be checked
     * @return boolean True for file with valid path. False for directory
     * @exception FTPSClientException
     *                File does not exists
     */
    public boolean isRemoteFileExists(final String aRemoteFile)
        throws FTPSClientException;
}
