/*
 * Exercises the single-linked-list Channel made by ChannelFactory across threads. A taker thread
 * blocks in take or poll, and the main thread uses awaitWaiting to make sure it is parked before
 * putting, so each put reaches a waiting taker rather than an idle queue. Other tests check that
 * items put after the queue drains are still delivered, that an interrupted take throws and leaves
 * the channel usable, that the double-linked queue's iterator removes the entry it last returned,
 * and that the factory refuses a null type.
 */
package com.huawei.dopra.util.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ChannelFactoryTest {

    /** Waits (bounded) until t blocks in a wait, so a put reaches a waiting taker. */
    static void awaitWaiting(Thread t) throws InterruptedException {
        // The 10 s bound turns a taker that never blocks into a test failure instead of a hang,
        // and polling every 5 ms keeps the wait short.
        long end = System.currentTimeMillis() + 10000;
        while (t.getState() != Thread.State.WAITING && t.getState() != Thread.State.TIMED_WAITING) {
            assertTrue("thread never waited", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    @Test(timeout = 20000)
    public void channelCarriesItemsAcrossThreadsInOrder() throws Exception {
        final Channel channel = ChannelFactory.newChannel(ChannelType.SINGLE_LINKED_LIST);
        // The taker fills this array and the main thread reads it after join, which makes the
        // taker's writes visible, so plain array slots are enough.
        final Object[] got = new Object[3];
        Thread taker = new Thread() {
            public void run() {
                try {
                    got[0] = channel.take();
                    got[1] = channel.take();
                    // The third item is put only after the second awaitWaiting, so this timed poll
                    // must be waiting and must wake on that put.
                    got[2] = channel.poll(10000);
                } catch (InterruptedException e) {
                    // Storing the exception in slot 0 makes the first assertEquals fail and show
                    // it, instead of the thread ending silently.
                    got[0] = e;
                }
            }
        };
        taker.start();
        awaitWaiting(taker);
        channel.put("a");
        channel.put("b");
        awaitWaiting(taker);
        channel.put("c");
        taker.join(10000);
        assertEquals("a", got[0]);
        assertEquals("b", got[1]);
        assertEquals("c", got[2]);

        // With the channel empty, poll(200) should block for its timeout and then return null; the
        // 150 ms lower bound allows for clock granularity.
        long start = System.currentTimeMillis();
        assertNull(channel.poll(200));
        assertTrue(System.currentTimeMillis() - start >= 150);
    }

    @Test
    public void putAfterTheQueueDrainedIsKept() throws Exception {
        Channel channel = ChannelFactory.newChannel(ChannelType.SINGLE_LINKED_LIST);
        channel.put("a");
        assertEquals("a", channel.take());
        channel.put("b");
        assertEquals("b", channel.peek());
        // poll(0) returns at once with the head item when there is one.
        assertEquals("b", channel.poll(0));
        channel.put("c");
        channel.put("d");
        assertEquals("c", channel.take());
        assertEquals("d", channel.take());
        assertNull(channel.peek());
    }

    @Test(timeout = 20000)
    public void interruptedTakerThrowsAndLaterItemsStillArrive() throws Exception {
        final Channel channel = ChannelFactory.newChannel(ChannelType.SINGLE_LINKED_LIST);
        final Object[] got = new Object[1];
        Thread taker = new Thread() {
            public void run() {
                try {
                    got[0] = channel.take();
                } catch (InterruptedException e) {
                    got[0] = e;
                }
            }
        };
        taker.start();
        awaitWaiting(taker);
        taker.interrupt();
        taker.join(10000);
        assertTrue(got[0] instanceof InterruptedException);
        // After the interrupted take, a later put must still reach the next taker.
        channel.put("x");
        assertEquals("x", channel.take());
    }

    @Test
    public void queueIteratorRemoveDropsTheEntryJustReturned() {
        SyncDoubleLinkedListQueue queue = new SyncDoubleLinkedListQueue();
        queue.put("a");
        queue.put("b");
        queue.put("c");
        // getElements walks the entries from head to tail, and each remove after next unlinks that
        // entry, so removing a and then c leaves only b.
        DoubleLinkedEntryIterator it = queue.getElements();
        assertEquals("a", ((DoubleObjectEntry) it.next()).getValue());
        it.remove();
        assertEquals("b", ((DoubleObjectEntry) it.next()).getValue());
        assertEquals("c", ((DoubleObjectEntry) it.next()).getValue());
        it.remove();
        assertEquals(1, queue.size());
        assertEquals("b", queue.take());
    }

    @Test
    public void otherChannelTypeIsRefused() {
        try {
            // null is not a type the factory handles, so it must throw ChannelFactoryException
            // instead of returning a channel.
            ChannelFactory.newChannel(null);
            fail();
        } catch (ChannelFactoryException expected) {
        }
    }
}
