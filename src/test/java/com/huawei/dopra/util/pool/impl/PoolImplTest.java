/*
 * Tests a pool of Item instances built through PoolFactoryImpl. Each test builds a pool with a
 * chosen initial size, maximum, strict flag and discard flag, then obtains and returns instances
 * and checks the pool's size, its free count and the static deinit counter. The counter is shared
 * by every Item, so reset clears it before each test, and counts within one test add up across its
 * pools. Blocking at the maximum is checked by timing a failed obtain against the wait of 300 that
 * the helper passes.
 */
package com.huawei.dopra.util.pool.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.dopra.util.pool.Pool;
import com.huawei.dopra.util.pool.PoolPolicy;
import com.huawei.dopra.util.pool.Poolable;
import com.huawei.dopra.util.pool.exceptions.PoolingException;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

public class PoolImplTest {

    /** A pooled object; counts deinit calls and carries a mark that its clone keeps. */
    public static class Item implements Poolable {
        /**
         * Counts deinit calls over all Item instances. It is static, so reset zeroes it before
         * each test.
         */
        static int s_deinits;
        /**
         * Holds the Hashtable given to init, so a test can check that the pool passed its own
         * property table.
         */
        Object m_props;
        /**
         * Set by a test on a returned instance. Seeing it again on a later obtain shows that this
         * instance, or a shallow clone of it, was handed out.
         */
        String m_mark;

        public boolean init(Hashtable properties_) {
            m_props = properties_;
            return true;
        }

        public void deinit() {
            s_deinits++;
        }

        /**
         * Widens Object.clone to public. The shallow copy keeps m_props and m_mark.
         */
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    private final Hashtable m_props = new Hashtable();

    @Before
    public void reset() {
        Item.s_deinits = 0;
    }

    /**
     * Builds a pool of Item with the shared property table, the given initial and maximum sizes,
     * the two policy flags, and 300 as the last argument.
     */
    private Pool pool(int init, int max, boolean strict, boolean discard) throws PoolingException {
        PoolPolicy policy = new PoolPolicy();
        policy.setStrictPoolingPolicy(strict);
        policy.setDiscardObjectPolicy(discard);
        return new PoolFactoryImpl().createPool(Item.class, m_props, init, max, policy, 300);
    }

    /**
     * Expects obtainInstance to throw PoolingException only after at least 250 ms, so the pool
     * must have waited before giving up rather than failing at once. Dividing the nanosecond
     * difference by 1000000 gives whole milliseconds.
     */
    private static void obtainFails(Pool pool) {
        long start = System.nanoTime();
        try {
            pool.obtainInstance();
            fail("obtained past the maximum");
        } catch (PoolingException expected) {
            assertTrue((System.nanoTime() - start) / 1000000 >= 250);
        }
    }

    @Test
    public void strictPoolWaitsAtMaxHandsReturnedInstancesOutAndHoldsALoweredMax() throws Exception {
        // Initial size 1, maximum 2, strict: two obtains reach the maximum, so a third must wait
        // and fail.
        Pool pool = pool(1, 2, true, false);
        Item a = (Item) pool.obtainInstance();
        Item b = (Item) pool.obtainInstance();
        assertTrue(a.m_props == m_props && b.m_props == m_props);
        assertEquals(2, pool.size());
        obtainFails(pool);

        a.m_mark = "returned";
        pool.poolInstance(a);
        assertEquals(1, ((PoolImpl) pool).noOfFreeInstances());
        Item c = (Item) pool.obtainInstance();
        assertEquals("returned", c.m_mark);
        assertNotSame(b, c);

        // With b and c still out, the maximum of 1 is below the size of 2. Obtaining fails after
        // the wait, and size stays 2, so lowering the maximum removes no instance already created.
        pool.setMaxSize(1);
        obtainFails(pool);
        assertEquals(2, pool.size());
    }

    @Test
    public void policiesAtMaximum() throws Exception {
        // Not strict and no discard: a pool with maximum 1 still creates a second instance. Both
        // are kept as free when returned, and neither is deinited.
        Pool loose = pool(0, 1, false, false);
        Item a = (Item) loose.obtainInstance();
        Item b = (Item) loose.obtainInstance();
        assertEquals(2, loose.size());
        loose.poolInstance(a);
        loose.poolInstance(b);
        assertEquals(2, ((PoolImpl) loose).noOfFreeInstances());
        assertEquals(0, Item.s_deinits);

        // Discard on: the second return finds the free instances already at the maximum of 1, so
        // that instance is deinited and dropped, and the counter goes to 1.
        Pool discard = pool(0, 1, false, true);
        a = (Item) discard.obtainInstance();
        b = (Item) discard.obtainInstance();
        discard.poolInstance(a);
        discard.poolInstance(b);
        assertEquals(1, ((PoolImpl) discard).noOfFreeInstances());
        assertEquals(1, Item.s_deinits);

        // a lowered maximum below the free count: a returned instance is dropped too
        Pool lowered = pool(3, 3, false, true);
        // Three free instances and a maximum of 1: obtaining takes one and leaves 2 free. Its
        // return is deinited, which brings the shared counter from 1 to 2.
        lowered.setMaxSize(1);
        lowered.poolInstance((Item) lowered.obtainInstance());
        assertEquals(2, ((PoolImpl) lowered).noOfFreeInstances());
        assertEquals(2, Item.s_deinits);
    }

    @Test
    public void destroyDeinitsFreeInstancesAndDropsLaterReturns() throws Exception {
        // Two instances exist at start and one is taken out, so destroy has a single free instance
        // to deinit.
        Pool pool = pool(2, 3, true, false);
        Item out = (Item) pool.obtainInstance();
        pool.destroy();
        assertEquals(1, Item.s_deinits);
        try {
            pool.obtainInstance();
            fail("obtained from a destroyed pool");
        } catch (PoolingException expected) {
        }
        // Returning an instance to a destroyed pool deinits it instead of keeping it, so the free
        // count stays 0.
        pool.poolInstance(out);
        assertEquals(2, Item.s_deinits);
        assertEquals(0, ((PoolImpl) pool).noOfFreeInstances());
        // A second destroy must not throw.
        pool.destroy();
    }

    @Test
    public void refusesBadArgumentsAndForeignInstances() throws Exception {
        // Each of the three createPool calls breaks one rule and must throw PoolingException. The
        // maximum is 2 in every call.
        PoolFactoryImpl factory = new PoolFactoryImpl();
        PoolPolicy policy = new PoolPolicy();
        // init above max, a non-positive wait, a class that is not Poolable
        Class[] types = { Item.class, Item.class, String.class };
        int[] inits = { 3, 0, 0 };
        long[] waits = { 300, 0, 300 };
        for (int i = 0; i < types.length; i++) {
            try {
                factory.createPool(types[i], m_props, inits[i], 2, policy, waits[i]);
                fail("created pool " + i);
            } catch (PoolingException expected) {
            }
        }
        try {
            // An anonymous subclass of Item is not the pool's class, so poolInstance refuses it.
            pool(0, 1, false, false).poolInstance(new Item() {
            });
            fail("pooled a subclass instance");
        } catch (PoolingException expected) {
        }
    }
}
