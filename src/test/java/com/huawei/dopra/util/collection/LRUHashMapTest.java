/*
 * Checks LRUHashMap, a map whose mappings also form a queue: take, poll and peek return values in
 * the order of their last put, and taking or polling a value also removes its mapping. A key put
 * again moves to the tail with its new value and is queued once; remove and clear drop queued
 * entries; and take blocks until another thread puts. Two stress tests run a putter and a consumer
 * in separate threads. The last two tests check that a bare put(item) is refused and that the
 * TestLRUHashMap timing program prints one line for each phase.
 */
package com.huawei.dopra.util.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LRUHashMapTest {

    @Test
    public void rePutKeyIsQueuedOnceWithItsNewValue() throws Exception {
        LRUHashMap map = new LRUHashMap();
        map.put("k1", "v1");
        map.put("k2", "v2");
        map.put("k1", "v1b");
        assertEquals("v1b", map.get("k1"));
        assertEquals(2, map.size());

        // k1 was put again after k2, so k2 is now at the head, and polling it also removes the k2
        // mapping.
        assertEquals("v2", map.peek());
        assertEquals("v2", map.poll(0));
        assertNull(map.get("k2"));
        assertEquals("v1b", map.take());
        assertNull(map.get("k1"));
        assertEquals(0, map.size());
        // With the map empty, poll(0) returns null at once instead of blocking.
        assertNull(map.poll(0));
    }

    @Test
    public void removedKeyLeavesTheQueue() throws Exception {
        LRUHashMap map = new LRUHashMap();
        map.put("k1", "v1");
        map.put("k2", "v2");
        assertEquals("v1", map.remove("k1"));
        // remove also takes k1 off the queue, so the next poll returns v2 and then nothing is left
        // to peek.
        assertEquals("v2", map.poll(0));
        assertNull(map.peek());
    }

    @Test
    public void clearedMappingsLeaveTheQueue() throws Exception {
        LRUHashMap map = new LRUHashMap();
        map.put("k1", "v1");
        map.put("k2", "v2");
        map.clear();
        // After clear nothing is queued, and putting a former key queues it as one fresh entry.
        assertNull(map.poll(0));
        map.put("k1", "v1b");
        assertEquals("v1b", map.take());
        assertEquals(0, map.size());
    }

    @Test(timeout = 20000)
    public void takeInAnotherThreadWaitsForPut() throws Exception {
        final LRUHashMap map = new LRUHashMap();
        final Object[] got = new Object[1];
        Thread taker = new Thread() {
            public void run() {
                try {
                    got[0] = map.take();
                } catch (InterruptedException e) {
                    got[0] = e;
                }
            }
        };
        taker.start();
        // Reusing ChannelFactoryTest's helper makes the put happen only after take is parked.
        ChannelFactoryTest.awaitWaiting(taker);
        map.put("k", "v");
        taker.join(10000);
        assertEquals("v", got[0]);
        // The value handed to the waiting taker leaves the map as it is taken.
        assertNull(map.get("k"));
        assertEquals(0, map.size());
    }

    @Test(timeout = 60000)
    public void putInOneThreadWhileAnotherTakesAndPolls() throws Exception {
        final LRUHashMap map = new LRUHashMap();
        // 100000 distinct keys put in order must come out in the same order; even positions use
        // take and odd ones poll with a 10 s timeout, so both blocking paths race the putter.
        final int count = 100000;
        final Throwable[] failure = new Throwable[1];
        Thread putter = new Thread() {
            public void run() {
                try {
                    for (int i = 0; i < count; i++) {
                        map.put(Integer.valueOf(i), Integer.valueOf(i));
                    }
                } catch (Throwable t) {
                    // A failure in the putter is captured and checked after join, because an
                    // exception in another thread does not fail the test by itself.
                    failure[0] = t;
                }
            }
        };
        putter.start();
        for (int i = 0; i < count; i++) {
            Object value = (i % 2 == 0) ? map.take() : map.poll(10000);
            assertEquals(Integer.valueOf(i), value);
        }
        putter.join();
        assertNull(failure[0]);
        assertEquals(0, map.size());
    }

    @Test(timeout = 60000)
    public void keyPutAgainWhileAnotherThreadTakesIsQueuedOnce() throws Exception {
        final LRUHashMap map = new LRUHashMap();
        // One key is put 500000 times with growing values while the taker keeps taking, and the
        // taker stops only when it sees the final value count-1.
        final int count = 500000;
        final Object[] last = new Object[1];
        Thread taker = new Thread() {
            public void run() {
                try {
                    Object value;
                    do {
                        value = map.take();
                    } while (!Integer.valueOf(count - 1).equals(value));
                    last[0] = value;
                } catch (Throwable t) {
                    last[0] = t;
                }
            }
        };
        taker.start();
        int queuedTwice = -1;
        for (int i = 0; i < count; i++) {
            map.put("k", Integer.valueOf(i));
            // The queue field is read directly from the same package; more than one entry while
            // only key "k" exists means a re-put was queued again rather than replacing the old
            // entry, and queuedTwice records the first i where that happened.
            if (queuedTwice < 0 && map.queue.size() > 1) {
                queuedTwice = i;
            }
        }
        taker.join();
        assertEquals(-1, queuedTwice);
        assertEquals(Integer.valueOf(count - 1), last[0]);
        assertEquals(0, map.size());
        // After the taker gets the last value, both the mapping and its queue entry must be gone.
        assertNull(map.peek());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void bareItemCannotBePut() throws Exception {
        // put with a value and no key throws UnsupportedOperationException, which the expected
        // attribute turns into a pass.
        new LRUHashMap().put("item");
    }

    @Test
    public void timingProgramPrintsEachPhase() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is swapped for an in-memory stream and restored in finally, so the program's
        // output can be inspected and later tests print normally.
        System.setOut(new PrintStream(out, true));
        try {
            TestLRUHashMap.main(new String[] {"1000"});
        } finally {
            System.setOut(old);
        }
        String text = out.toString();
        String[] phases = {"LRUHashMap put:", "HashMap put:", "LRUHashMap get:", "HashMap get:",
                "LRUHashMap remove:", "HashMap remove:"};
        for (int i = 0; i < phases.length; i++) {
            // (?ms) lets ^ and $ match at line breaks and lets . cross them, so each phase must
            // start some line and be followed by spaces, a number and " ms" at the end of that
            // line.
            assertTrue(text, text.matches("(?ms).*^" + phases[i] + " +\\d+ ms$.*"));
        }
    }
}
