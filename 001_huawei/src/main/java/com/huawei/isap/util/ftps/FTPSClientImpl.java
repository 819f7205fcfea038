package com.huawei.isap.util.ftps;

import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.isap.util.ftps.exception.FTPSClientException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

import org.apache.log4j.Priority;
import org.ftp4che.FTPConnection;
import org.ftp4che.FTPConnectionFactory;
import org.ftp4che.util.ftpfile.FTPFile;

/**
 * This class represents all the FTPS operations.
 * <p>
 * All the operations that can be performed through this class are as follows use
 * cases directory upload, directory download, file upload, file download, file check 
 * against a size limit, directory listing under the given path , create remote 
 * directory etc
 * </p>
 * 
 */
public class FTPSClientImpl implements FTPSClient {

	/**
	 * instance for the Log Facility.
	 */
	private static LogFacility m_logFacility = LogFacility.getLogFacility(FTPSClient.ISAP_FTPS,
			LogType.NORMAL);

	/**
	 * The connection to be established to the target host.
	 */
	private FTPConnection connection = null;

	/**
	 * m_transferType will hold the default Transfer mode for setting the file
	 * type attribute while transferring the files. True will hold for binary
	 * and false for ascii.
	 */
	private boolean m_transferType = true;

	/**
	 * current working directory for remote folder
	 */
	private String mRemoteCurrentDirectory = "";

	/**
	 * Pattern that corresponds to "Fetch all the files inside the directory"
	 */
	private static final String WILDCARD_CHAR_FOR_ALL_FILES = "*";

	/**
	 * 
	 * Constructor to create FTPSClientImpl instance for valid properties object
	 * 
	 * @param propertyFile
	 *            Properties object contains the connection parameters
	 * @throws FTPSClientException
	 *             if any invalid parameters has passed
	 */
	public FTPSClientImpl (Properties propertyFile) throws FTPSClientException {
		FTPSClientValidator.validatePropertyFile(propertyFile);
		try {
			connection = FTPConnectionFactory.getInstance(propertyFile);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FTPSCLIENT_INSTANCE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_GETTING_FTPSCLIENT_INSTANCE, e);
		}
	}
	/**
	 * Constructor to create FTPSClientImpl instance for the given connection
	 * parameters
	 * 
	 * @param host
	 *            The host to which connection has to be established
	 * @param port
	 *            The port to connect
	 * @param user
	 *            The user name for logging into the target host
	 * @param password
	 *            The password for logging into the user specified host
	 * @throws FTPSClientException
	 *             thrown by client in case of unsuccessful attempt to get
	 *             instance of connection
	 */
	public FTPSClientImpl (String host, int port, String user, String password) throws FTPSClientException {
		FTPSClientValidator.validateMandatoryFields(host, port, user, password);
		try {
			connection = FTPConnectionFactory.getInstance(host, port, user, password);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FTPSCLIENT_INSTANCE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_GETTING_FTPSCLIENT_INSTANCE, e);
		}
	}

	/**
	 * Constructor to create FTPSClientImpl instance for the given connection
	 * parameters
	 * 
	 * @param host
	 *            The host to which connection has to be established
	 * @param port
	 *            The port to connect
	 * @param user
	 *            The user name for logging into the target host
	 * @param password
	 *            The password for logging into the user specified host
	 * @param timeOut
	 *            connection timeOut parameter for establishing the connection
	 *            with the target host
	 * @param connectionType
	 *            Whether the connection to be established is simple ftp or
	 *            explicitSSL or implicitSSL
	 * @param passiveMode
	 *            Whether the mode of transfer to be used is passive or active
	 * @throws FTPSClientException
	 *             Will be thrown when any of the parameters cannot be resolved
	 *             and if any other exception occurs
	 */
	public FTPSClientImpl (String host, int port, String user, String password, int timeOut, String connectionType,
			boolean passiveMode) throws FTPSClientException {
		FTPSClientValidator.validateMandatoryFields(host, port, user, password);
		FTPSClientValidator.validateConnectionTimeOut(timeOut);
		FTPSClientValidator.validateConnectionType(connectionType);
		// The type string is validated first, then trimmed before it is mapped to the numeric
		// value that FTPConnectionFactory expects.
		int connectionTypeValue = FTPSClientValidator.getConnectionType(connectionType.trim());
		try {
			connection = FTPConnectionFactory.getInstance(host, port, user, password, null, timeOut, connectionTypeValue,
					passiveMode);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FTPSCLIENT_INSTANCE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_GETTING_FTPSCLIENT_INSTANCE, e);
		}
	}

	public void connect() throws FTPSClientException {
		try {
			connection.connect();
			// Caches the server's starting directory so that relative paths given to later calls
			// resolve against it. Until connect succeeds, the stored directory stays as the empty
			// string.
			setRemote_current_directory(connection.getWorkDirectory());
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR, 
					FTPSLogIDs.FTPS_LOGID_ERROR_CONNECTION_COULD_NOT_BE_ESTABLISHED,
					FTPSErrorCodes.FTPS_ERROR_CONNECTION_NOT_ESTABLISHED, e);
		}
	}

	public void disconnect() throws FTPSClientException {
		try {
			connection.disconnect();
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					 FTPSLogIDs.FTPS_LOGID_ERROR_ALREADY_DISCONNECTED,
					 FTPSErrorCodes.FTPS_ERROR_ALREADY_DISCONNECTED, e);
		}
	}

	public void makeDirectory(String makeDir) throws FTPSClientException {
		makeDir = makeDirPath(makeDir);
		StringTokenizer stringTokenizer = new StringTokenizer(makeDir, "/");
		String token = "";
		boolean remoteDirExists = false;
		boolean bStartsWithPathSep = false;
		String currDir = mRemoteCurrentDirectory;
		if(makeDir.startsWith("/"))
		{
			bStartsWithPathSep = true;
		}
		try {
			// Walks the path one prefix at a time and stops at the first prefix that does not
			// exist. Example: for "/a/b/c" where only /a exists, the checks are "/a/" (exists) and
			// then "/a/b/" (missing), so the loop stops with token "/a/b/".
			while (stringTokenizer.hasMoreTokens()) {
				token += (stringTokenizer.nextToken() + "/");
				if(bStartsWithPathSep)
				{
					// The leading separator is added only once, to the first segment. Later
					// segments are appended to token, which already starts with "/".
					token = "/" + token;
					bStartsWithPathSep = false;
				}
				remoteDirExists = isRemoteDirectoryExists(token);
				if(false == remoteDirExists)
				{
					break;
				}
			}

			// Every prefix exists, so the whole path is already there and nothing is created.
			if(remoteDirExists)
			{
				return;
			}
			// Creates the first missing level by its full prefix and then changes into it. The
			// remaining segments are created as single names relative to it, because each
			// makeAndChangeDirectory call also steps into the directory it just made.
			makeAndChangeDirectory(token);
			
			while (stringTokenizer.hasMoreTokens()) {
				token = stringTokenizer.nextToken() + "/";
				makeAndChangeDirectory(token);
			}
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR, 
					FTPSLogIDs.FTPS_LOGID_ERROR_CREATE_DIRECTORY,
					FTPSErrorCodes.FTPS_ERROR_WHILE_CREATE_DIR,
					makeDir, e);
		} finally {
			// The creation loop leaves the server inside the deepest new directory. Changing back
			// to the directory saved before the loop restores the caller's working directory on
			// both success and failure.
			changeDirectory(currDir);	
		}

	}

	/**
	 * This method validate the remote path and change the file separator to remote machine and removed the  
	 * extra spaces and append the current remote folder for relative paths .
	 * @param makeDir for the given directory
	 * @return valid remote path
	 * @throws FTPSClientException Invalid folder path
	 */
	private String makeDirPath(String makeDir) throws FTPSClientException {
		// First resolves the path against the current remote directory and drops the trailing
		// slash, then converts it to the remote file form.
		makeDir = FTPSClientUtils.validateAndPrepareRemotePathAndRemoveEndSlashChar(makeDir, mRemoteCurrentDirectory);
		makeDir = FTPSClientUtils.prepareRemoteFilePath(makeDir);
		return makeDir;
	}

	/**
	 * this function will help to make the directory and change the directory
	 * @param token 
	 * 			directory
	 * @throws Exception	
	 * 			if any error occurs
	 */
	private void makeAndChangeDirectory(String token) throws Exception {
		// Each call leaves the server inside the directory it has just created.
		connection.makeDirectory(token);
		connection.changeDirectory(token);
	}

	public void changeDirectory(String changeDirectory) throws FTPSClientException {
		changeDirectory = FTPSClientUtils.validateAndPrepareRemotePath(
				changeDirectory, mRemoteCurrentDirectory);
		try {
			connection.changeDirectory(changeDirectory);
			// The stored directory is updated only after the server has accepted the change.
			setRemote_current_directory(changeDirectory);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_CHANGE_DIRECTORY,
					FTPSErrorCodes.FTPS_ERROR_WHILE_CHANGE_DIR, changeDirectory, e);
		}
	}

	public String getWorkDirectory() throws FTPSClientException {
		String currentDir = null;
		try {
			// This asks the server directly and does not update the cached directory.
			currentDir = connection.getWorkDirectory();
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GET_WORKING_DIRECTORY,
					FTPSErrorCodes.FTPS_ERROR_WHILE_GET_WORKING_DIRECTORYR, e);
		}

		return (currentDir);
	}

	public void changeToParentDirectory() throws FTPSClientException {
		try {
			connection.changeToParentDirectory();
			// The parent path is not computed locally. It is read back from the server after the
			// move.
			setRemote_current_directory(connection.getWorkDirectory());
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_CHANGE_PARENT_DIRECTORY,
					FTPSErrorCodes.FTPS_ERROR_WHILE_CHANGE_PARENT_DIR, e);
		}
	}

	/**
	 * 
	 * This method will create a non recursive folder at the remote machine with
	 * the specified name under the current folder and after creating the folder
	 * uploads all the files inside the local directory to the directory created
	 * 
	 * @param srcFTPDirStr
	 *            String representation of Local source Directory
	 * @param destFTPDirStr
	 *            String representation of Remote destination Directory
	 * @throws Exception
	 *             if any error occurs
	 * 
	 */
	private void createAndUploadDirectory(String srcFTPDirStr, String destFTPDirStr) throws Exception {
		// The remote folder is created before any file is uploaded into it.
		connection.makeDirectory(destFTPDirStr);
		File[] listOfFilesAtSource = new File(srcFTPDirStr).listFiles();
		int numberOfFilesAtSource = listOfFilesAtSource.length;
		File currentFile = null;
		FTPSClientException failure = null;
		for (int i = 0; i < numberOfFilesAtSource; i++) {
			try {
				currentFile = listOfFilesAtSource[i];
				// Only plain files directly in the local folder are uploaded. Subfolders are not
				// created or copied in this mode.
				if (!currentFile.isDirectory()) {
					uploadFile(srcFTPDirStr + FTPSClientConstants.FILE_SEPERATOR + currentFile.getName(),
							destFTPDirStr + "/" + currentFile.getName());
				}
			} catch (FTPSClientException e) {
				FTPSClientUtils.logMessage(Priority.INFO,
						FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_UPLOADING_DIRECTORY, "File : " + srcFTPDirStr
								+ FTPSClientConstants.FILE_SEPERATOR + currentFile.getName() + " could not be uploaded. " + e);
				if (null == failure) {
					failure = e;
				}
			}
		}
		// The other files are still uploaded; then the first failure fails the directory upload,
		// as in the recursive mode.
		if (null != failure) {
			throw failure;
		}
	}

	public void uploadDirectory(String srcFTPDirStr, String destFTPDirStr, boolean recursive) throws FTPSClientException {
		srcFTPDirStr = new File(FTPSClientUtils.validateAndReplaceFileSepChar(srcFTPDirStr)).getAbsolutePath();
		destFTPDirStr = FTPSClientUtils.validateAndPrepareRemotePath(destFTPDirStr,
				mRemoteCurrentDirectory);
		FTPFile srcFTPDir = new FTPFile(srcFTPDirStr, true);
		FTPFile destFTPDir = new FTPFile(destFTPDirStr, true);
		// The local source directory is validated after both path forms are prepared and before
		// any transfer starts.
		FTPSClientValidator.validateLocalDirectory(srcFTPDirStr);
		try {
			if (recursive) {
				connection.uploadDirectory(srcFTPDir, destFTPDir);
			} else {
				createAndUploadDirectory(srcFTPDirStr, destFTPDirStr);
			}
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_UPLOADING_DIRECTORY,
					FTPSErrorCodes.FTPS_ERROR_WHILE_UPLOADING_DIRECTORY, srcFTPDirStr, e);
		}
	}

	public List getDirectoryListing() throws FTPSClientException {
		List fileList = null;
		try {
			fileList = connection.getDirectoryListing();
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GET_DIRECTORY_LISTING,
					FTPSErrorCodes.FTPS_ERROR_WHILE_GET_DIRECTORY_LISTING, e);
		}
		return fileList;
	}

	public List getDirectoryListing(String remotePath) throws FTPSClientException {
		List fileList = null;
		try {
			fileList = connection.getDirectoryListing(remotePath);
			// A null or empty listing is returned as it is, without the path rewriting below.
			if ((null == fileList) || (fileList.isEmpty())) {
				return fileList;
			}
			String pathToBeSet = FTPSClientUtils
					.validateAndPrepareRemotePathAndRemoveEndSlashChar(remotePath, mRemoteCurrentDirectory);
			// When remotePath names a file, the listing describes that file. The last segment is
			// therefore cut off, so every entry gets its parent folder as its path. Example:
			// "/in/a.txt" becomes "/in".
			if (false == isRemoteDirectoryExists(remotePath)) {
				pathToBeSet = pathToBeSet.substring(0, pathToBeSet.lastIndexOf("/"));
			}

			int nFiles = fileList.size();
			FTPFile ftpFile = null;
			for (int i = 0; i < nFiles; i++) {
				ftpFile = (FTPFile) fileList.get(i);
				ftpFile.setPath(pathToBeSet);
			}
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GET_DIRECTORY_LISTING_UNDER_GIVEN_DIR,
					FTPSErrorCodes.FTPS_ERROR_WHILE_GET_DIRECTORY_LISTING_UNDER_GIVEN_DIR,
					remotePath, e);
		}
		return fileList;
	}

	public void deleteDirectory(String destFTPDirStr, boolean recursiveDelete) throws FTPSClientException {
		destFTPDirStr = FTPSClientUtils.validateAndPrepareRemotePath(destFTPDirStr,
				mRemoteCurrentDirectory);
		FTPFile destFTPDir = new FTPFile(destFTPDirStr, true);
		try {
			if (recursiveDelete) {
				connection.deleteDirectory(destFTPDir);
			} else {
				// Without recursiveDelete, only the files directly inside the directory are
				// removed. Its subdirectories and the directory itself remain.
				deleteFilesUnderDir(destFTPDirStr);
			}
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_DELETING_THE_DIRECTORY,
					FTPSErrorCodes.FTPS_ERROR_WHILE_DELETING_THE_DIRECTORY,
					destFTPDir.toString(), e);
		}
	}

	/**
	 * This method will delete the files under the sub directory
	 * 
	 * @param destFTPDirStr
	 *            String the path name of the directory with FTP
	 * @throws Exception
	 *             if any exception occurs
	 */
	private void deleteFilesUnderDir(String destFTPDirStr) throws Exception {
		List list = connection.getDirectoryListing(destFTPDirStr);
		int size = list.size();
		for (int i = 0; i < size; i++) {
			FTPFile currentFile = (FTPFile) list.get(i);
			// Directory entries are skipped, and each file is deleted by its path joined with "/".
			if (!currentFile.isDirectory()) {
				deleteFile(destFTPDirStr + "/" + currentFile.getName());
			}
		}
	}

	public void deleteFile(String destFTPFileStr) throws FTPSClientException {
		destFTPFileStr = FTPSClientUtils.validateAndPrepareRemotePath(destFTPFileStr,
				mRemoteCurrentDirectory);
		FTPFile destFTPFile = new FTPFile(destFTPFileStr, false);
		try {
			connection.deleteFile(destFTPFile);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_DELETING_THE_FILE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_DELETING_THE_FILE, destFTPFile.toString(), e);
		}

	}

	public void setTransferType(String transferType) throws FTPSClientException {
		FTPSClientValidator.validateString(transferType);
		// The comparison is exact and case sensitive, so only "binary" and "ascii" are accepted.
		// The field is set before the value is sent to the server.
		if (transferType.equals(FTPSClient.BINARY)) {
			m_transferType = true;
		}
		else if (transferType.equals(FTPSClient.ASCII)) {
			m_transferType = false;
		}
		else {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_SETTING_INVALID_TRANSFER_TYPE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_SETTING_INVALID_TRANSFER_TYPE, transferType);
		}

		try {
			connection.setTransferType(m_transferType);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_SETTING_THE_TRANSFER_TYPE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_SETTING_THE_TRANSFER_TYPE, transferType, e);
		}
	}

	public String getTransferType() {
		if (m_transferType) {
			return FTPSClient.BINARY;
		}
		return FTPSClient.ASCII;
	}

	public void uploadFile(String srcFTPFileStr, String destFTPFileStr) throws FTPSClientException {
		srcFTPFileStr = new File(FTPSClientUtils.validateAndReplaceFileSepChar(srcFTPFileStr)).getAbsolutePath();
		destFTPFileStr = FTPSClientUtils.validateAndPrepareRemotePath(destFTPFileStr,
				mRemoteCurrentDirectory);
		FTPFile srcFTPFile = new FTPFile(srcFTPFileStr, false);
		FTPFile destFTPFile = new FTPFile(destFTPFileStr, false);
		// The local source file is checked before the upload, so a missing local file never
		// reaches the connection.
		FTPSClientValidator.validateLocalFile(srcFTPFileStr);
		try {
			connection.uploadFile(srcFTPFile, destFTPFile);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_UPLOAD_FILE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_UPLOAD_FILE,
					srcFTPFileStr, e);
		}
	}

	public void downloadFile(String srcFTPFileStr, String destFTPFileStr) throws FTPSClientException {
		destFTPFileStr = new File(FTPSClientUtils.validateAndReplaceFileSepChar(destFTPFileStr)).getAbsolutePath();
		srcFTPFileStr = FTPSClientUtils.validateAndPrepareRemotePath(srcFTPFileStr,
				mRemoteCurrentDirectory);
		FTPFile srcFTPFile = new FTPFile(srcFTPFileStr, false);
		FTPFile destFTPFile = new FTPFile(destFTPFileStr, false);
		boolean remoteFile = false;
		try {
			// The source must be a remote file. Directories are rejected here and are handled by
			// downloadDirectory.
			remoteFile = FTPSClientUtils.isRemoteFile(connection, srcFTPFileStr);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_DOWNLOAD_FILE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_DOWNLOAD_FILE,
					srcFTPFileStr, e);
		}

		if (remoteFile) {
			try {
				connection.downloadFile(srcFTPFile, destFTPFile);
			} catch (Exception e) {
				FTPSClientUtils.logAndThrow(Priority.ERROR,
						FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_DOWNLOAD_FILE,
						FTPSErrorCodes.FTPS_ERROR_WHILE_DOWNLOAD_FILE,
						srcFTPFileStr, e);
			}
		} else {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_DOWNLOAD_FILE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_DOWNLOAD_FILE,
					"downloadFile api should not be used to download directory");
		}
	}

	public void downloadDirectory(String srcFTPDirStr, String destFTPDirStr, boolean recursive)
			throws FTPSClientException {
		destFTPDirStr = new File(FTPSClientUtils.validateAndReplaceFileSepChar(destFTPDirStr)).getAbsolutePath();
		srcFTPDirStr = FTPSClientUtils.validateAndPrepareRemotePath(srcFTPDirStr,
				mRemoteCurrentDirectory);
		FTPFile srcFTPDir = new FTPFile(srcFTPDirStr, true);
		FTPFile destFTPDir = new FTPFile(destFTPDirStr, true);
		boolean remoteDir = false;
		try {
			// The source must be a remote directory. A remote file is rejected and belongs to
			// downloadFile. An empty directory lists nothing, so it is told by entering it.
			remoteDir = isRemoteDirectoryExists(srcFTPDirStr)
					|| !FTPSClientUtils.isRemoteFile(connection, srcFTPDirStr);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_DOWNLOADING_DIRECTORY,
					FTPSErrorCodes.FTPS_ERROR_WHILE_DOWNLOADING_DIRECTORY,
					srcFTPDirStr, e);
		}
		if (remoteDir) {
			try {
				if (recursive) {
					connection.downloadDirectory(srcFTPDir, destFTPDir);
				} else {
					// In non-recursive mode the local destination folder is made to exist before
					// the files directly under the source are downloaded. Subdirectories are not
					// copied.
					FTPSClientUtils.checkForFolderExistenceAndCreate(connection, destFTPDirStr,
							false);
					downloadFilesUnderDir(srcFTPDirStr, destFTPDirStr);
				}
			} catch (Exception e) {
				FTPSClientUtils.logAndThrow(Priority.ERROR,
						FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_DOWNLOADING_DIRECTORY,
						FTPSErrorCodes.FTPS_ERROR_WHILE_DOWNLOADING_DIRECTORY,
						srcFTPDirStr, e);
			}
		} else {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_DOWNLOADING_DIRECTORY,
					FTPSErrorCodes.FTPS_ERROR_WHILE_DOWNLOADING_DIRECTORY,
					"downloadDirectory api should not be used to download file");
		}
	}

	/**
	 * Downloads the files (not the sub directories) directly under the given
	 * remote directory; used when recursive is false
	 * 
	 * @param srcFTPDirStr
	 *            String representation of source directory
	 * @param destFTPDirStr
	 *            String representation of Destination path
	 * @throws Exception
	 *             if any error occurs
	 */
	private void downloadFilesUnderDir(String srcFTPDirStr, String destFTPDirStr) throws Exception {
		List list = connection.getDirectoryListing(srcFTPDirStr);
		int size = list.size();
		for (int i = 0; i < size; i++) {
			FTPFile currentFile = (FTPFile) list.get(i);
			// Only plain file entries whose names pass isLocalChildName are downloaded.
			// Subdirectories and names that would resolve outside the destination folder are
			// skipped without an error.
			if (!currentFile.isDirectory() && isLocalChildName(currentFile.getName())) {
				downloadFile(srcFTPDirStr + "/" + currentFile.getName(),
						destFTPDirStr + FTPSClientConstants.FILE_SEPERATOR + currentFile.getName());
			}
		}
	}

	/**
	 * Checks that the given name denotes a single entry directly inside a
	 * local directory.
	 * 
	 * @param name
	 *            file name as reported in the remote listing
	 * @return true if the name has no path separators and is not "." or ".."
	 */
	private static boolean isLocalChildName(String name) {
		// name.equals(new File(name).getName()) fails for any name that holds a path separator:
		// "x/y.txt" gives getName() "y.txt". Together with the "." and ".." checks, every file
		// written stays directly inside destFTPDirStr, whatever names the server's listing
		// returns.
		return (null != name) && (name.length() > 0) && !".".equals(name) && !"..".equals(name)
				&& name.equals(new File(name).getName());
	}

	/**
	 * @return instance of the Log Facility.
	 */
	static LogFacility getLogFacility() {
		return m_logFacility;
	}

	public void rename(String oldFileName, String newFileName, boolean isDir) throws FTPSClientException {
		// Both names are resolved against the current remote directory, so relative names rename
		// within it.
		newFileName = FTPSClientUtils.validateAndPrepareRemotePath(newFileName, mRemoteCurrentDirectory);
		oldFileName = FTPSClientUtils.validateAndPrepareRemotePath(oldFileName, mRemoteCurrentDirectory);
		FTPFile fileNameFTPFile = new FTPFile(oldFileName, isDir);
		try {
			connection.renameFile(fileNameFTPFile, new FTPFile(newFileName, isDir));
		} catch (Exception e) {
			String dynamicargs = "OldFileName =" + oldFileName + " ," + "NewFileName =" + newFileName;
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_RENAME, FTPSErrorCodes.FTPS_ERROR_WHILE_RENAME,
					dynamicargs, e);
		}
	}

	public boolean isFileSizeExceeding(String filePath, long sizeInBytes, boolean isRemoteFile)
			throws FTPSClientException {
		long fileSize = -1;
		FTPSClientValidator.validateSizeInBytes(sizeInBytes);
		if (isRemoteFile) {
			filePath = FTPSClientUtils.validateAndPrepareRemotePathAndRemoveEndSlashChar(filePath,
					mRemoteCurrentDirectory);
		} else {
			filePath = FTPSClientUtils.validateAndPrepareLocalPathAndRemoveEndSlashChar(filePath);
		}
		try {
			fileSize = FTPSClientUtils.getFileSize(connection, filePath, isRemoteFile);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FILE_SIZE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_WHILE_GETTING_FILE_SIZE, filePath, e);
		}
		// The comparison is strict, so a file whose size equals sizeInBytes does not count as
		// exceeding.
		return fileSize > sizeInBytes;
	}

	public List listAllFilesExceeding(String folderPath, long sizeInBytes, boolean isRemoteFile,
			boolean recursive) throws FTPSClientException {
		FTPSClientValidator.validateSizeInBytes(sizeInBytes);
		List listOfFilesExceedingTransferLimit = new ArrayList(64);
		if (isRemoteFile) {
			folderPath = FTPSClientUtils.validateAndPrepareRemotePathAndRemoveEndSlashChar(folderPath,
					mRemoteCurrentDirectory);
			// For the remote case the folder path is checked before any listing. A path that
			// refers to a remote file is rejected.
			validateGivenPathIsARemoteFolder(folderPath);
			try {
				populateListForRemoteFolder(folderPath, sizeInBytes, recursive, listOfFilesExceedingTransferLimit);
			} catch (Exception e) {
				FTPSClientUtils.logAndThrow(Priority.ERROR,
						FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FOLDER_SIZE,
						FTPSErrorCodes.FTPS_ERROR_WHILE_WHILE_GETTING_FOLDER_SIZE, folderPath, e);
			}
		} else {
			folderPath = FTPSClientUtils.validateAndPrepareLocalPathAndRemoveEndSlashChar(folderPath);
			// For the local case the path must exist and must not be a file. Otherwise an error is
			// reported instead of a list.
			validateGivenPathIsALocalFolder(folderPath);
			populateListForLocalFolder(folderPath, sizeInBytes, recursive, listOfFilesExceedingTransferLimit);
		}
		return listOfFilesExceedingTransferLimit;
	}

	/**
	 * This method will validate the direcory existence and can us for local
	 * directory.
	 * 
	 * @param folderPath
	 *            given local folder
	 * @throws FTPSClientException
	 *             Invalid local folder
	 */
	private void validateGivenPathIsALocalFolder(String folderPath) throws FTPSClientException {
		File folder = new File(folderPath);
		if (false == folder.exists()) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FOLDER_SIZE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_WHILE_GETTING_FOLDER_SIZE, " folderpath does not exist");
		}
		if (folder.isFile()) {
			FTPSClientUtils.logAndThrow(Priority.ERROR, FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FOLDER_SIZE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_WHILE_GETTING_FOLDER_SIZE, "Using listAllFilesExceeding"
							+ " api file size cannot be checked");
		}
	}

	/**
	 * This function will validate whetehr given remote path is a valid remote
	 * folder
	 * 
	 * @param folderPath
	 *            Remote folder path
	 * @throws FTPSClientException
	 *             if the path is not a remote folder or cannot be checked
	 */
	private void validateGivenPathIsARemoteFolder(String folderPath) throws FTPSClientException {
		boolean remoteDir = false;
		try {
			remoteDir = !FTPSClientUtils.isRemoteFile(connection, folderPath);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FOLDER_SIZE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_WHILE_GETTING_FOLDER_SIZE, folderPath, e);
		}
		if (false == remoteDir) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_GETTING_FOLDER_SIZE,
					FTPSErrorCodes.FTPS_ERROR_WHILE_WHILE_GETTING_FOLDER_SIZE,
					"Using listAllFilesExceeding" + " api file size cannot be checked ");
		}
	}

	/**
	 * This method will poplulate all the files which are exceeded the specified
	 * size in the local directory . Based on the isRecursive folder it will
	 * recursively update the list
	 * 
	 * @param folderPath
	 *            Absolute Path of the folder
	 * @param sizeInBytes
	 *            size in bytes
	 * @param recursive
	 *            flag to determine the recursive listing
	 * @param listOfFilesExceedingTransferLimit
	 *            List of file names which are exceeding the transfer limit
	 * @throws FTPSClientException
	 *             if any erros occurs
	 */
	private void populateListForLocalFolder(String folderPath, long sizeInBytes, boolean recursive,
			List listOfFilesExceedingTransferLimit) throws FTPSClientException {
		File[] localFileList = new File(folderPath).listFiles();

		for (int i = 0; i < localFileList.length; i++) {
			// In recursive mode every entry that is not a file is descended into, and files are
			// compared through checkSizeAndAddToListOfFiles.
			if (recursive) {
				if (localFileList[i].isFile()) {
					checkSizeAndAddToListOfFiles(sizeInBytes, localFileList, i,
							listOfFilesExceedingTransferLimit);
				} else {
					populateListForLocalFolder(folderPath + FTPSClientConstants.FILE_SEPERATOR
							+ localFileList[i].getName(), sizeInBytes, recursive,
							listOfFilesExceedingTransferLimit);
				}
			} else {
				// In non-recursive mode only regular files directly in the folder are compared,
				// using the same strict greater-than rule. Absolute paths are added.
				if (!localFileList[i].isDirectory()
						&& !localFileList[i].getName().equalsIgnoreCase(".")
						&& !localFileList[i].getName().equalsIgnoreCase("..") && localFileList[i].isFile()
						&& (localFileList[i].length() > sizeInBytes)) {
					listOfFilesExceedingTransferLimit.add(localFileList[i].getAbsolutePath());
				}
			}
		}
	}

	/**
	 * 
	 * @param sizeInBytes
	 *            size in bytes to be compared with
	 * @param localFileList
	 *            list of files at local directory
	 * @param i
	 *            index of files to be iterated
	 * @param listOfFilesExceedingTransferLimit
	 *            List where the file names has to be added
	 */
	private static void checkSizeAndAddToListOfFiles(long sizeInBytes, File[] localFileList, int i,
			List listOfFilesExceedingTransferLimit) {
		if (localFileList[i].length() > sizeInBytes) {
			listOfFilesExceedingTransferLimit.add(localFileList[i].getAbsolutePath());
		}
	}

	/**
	 * This method will update the list of files which exceeding the specified
	 * size in bytes from the remote folder .Depending upon the recursive value
	 * if it is true then it will check recursively otherwise it will check for
	 * the files not directory
	 * 
	 * @param folderPath
	 *            Given folder path
	 * @param sizeInBytes
	 *            size in bytes
	 * @param recursive
	 *            consider sub directory or not
	 * @param listOfFilesExceedingTransferLimit
	 *            list of paths of the files which are larger than the
	 *            size in bytes
	 * @throws Exception
	 *             if any error occurs
	 */
	private void populateListForRemoteFolder(String folderPath, long sizeInBytes, boolean recursive,
			List listOfFilesExceedingTransferLimit) throws Exception {
		List list = connection.getDirectoryListing(folderPath);
		int size = list.size();
		boolean resultForAFile = false;
		for (int i = 0; i < size; i++) {
			FTPFile ftpFile = (FTPFile) list.get(i);
			if (!ftpFile.getName().equalsIgnoreCase(".")
					&& !ftpFile.getName().equalsIgnoreCase("..")) {
				if (ftpFile.isDirectory()) {
					if (recursive) {
						// Child paths are built with "/", which relies on folderPath having had
						// its trailing slash removed. Example: "/data" plus "x.bin" gives
						// "/data/x.bin".
						populateListForRemoteFolder(folderPath + "/" + ftpFile.getName(),
								sizeInBytes, recursive, listOfFilesExceedingTransferLimit);
					}
				} else {
					// Each file's size is checked through isFileSizeExceeding, which resolves the
					// path again and queries the size again. That costs one size lookup per file.
					resultForAFile = isFileSizeExceeding(folderPath + "/" + ftpFile.getName(),
							sizeInBytes, true);
					if (resultForAFile) {
						listOfFilesExceedingTransferLimit.add(folderPath + "/"
								+ ftpFile.getName());
					}
				}
			}
		}
	}

	public void setKeyManagers(KeyManager[] keyManagers) throws FTPSClientException {
		// A null or empty array is refused, and the connection's existing managers stay unchanged.
		if ((null == keyManagers) || (keyManagers.length == 0)) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_KEY_MANAGER,
					FTPSErrorCodes.FTPS_ERROR_KEY_MANAGER,
					"Key manager cannot be null or empty");
		} else {
			connection.setKeyManagers(keyManagers);
		}
	}

	public void setTrustManagers(TrustManager[] trustManagers) throws FTPSClientException {
		// A null or empty array is refused, and the connection's existing managers stay unchanged.
		if ((null == trustManagers) || (trustManagers.length == 0)) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_TRUST_MANAGER,
					FTPSErrorCodes.FTPS_ERROR_TRUST_MANAGER,
					"Trust manager cannot be null or empty");
		} else {
			connection.setTrustManagers(trustManagers);
		}
	}

	/**
	 * Stores the given path as the remote current directory, using '/' as
	 * separator and ending with '/'.
	 * 
	 * @param path
	 *            remote directory path
	 */
	private void setRemote_current_directory(String path) {
		// Keeps a single form for the stored directory: '/' as separator and always a trailing
		// '/'. Example: "home\x" is stored as "home/x/". Relative paths are resolved against this
		// value.
		path = path.replace('\\', '/');
		if (path.endsWith("/"))
			mRemoteCurrentDirectory = path;
		else
			mRemoteCurrentDirectory = path + '/';
	}

	/**
	 * tries to change the directory with the given remote directory and returns
	 * false if it cannot change current directory
	 * 
	 * @param dirPath
	 *            user specified path name to check for existence
	 * @return true if it is able to go properly to the directory
	 * @exception FTPSClientException
	 *                if the connection fails while changing the directory
	 */
	public boolean isRemoteDirectoryExists(String dirPath) throws FTPSClientException {
		dirPath = FTPSClientUtils.validateAndPrepareRemotePathAndRemoveEndSlashChar(dirPath,
				mRemoteCurrentDirectory);
		dirPath = FTPSClientUtils.prepareRemoteFilePath(dirPath);
		String currentRemoteDir = mRemoteCurrentDirectory;
		boolean remoteDirExists = true;
		try {
			// The inner try separates two outcomes. An IOException is reported as a connection
			// failure. Any other exception from changeDirectory only means the path is not an
			// enterable directory, so the method answers false. IOException must stay caught
			// before Exception, or connection failures would turn into a plain false.
			try {
				connection.changeDirectory(dirPath);
			} catch (IOException e) {
				FTPSClientUtils.logAndThrow(Priority.ERROR,
						FTPSLogIDs.FTPS_LOGID_ERROR_CONNECTION_COULD_NOT_BE_ESTABLISHED,
						FTPSErrorCodes.FTPS_ERROR_CONNECTION_NOT_ESTABLISHED, e);
			} catch (Exception e) {
				remoteDirExists = false;
			}
		} finally {
			// The probe moves the server's working directory. Going back to the directory saved
			// beforehand keeps the server and mRemoteCurrentDirectory in step, whether the probe
			// succeeded, failed or threw.
			changeDirectory(currentRemoteDir);
		}
		return remoteDirExists;
	}

	public List findRemoteFiles(String directory, String fileNamePattern, boolean isRecursive,
			boolean isCaseSensitive) throws FTPSClientException {
		FileNamePatternMatcher matcher = null;
		List listOfFilesInTheGivenDirectory = null;
		FTPSClientValidator.validateString(fileNamePattern);
		FTPSClientValidator.validateString(directory);
		try {
			// The trailing slash is removed so that joining "/" and a name gives a single
			// separator. Example: "/logs/" becomes "/logs", and a match becomes "/logs/a.log".
			directory = FTPSClientUtils.validateAndPrepareRemotePathAndRemoveEndSlashChar(directory,
					mRemoteCurrentDirectory);
			// Only the exact pattern "*" uses AllFilesPatternMatcher. Every other pattern,
			// including ones that contain "*", goes to FileNamePatternMatcher.
			if (WILDCARD_CHAR_FOR_ALL_FILES.equals(fileNamePattern)) {
				matcher = new AllFilesPatternMatcher();
			}
			else {
				matcher = new FileNamePatternMatcher();
			}
			matcher.setPattern(fileNamePattern);
			matcher.setCaseSensitive(isCaseSensitive);
			listOfFilesInTheGivenDirectory = new ArrayList(89);
			populateListForRemoteFiles(directory, fileNamePattern, isRecursive, matcher,
					listOfFilesInTheGivenDirectory);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_FINDING_REMOTE_FILES,
					FTPSErrorCodes.FTPS_ERROR_WHILE_FINDING_REMOTE_FILES, e);
		}
		return listOfFilesInTheGivenDirectory;
	}

	/**
	 * populates the list according to the criteria specified if recursive is
	 * true then it will check for sub folder and find the follow the steps
	 * inside this method recursively.Based on the isRecursive it will go
	 * through the sub directory.
	 * 
	 * @param directory
	 *            String representation of directory
	 * @param fileNamePattern
	 *            String to check the file pattern or specific file name
	 * @param isRecursive
	 *            flag to check sub directory or not
	 * @param matcher
	 *            FileNamePatternMatcher instance to find the match
	 * @param listOfFilesInTheGivenDirectory
	 *            List of file names
	 * @throws FTPSClientException
	 *             If any error occurs while finding the match
	 */
	private void populateListForRemoteFiles(String directory, String fileNamePattern, boolean isRecursive,
			FileNamePatternMatcher matcher, List listOfFilesInTheGivenDirectory) throws FTPSClientException {
		FTPFile ftpFile = null;
		List dirList = null;
		String ftpFileName = null;
		try {
			dirList = connection.getDirectoryListing(directory);
		} catch (Exception e) {
			FTPSClientUtils.logAndThrow(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_WHILE_FINDING_REMOTE_FILES,
					FTPSErrorCodes.FTPS_ERROR_WHILE_FINDING_REMOTE_FILES, e);
		}
		int size = dirList.size();
		for (int i = 0; i < size; i++) {
			ftpFile = (FTPFile) dirList.get(i);
			ftpFileName = ftpFile.getName();
			// The "." and ".." entries are skipped so that the recursion never revisits the
			// current folder or climbs to its parent.
			if (!ftpFileName.equalsIgnoreCase(".")
					&& !ftpFileName.equalsIgnoreCase("..")) {
				if (ftpFile.isDirectory()) {
					if (isRecursive) {
						populateListForRemoteFiles(directory + "/" + ftpFileName,
								fileNamePattern, isRecursive, matcher, listOfFilesInTheGivenDirectory);
					}
				} else {
					if (matcher.isFileMatches(ftpFileName)) {
						listOfFilesInTheGivenDirectory.add(directory + "/" + ftpFileName);
					}
				}
			}
		}
	}

	public boolean isRemoteFileExists(String filePath) throws FTPSClientException {
		boolean isFileExists = false;
		if (null == filePath || 0 == filePath.trim().length()) {
			FTPSClientUtils.logAndThrowInvalidFilePathException(Priority.ERROR,
					FTPSLogIDs.FTPS_LOGID_ERROR_INVALID_STRING, FTPSErrorCodes.FTPS_ERROR_INVALID_STRING, filePath);
		}
		// A path that names a directory is reported as an invalid file path instead of returning
		// false.
		if (isRemoteDirectoryExists(filePath)) {
				FTPSClientUtils.logAndThrowInvalidFilePathException(Priority.ERROR,
						FTPSLogIDs.FTPS_LOGID_ERROR_REFERS_TO_A_DIRECTORY, 
						FTPSErrorCodes.FTPS_ERROR_REFERS_TO_A_DIRECTORY, filePath);
		} else {
			try {
				// Any failure while checking the file is answered as "does not exist" instead of
				// being reported.
				isFileExists = FTPSClientUtils.isRemoteFile(connection, filePath);
			} catch (Exception e) {
				isFileExists = false;
			}
		}
		return isFileExists;
	}
}
