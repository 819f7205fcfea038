/*
 * Checks HashLinkList, a map that takes both object and int keys and values, keeps insertion order
 * in keys(), values() and toArray(), and survives serialization. The tests cover an int key of
 * zero, removal through both iterator views, and replacing a value with one of the other kind
 * under the same key. They also check toArray while another thread is putting, and a serialization
 * round trip that must keep both kinds of mapping and their order.
 */
package com.huawei.dopra.util.collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class HashLinkListTest {

    @Test
    public void intKeyZeroIsFound() {
        HashLinkList list = new HashLinkList();
        // keys() reports an int key boxed as an Integer, so contains(Integer.valueOf(0)) must find
        // the key 0.
        list.put(0, "zero");
        assertTrue(list.containsKey(0));
        assertEquals("zero", list.get(0));
        assertFalse(list.containsKey(1));
        assertTrue(list.keys().contains(Integer.valueOf(0)));
    }

    @Test
    public void iteratorRemoveDropsTheElementJustReturned() {
        HashLinkList list = new HashLinkList();
        list.put("a", "1");
        list.put("b", "2");
        list.put("c", "3");
        Iterator it = list.keys().iterator();
        assertEquals("a", it.next());
        it.remove();
        assertEquals("b", it.next());
        assertEquals("c", it.next());
        it.remove();
        assertEquals(1, list.size());
        // toArray returns values in insertion order; with a and c removed, only "2" is left.
        assertArrayEquals(new Object[] {"2"}, list.toArray());
    }

    @Test
    public void valuesIteratorRemoveDropsEntryOfMixedTypes() {
        HashLinkList list = new HashLinkList();
        list.put(1, "one");
        list.put("two", 2);
        list.put("three", "3");
        // Removal through values() drops the whole entry, whatever its kind: 1 maps an int key to
        // an object value, and "two" maps an object key to an int value.
        Iterator it = list.values().iterator();
        assertEquals("one", it.next());
        it.remove();
        assertEquals(Integer.valueOf(2), it.next());
        it.remove();
        assertFalse(list.containsKey(1));
        assertFalse(list.containsKey("two"));
        assertArrayEquals(new Object[] {"3"}, list.toArray());
    }

    @Test
    public void valuePutAgainAsTheOtherKindReplacesTheOldOne() throws Exception {
        HashLinkList list = new HashLinkList();
        // Key "k" gets an int value and then an object value, and int key 2 gets an object value
        // and then an int value; each later put replaces the earlier one, so get(2) returns the
        // boxed 2 and getInt(2) returns the int.
        list.put("k", 1);
        list.put("k", "one");
        list.put(2, "two");
        list.put(2, 2);
        assertEquals(Integer.valueOf(2), list.get(2));
        assertEquals(2, list.getInt(2));

        // The round trip checks that only the replacing value, not the earlier one of the other
        // kind, is written and read back.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(list);
        HashLinkList copy = (HashLinkList) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("one", copy.get("k"));
        assertEquals(2, copy.getInt(2));
    }

    @Test(timeout = 60000)
    public void toArrayWhileAnotherThreadPutsCopiesAWholeList() throws Exception {
        final HashLinkList list = new HashLinkList();
        Thread putter = new Thread() {
            public void run() {
                // Keys are put in order with values v0, v1, …, so a copy of length n taken at any
                // moment must end with v(n-1); anything else there shows toArray copied a list
                // that was changing under it.
                for (int i = 0; i < 20000; i++) {
                    list.put(i, "v" + i);
                }
            }
        };
        putter.start();
        while (putter.isAlive()) {
            Object[] values = list.toArray();
            if (values.length > 0) {
                assertEquals("v" + (values.length - 1), values[values.length - 1]);
            }
        }
        // Once the putter has finished, all 20000 values must be present.
        putter.join();
        assertEquals(20000, list.toArray().length);
    }

    @Test
    public void serializationKeepsMappingsAndInsertionOrder() throws Exception {
        HashLinkList list = new HashLinkList();
        List order = new ArrayList();
        // More than the 15 of the first threshold, in an order unlike the buckets'.
        for (int i = 40; i > 0; i -= 2) {
            list.put("k" + i, "v" + i);
            order.add("v" + i);
            list.put(i + 1, i);
            order.add(null);
        }
        // An Integer object key with an int value and an int key with an object value complete the
        // 42 mappings; getInt(Integer.valueOf(99)) and get(100) must still find them in the copy.
        list.put(Integer.valueOf(99), 7);
        order.add(null);
        list.put(100, "int key");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(list);
        HashLinkList copy = (HashLinkList) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // The expected array ends with the last put's value, so the copy must keep the insertion
        // order of all 42 mappings.
        order.add("int key");
        assertArrayEquals(order.toArray(), copy.toArray());
        assertEquals(list.size(), copy.size());
        assertEquals("v40", copy.get("k40"));
        assertEquals(40, copy.getInt(41));
        assertEquals(7, copy.getInt(Integer.valueOf(99)));
        assertEquals("int key", copy.get(100));
    }
}
