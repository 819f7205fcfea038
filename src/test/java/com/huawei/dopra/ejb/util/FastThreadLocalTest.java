/*
 * Checks that FastThreadLocal keeps one value per thread. With the stale timeout set to 200
 * through a system property, it must drop a finished thread's value while keeping the main
 * thread's.
 */
package com.huawei.dopra.ejb.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FastThreadLocalTest {

    @Test(timeout = 60000)
    public void deadThreadsValueIsDroppedAfterStaleTimeoutLiveOneKept() throws Exception {
        System.setProperty("THREADLOCAL_STALE_TIMEOUT", "200");
        final FastThreadLocal local = new FastThreadLocal();
        local.set("main");
        final Object[] seen = new Object[1];
        Thread worker = new Thread() {
            public void run() {
                local.set("worker");
                seen[0] = local.get();
            }
        };
        worker.start();
        worker.join();
        assertEquals("worker", seen[0]);

        // Polls every 50 ms until the worker's value is gone; if it never goes, the 60 s timeout
        // fails the test.
        while (local.get(worker) != null) {
            Thread.sleep(50);
        }
        assertEquals("main", local.get());
    }
}
