package com.huawei.isap.threadpool;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A named pool of threads, one per name and shared by all who ask for it. Only the pools named in
 * CONFIGURED_POOLS exist; another name gives InvalidConfigurationException. A pool that was shut
 * down is forgotten, so the next request for its name gets a new live pool.
 */
public class ThreadPool {

    /**
     * The names of the configured pools: the shared timer pool and the ISAP timer pool.
     */
    private static final String[] CONFIGURED_POOLS = { "TIMER", "isap_timer" };

    /**
     * The live pools, by name.
     */
    private static Hashtable m_pools = new Hashtable(4);

    private String m_name = null;

    private ExecutorService m_executor = null;

    private ThreadPool(String name) {
        m_name = name;
        m_executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private int m_count = 0;

            public synchronized Thread newThread(Runnable r) {
                return new Thread(r, m_name + "-" + (++m_count));
            }
        });
    }

    /**
     * Returns the live pool of the given name, creating it when there is none.
     * 
     * @param name
     *            the pool's name
     * @return the pool
     * @throws InvalidConfigurationException
     *             if no pool of that name is configured
     * @throws ThreadPoolAlreadyCreatedException
     *             not thrown by this implementation; callers handle it
     */
    public static synchronized ThreadPool getThreadPool(String name)
            throws InvalidConfigurationException, ThreadPoolAlreadyCreatedException {
        boolean l_configured = false;
        for (int i = 0; i < CONFIGURED_POOLS.length; i++) {
            if (CONFIGURED_POOLS[i].equals(name)) {
                l_configured = true;
            }
        }
        if (!l_configured) {
            throw new InvalidConfigurationException("No thread pool is configured with the name " + name);
        }
        ThreadPool l_pool = (ThreadPool) m_pools.get(name);
        if (null == l_pool) {
            l_pool = new ThreadPool(name);
            m_pools.put(name, l_pool);
        }
        return l_pool;
    }

    /**
     * @return the name the pool was asked for by
     */
    public String getThreadPoolName() {
        return m_name;
    }

    /**
     * Runs the task on one of the pool's threads.
     * 
     * @param task
     *            the work to run
     */
    public void execute(Runnable task) {
        m_executor.execute(task);
    }

    /**
     * Stops the pool at once: queued tasks are dropped and running ones interrupted. The pool is
     * forgotten, so a later getThreadPool of its name creates a new one.
     * 
     * @param waitForThreads
     *            true to wait until the pool's threads have ended
     * @throws InterruptedException
     *             if interrupted while waiting
     */
    public void shutdownAbruptly(boolean waitForThreads) throws InterruptedException {
        synchronized (ThreadPool.class) {
            if (m_pools.get(m_name) == this) {
                m_pools.remove(m_name);
            }
        }
        m_executor.shutdownNow();
        if (waitForThreads) {
            m_executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        }
    }
}
