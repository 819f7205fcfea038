package com.huawei.dopra.util.thread;

/**
 * A unit of work that a thread pool runs on one of its threads.
 */
public interface ExecuteRequest {

    /**
     * Does the work. Whatever it throws is left to the caller running it.
     * 
     * @throws Exception
     *             any failure of the work
     */
    public void execute() throws Exception;
}
