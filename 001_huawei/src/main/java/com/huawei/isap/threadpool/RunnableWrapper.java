package com.huawei.isap.threadpool;

import com.huawei.dopra.util.thread.ExecuteRequest;

import org.apache.log4j.Logger;

/**
 * Runs an ExecuteRequest on a thread of a pool. What the request throws is logged, so that it
 * never reaches the pool's thread.
 */
public class RunnableWrapper implements Runnable {

    private static final Logger M_LOGGER = Logger.getLogger(RunnableWrapper.class);

    private ExecuteRequest m_request = null;

    private ThreadPool m_threadPool = null;

    /**
     * @param request
     *            the work to run
     * @param threadPool
     *            the pool the work runs in, named in the log
     */
    public RunnableWrapper(ExecuteRequest request, ThreadPool threadPool) {
        m_request = request;
        m_threadPool = threadPool;
    }

    /**
     * Calls execute() on the request and logs what it throws.
     */
    public void run() {
        try {
            m_request.execute();
        } catch (Exception e) {
            M_LOGGER.error("Request failed in thread pool " + m_threadPool.getThreadPoolName(), e);
        }
    }
}
