/*
 * Checks ObjectHashMap, a chained hash table that starts with 11 slots, grows past a load
 * threshold and shrinks as entries are removed. The tests cover replacing and removing values,
 * including keys that collide in one slot, and removing entries through the iterator. They also
 * count rehashes at the growth and shrink boundaries and run a large grow-and-shrink cycle.
 */
package com.huawei.dopra.util.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

public class ObjectHashMapTest {

    @Test
    public void rePutReplacesTheValueAndRemoveDropsIt() {
        ObjectHashMap map = new ObjectHashMap();
        map.put("a", "1");
        map.put("a", "2");
        assertEquals("2", map.get("a"));
        assertEquals(1, map.size());

        // 0 and 11 share slot 0 of the 11 slots: the second one is chained behind the first.
        map.put(Integer.valueOf(0), "zero");
        map.put(Integer.valueOf(11), "eleven");
        map.put(Integer.valueOf(11), "ELEVEN");
        assertEquals("ELEVEN", map.get(Integer.valueOf(11)));
        assertEquals(3, map.size());

        // Removing 0, the first entry of the chain, must leave 11 still reachable behind it.
        assertEquals("zero", map.remove(Integer.valueOf(0)));
        assertNull(map.get(Integer.valueOf(0)));
        assertEquals("ELEVEN", map.get(Integer.valueOf(11)));
        // Removing a key that is no longer there returns null and leaves the size at 2.
        assertNull(map.remove(Integer.valueOf(0)));
        assertEquals(2, map.size());
    }

    @Test
    public void iteratorVisitsEverySlotAndRemovesWhatItReturned() {
        ObjectHashMap map = new ObjectHashMap();
        for (int i = 0; i < 5; i++) {
            map.put(Integer.valueOf(i), "v" + i);
        }
        Set seen = new HashSet();
        // it.remove is called right after next for the even keys 0, 2 and 4, so 1 and 3 remain;
        // seen shows that all 5 keys were still visited even though entries were removed during
        // the walk.
        for (Iterator it = map.iterator(); it.hasNext();) {
            ObjectKeyEntry entry = (ObjectKeyEntry) it.next();
            seen.add(entry.getKey());
            if (((Integer) entry.getKey()).intValue() % 2 == 0) {
                it.remove();
            }
        }
        assertEquals(5, seen.size());
        assertEquals(2, map.size());
        assertNull(map.get(Integer.valueOf(0)));
        assertNull(map.get(Integer.valueOf(4)));
        assertEquals("v3", map.get(Integer.valueOf(3)));
    }

    @Test
    public void shrinksToNoLessThanItsInitialCapacityAndNotAtTheGrowthBoundary() {
        final int[] rehashes = new int[1];
        // An anonymous subclass counts calls to the protected rehash while still doing the work,
        // so the test can see each resize.
        ObjectHashMap map = new ObjectHashMap() {
            protected void rehash() {
                rehashes[0]++;
                super.rehash();
            }
        };
        // The 9th entry passes the threshold 8 of the 11 slots: the table grows once, to 23.
        for (int i = 0; i < 9; i++) {
            map.put(Integer.valueOf(i), "v" + i);
        }
        assertEquals(1, rehashes[0]);
        // Removing and re-adding the 9th entry moves the size back and forth between 8 and 9 at
        // the growth boundary, and the count staying at 1 shows that neither step resizes again.
        for (int round = 0; round < 5; round++) {
            map.remove(Integer.valueOf(8));
            map.put(Integer.valueOf(8), "v8");
        }
        assertEquals(1, rehashes[0]);
        for (int i = 0; i < 9; i++) {
            assertEquals("v" + i, map.remove(Integer.valueOf(i)));
        }
        // Emptying the map shrinks the table once, and capacity stops at the initial 11 rather
        // than going lower.
        assertEquals(2, rehashes[0]);
        assertEquals(11, map.capacity);
    }

    @Test(timeout = 30000)
    public void growsAndShrinksBackInAboutHalvingSteps() {
        ObjectHashMap map = new ObjectHashMap();
        // 200000 entries force repeated growth past n slots; removing them all must shrink the
        // table back below 20 slots, and the empty map must still accept and find a new put.
        int n = 200000;
        for (int i = 0; i < n; i++) {
            map.put(Integer.valueOf(i), Integer.valueOf(i));
        }
        assertTrue(map.capacity > n);
        assertEquals(Integer.valueOf(n - 1), map.get(Integer.valueOf(n - 1)));
        for (int i = 0; i < n; i++) {
            assertEquals(Integer.valueOf(i), map.remove(Integer.valueOf(i)));
        }
        assertEquals(0, map.size());
        assertTrue(map.capacity < 20);
        assertFalse(map.containsKey(Integer.valueOf(7)));
        map.put(Integer.valueOf(7), "again");
        assertEquals("again", map.get(Integer.valueOf(7)));
    }
}
