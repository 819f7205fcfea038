/*
 * Exercises GenericObjectPool and GenericPooledObjectPool through their public calls: creating
 * with a factory and sizes, taking, returning, emptying and destroying. Blocking cases run the
 * take on a helper thread from waiter. waiter only returns once that thread is in a timed wait, so
 * the main thread can then return objects and check which waiter got which. Two races are forced
 * by holding the pool's monitor while returning, which leaves the waiting thread BLOCKED while a
 * second taker runs.
 */
package com.huawei.isap.util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class GenericPoolsTest {

    /**
     * Counts reset calls so tests can tell whether a returned object was reset by the pool.
     */
    static class Item implements PoolableObject {
        int resets;
        public void reset() { resets++; }
    }

    static final ObjectFactory PLAIN = new ObjectFactory() {
        public Object createInstance() { return new Item(); }
    };

    static final PoolableObjectFactory POOLED = new PoolableObjectFactory() {
        public PoolableObject createInstance() { return new Item(); }
    };

    /**
     * Lets waiter take a method reference such as pool::getInstance; a checked exception from it
     * is stored in the result instead of being lost on the thread.
     */
    interface Take { Object take() throws Exception; }

    /** Starts a thread that takes from the pool and waits until it is parked in the free list's poll. */
    static Thread waiter(Take take, AtomicReference<Object> got) throws InterruptedException {
        Thread t = new Thread(() -> {
            try {
                got.set(take.take());
            } catch (Exception e) {
                got.set(e);
            }
        });
        t.start();
        // Returning from here only once the take is parked keeps the order of waiters fixed;
        // started back to back, two threads could queue in either order.
        awaitState(t, Thread.State.TIMED_WAITING);
        return t;
    }

    static void awaitState(Thread t, Thread.State state) throws InterruptedException {
        // The 10-second limit turns a thread that never gets there into a failed assertion instead
        // of a hung test; the state is polled every millisecond.
        long end = System.currentTimeMillis() + 10000;
        while (t.getState() != state) {
            assertTrue("thread never reached " + state, System.currentTimeMillis() < end);
            Thread.sleep(1);
        }
    }

    @Test
    public void returnsReachWaitersInTheOrderTheyCame() throws Exception {
        GenericObjectPool pool = new GenericObjectPool();
        pool.createPool(PLAIN, 2, 2, 10000);
        pool.enableStrictPooling();
        Object a = pool.getInstance();
        Object b = pool.getInstance();
        AtomicReference<Object> first = new AtomicReference<>();
        AtomicReference<Object> second = new AtomicReference<>();
        // t1 is parked before t2 starts, so t1 is first in line.
        Thread t1 = waiter(pool::getInstance, first);
        Thread t2 = waiter(pool::getInstance, second);
        assertEquals(2, pool.getWaitingThreadCount());
        // b is returned before a, so a first-come order means t1 gets b and t2 gets a.
        pool.putInstance(b);
        pool.putInstance(a);
        t1.join(10000);
        t2.join(10000);
        assertSame(b, first.get());
        assertSame(a, second.get());
        // After both hand-offs nothing waits, nothing is free and both objects count as in use.
        assertEquals(0, pool.getWaitingThreadCount());
        assertEquals(0, pool.getFreeInstancesCount());
        assertEquals(2, pool.getInUseInstanceCount());
    }

    @Test
    public void strictPoolAtMaximumWaitsThenOverflows() throws Exception {
        GenericPooledObjectPool pool = new GenericPooledObjectPool();
        pool.createPool(POOLED, 1, 0, 0);
        pool.enableStrictPooling();
        pool.getInstance();
        try {
            // With a wait time of 0 the second take at the limit overflows at once instead of
            // waiting.
            pool.getInstance();
            fail("no wait time: overflow at once");
        } catch (PoolOverFlowException expected) {
        }
        long start = System.currentTimeMillis();
        try {
            pool.getInstance(300);
            fail("nothing was returned");
        } catch (PoolOverFlowException expected) {
        }
        // Checks 250 rather than 300 ms to leave room for clock granularity.
        assertTrue(System.currentTimeMillis() - start >= 250);
        // A timed-out taker must leave the waiter count, and the failed take must not add an
        // object.
        assertEquals(0, pool.getWaitingThreadCount());
        assertEquals(1, pool.getPoolSize());
    }

    @Test
    public void nonStrictPoolGrowsPastItsMaximum() throws Exception {
        GenericObjectPool pool = new GenericObjectPool();
        pool.createPool(PLAIN, 1, 0, 0);
        Object a = pool.getInstance();
        // Without strict pooling the take past the limit of 1 makes a new object and raises the
        // maximum to 2.
        Object b = pool.getInstance();
        assertNotSame(a, b);
        assertEquals(2, pool.getMaxPoolSize());
        assertEquals(2, pool.getInUseInstanceCount());
        assertNull("only free objects, none made", pool.getInstanceIfPresent());
    }

    @Test
    public void returnedObjectIsHandedOutAgain() throws Exception {
        GenericObjectPool plain = new GenericObjectPool();
        plain.createPool(PLAIN, 1, 0, 0);
        Object o = plain.getInstance();
        plain.putInstance(o);
        assertEquals(1, plain.getFreeInstancesCount());
        // The returned object comes back from getInstanceIfPresent as the same instance.
        assertSame(o, plain.getInstanceIfPresent());

        GenericPooledObjectPool pooled = new GenericPooledObjectPool();
        pooled.createPool(POOLED, 1, 1, 0);
        Item item = (Item) pooled.getInstance();
        pooled.putInstance(item);
        // The pooled variant resets an object once on return, before handing it out again.
        assertEquals(1, item.resets);
        assertSame(item, pooled.getInstance());
        assertEquals(1, pooled.getPoolSize());
    }

    @Test
    public void emptyKeepsThePoolAndDestroyEndsIt() throws Exception {
        GenericPooledObjectPool pool = new GenericPooledObjectPool();
        pool.createPool(POOLED, 4, 3, 0);
        Item used = (Item) pool.getInstance();
        // emptyPool drops all objects to 0 but leaves the pool created.
        pool.emptyPool();
        assertEquals(0, pool.getPoolSize());
        assertTrue(pool.isInitialized());
        // An object taken before emptyPool is dropped on return, without a reset, so the next take
        // makes a new one.
        pool.putInstance(used);
        assertEquals("a return after emptyPool is dropped", 0, pool.getFreeInstancesCount());
        assertEquals(0, used.resets);
        assertNotSame(used, pool.getInstance());
        try {
            pool.createPool(POOLED);
            fail("created twice");
        } catch (PoolAlreadyExistsException expected) {
        }
        // After destroyPool the maximum is 0 and createPool succeeds again, filling 2 free
        // objects.
        pool.destroyPool();
        assertFalse(pool.isInitialized());
        assertEquals(0, pool.getMaxPoolSize());
        pool.createPool(POOLED, 2, 2, 0);
        assertEquals(2, pool.getFreeInstancesCount());
    }

    /**
     * A return is handed to a waiter that has not yet counted it; a taker seeing the free count
     * must not get null, and the count must not go below zero.
     */
    @Test
    public void takerDoesNotGetTheObjectAWaiterHolds() throws Exception {
        GenericObjectPool pool = new GenericObjectPool();
        pool.createPool(PLAIN, 1, 1, 10000);
        pool.enableStrictPooling();
        Object o = pool.getInstance();
        AtomicReference<Object> got = new AtomicReference<>();
        Thread t = waiter(pool::getInstance, got);
        // Holding the pool's monitor, the return is handed to the waiter, which then blocks trying
        // to finish. In that window the same thread's take with a 100 ms wait must overflow rather
        // than get null or the object the waiter holds.
        synchronized (pool) {
            pool.putInstance(o);
            awaitState(t, Thread.State.BLOCKED);
            try {
                fail("taker got " + pool.getInstance(100));
            } catch (PoolOverFlowException expected) {
            }
        }
        t.join(10000);
        assertSame(o, got.get());
        // Once the waiter finishes it has o, the free count is 0 rather than negative, and one
        // object is in use.
        assertEquals(0, pool.getFreeInstancesCount());
        assertEquals(1, pool.getInUseInstanceCount());
    }

    @Test
    public void pooledTakerDoesNotGetTheObjectAWaiterHolds() throws Exception {
        // The same race as the test above, on the pool that resets objects.
        GenericPooledObjectPool pool = new GenericPooledObjectPool();
        pool.createPool(POOLED, 1, 1, 10000);
        pool.enableStrictPooling();
        PoolableObject o = pool.getInstance();
        AtomicReference<Object> got = new AtomicReference<>();
        Thread t = waiter(pool::getInstance, got);
        synchronized (pool) {
            pool.putInstance(o);
            awaitState(t, Thread.State.BLOCKED);
            try {
                fail("taker got " + pool.getInstance(100));
            } catch (PoolOverFlowException expected) {
            }
        }
        t.join(10000);
        assertSame(o, got.get());
        assertEquals(0, pool.getFreeInstancesCount());
        assertEquals(1, pool.getInUseInstanceCount());
    }
}
