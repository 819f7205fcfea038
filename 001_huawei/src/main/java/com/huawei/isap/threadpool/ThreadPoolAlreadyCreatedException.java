package com.huawei.isap.threadpool;

/**
 * Thrown when a thread pool cannot be handed out because it was already created in a way that
 * conflicts with the request.
 */
public class ThreadPoolAlreadyCreatedException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message
     *            what was wrong
     */
    public ThreadPoolAlreadyCreatedException(String message) {
        super(message);
    }
}
