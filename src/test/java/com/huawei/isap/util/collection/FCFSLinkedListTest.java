/*
 * Checks FCFSLinkedList as a queue. put appends, extract takes without waiting and gives null when
 * empty, and poll waits up to a timeout. A put made while a poller waits goes to that poller
 * rather than to a later taker.
 */
package com.huawei.isap.util.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FCFSLinkedListTest {

    @Test
    public void firstInFirstOutAndEmpty() {
        FCFSLinkedList list = new FCFSLinkedList();
        list.put("a");
        list.put("b");
        list.put("c");
        assertEquals("a", list.extract());
        // With an item present, poll returns it without waiting.
        assertEquals("b", list.poll(1000));
        // After empty, extract finds nothing, yet later puts still work.
        list.empty();
        assertNull(list.extract());
        list.put("d");
        assertEquals("d", list.extract());
    }

    @Test
    public void pollTimesOutWithNullAndPutAfterwardsIsKept() {
        FCFSLinkedList list = new FCFSLinkedList();
        long start = System.currentTimeMillis();
        assertNull(list.poll(200));
        // The bound is 150 for a poll of 200, so the check accepts a wait a little shorter than
        // asked.
        assertTrue(System.currentTimeMillis() - start >= 150);
        list.put("late");
        assertEquals("late", list.extract());
    }

    @Test
    public void putGoesToTheWaiterNotToALaterTaker() throws Exception {
        final FCFSLinkedList list = new FCFSLinkedList();
        final Object[] got = new Object[1];
        Thread t = new Thread(() -> got[0] = list.poll(10000));
        t.start();
        long end = System.currentTimeMillis() + 10000;
        // Spins until the poller is in its timed wait, so the put below cannot arrive before the
        // poller waits. It gives up after 10 seconds.
        while (t.getState() != Thread.State.TIMED_WAITING) {
            assertTrue("never waited", System.currentTimeMillis() < end);
            Thread.sleep(1);
        }
        list.put("x");
        // The item went to the waiting thread, so neither a direct extract nor a zero poll gets
        // it.
        assertNull(list.extract());
        assertNull(list.poll(0));
        t.join(10000);
        assertEquals("x", got[0]);
    }
}
