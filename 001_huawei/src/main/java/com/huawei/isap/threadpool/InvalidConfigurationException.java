package com.huawei.isap.threadpool;

/**
 * Thrown when a thread pool is asked for by a name that no configuration holds.
 */
public class InvalidConfigurationException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message
     *            what was wrong
     */
    public InvalidConfigurationException(String message) {
        super(message);
    }
}
