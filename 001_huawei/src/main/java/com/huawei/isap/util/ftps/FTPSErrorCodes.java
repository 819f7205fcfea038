package com.huawei.isap.util.ftps;

/**
 * Error identifiers for the FTPS client. Each one is FTPSIDS_BASE plus a hexadecimal offset. The
 * offsets run from 0x01 to 0x1F with no gaps, so the codes span 405115201 to 405115231. For
 * example, FTPS_ERROR_REFERS_TO_A_DIRECTORY is 405115200 + 0x1F = 405115231. The base value itself
 * is not assigned to any code. Every identifier must stay distinct, so a new code needs an offset
 * not yet used here. The next free offset is 0x20, which gives 405115232. All fields of an
 * interface are implicitly public, static and final. These have constant initialisers, so Java
 * copies their values into the classes that use them at compile time. A change to a value or to
 * the base therefore reaches those classes only after they are recompiled. Renumbering an existing
 * constant changes the identifier that callers report for the same error.
 */
public interface FTPSErrorCodes {

    //  FTPS error codes

    // FTPS ids base number
    public static final int FTPSIDS_BASE = 405115200;

    // FTPCLIENT

    /**
     * Connection to the FTPS server is not established.
     *
     */
    public static final int FTPS_ERROR_CONNECTION_NOT_ESTABLISHED = FTPSIDS_BASE + 0x01;

    /**
     * There was a unexpected error while creating directory.
     *
     */
    public static final int FTPS_ERROR_WHILE_CREATE_DIR = FTPSIDS_BASE + 0x02;

    /**
     * There was a unexpected error while changing directory.
     *
     */
    public static final int FTPS_ERROR_WHILE_CHANGE_DIR = FTPSIDS_BASE + 0x03;

    /**
     * There was a unexpected error while changing current working directory to
     * parent directory.
     *
     */
    public static final int FTPS_ERROR_WHILE_CHANGE_PARENT_DIR = FTPSIDS_BASE + 0x04;

    /**
     * There was a unexpected error while uploading directory.
     *
     */
    public static final int FTPS_ERROR_WHILE_UPLOADING_DIRECTORY = FTPSIDS_BASE + 0x05;

    /**
     * There was a unexpected error while getting current working directory.
     *
     */
    public static final int FTPS_ERROR_WHILE_GET_WORKING_DIRECTORYR = FTPSIDS_BASE + 0x06;

    /**
     * There was a unexpected error while getting directory listing.
     *
     */
    public static final int FTPS_ERROR_WHILE_GET_DIRECTORY_LISTING = FTPSIDS_BASE + 0x07;

    /**
     * There was a unexpected error while getting directory under given
     * directory.
     *
     */
    public static final int FTPS_ERROR_WHILE_GET_DIRECTORY_LISTING_UNDER_GIVEN_DIR = FTPSIDS_BASE + 0x08;

    /**
     * There was a unexpected error while deleting the directory.
     *
     */
    public static final int FTPS_ERROR_WHILE_DELETING_THE_DIRECTORY = FTPSIDS_BASE + 0x09;

    /**
     * There was a unexpected error while setting the transfer type.
     *
     */
    public static final int FTPS_ERROR_WHILE_SETTING_THE_TRANSFER_TYPE = FTPSIDS_BASE + 0x0A;

    /**
     * There was a unexpected error while setting the transfer invalid transfer
     * type.
     *
     */
    public static final int FTPS_ERROR_WHILE_SETTING_INVALID_TRANSFER_TYPE = FTPSIDS_BASE + 0x0B;

    /**
     * There was a unexpected error while uploading the file.
     *
     */
    public static final int FTPS_ERROR_WHILE_UPLOAD_FILE = FTPSIDS_BASE + 0x0C;

    /**
     * There was a unexpected error while downloading the file.
     *
     */
    public static final int FTPS_ERROR_WHILE_DOWNLOAD_FILE = FTPSIDS_BASE + 0x0D;

    /**
     * There was a unexpected error while getting FtpsClient instance.
     *
     */
    public static final int FTPS_ERROR_WHILE_GETTING_FTPSCLIENT_INSTANCE = FTPSIDS_BASE + 0x0E;

    /**
     * Invalid String error occurred while connecting to FTPS server.
     *
     */
    public static final int FTPS_ERROR_INVALID_STRING = FTPSIDS_BASE + 0x0F;

    /**
     * There was a unexpected error while deleting the file.
     *
     */
    public static final int FTPS_ERROR_WHILE_DELETING_THE_FILE = FTPSIDS_BASE + 0x10;

    /**
     * There was a unexpected error while rename.
     *
     */
    public static final int FTPS_ERROR_WHILE_RENAME = FTPSIDS_BASE + 0x11;

    /**
     * Invalid transfer limit.
     *
     */
    public static final int FTPS_ERROR_INVALID_TRANSFER_LIMIT = FTPSIDS_BASE + 0x12;

    /**
     * There was a unexpected error while downloading directory.
     *
     */
    public static final int FTPS_ERROR_WHILE_DOWNLOADING_DIRECTORY = FTPSIDS_BASE + 0x13;

    /**
     * Exception occured while getting file size.
     *
     */
    public static final int FTPS_ERROR_WHILE_WHILE_GETTING_FILE_SIZE = FTPSIDS_BASE + 0x14;

    /**
     * Exception occured while getting folder size.
     *
     */
    public static final int FTPS_ERROR_WHILE_WHILE_GETTING_FOLDER_SIZE = FTPSIDS_BASE + 0x15;

    /**
     * There was a unexpected error while connecting.
     *
     */
    public static final int FTPS_ERROR_CONNECTION_NOT_ESTABLISHED_ERROR_INVALID_INPUT = FTPSIDS_BASE + 0x16;

    /**
     * There was a unexpected error while creating Key Manager.
     *
     */
    public static final int FTPS_ERROR_KEY_MANAGER = FTPSIDS_BASE + 0x17;

    /**
     * There was a unexpected error while creating trust manager.
     *
     */
    public static final int FTPS_ERROR_TRUST_MANAGER = FTPSIDS_BASE + 0x18;

    /**
     * Invalid port number.
     *
     */
    public static final int FTPS_ERROR_INVALID_PORT_NO = FTPSIDS_BASE + 0x19;

    /**
     * Indicating client is already disconected from the FTPS server.
     *
     */
    public static final int FTPS_ERROR_ALREADY_DISCONNECTED = FTPSIDS_BASE + 0x1A;

    /**
     * FTPS Destination Directory Does not Exist.
     *
     */
    public static final int FTPS_ERROR_DESTINATION_DIRECTORY_DOES_NOT_EXIST = FTPSIDS_BASE + 0x1B;

    /**
     * FTPS Destination Directory can not be created
     *
     */
    public static final int FTPS_ERROR_DESTINATION_DIRECTORY_CANNOT_BE_CREATED = FTPSIDS_BASE + 0x1C;

    /**
     * FTPS Destination Directory already Exists
     *
     */
    public static final int FTPS_ERROR_DESTINATION_DIRECTORY_ALREADY_EXIST = FTPSIDS_BASE + 0x1D;

    /**
     * There was a unexpected error while finding remote files.
     *
     */
    public static final int FTPS_ERROR_WHILE_FINDING_REMOTE_FILES = FTPSIDS_BASE + 0x1E;
    
    /**
     * Given remote path refers to a directory.
     *
     */
    public static final int FTPS_ERROR_REFERS_TO_A_DIRECTORY = FTPSIDS_BASE + 0x1F;

}
