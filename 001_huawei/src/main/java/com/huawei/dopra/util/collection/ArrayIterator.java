/*
 * Read-only iterator over a window of an object array, from an offset for a given number of
 * elements; removal is not supported.
 */
package com.huawei.dopra.util.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator {
    private final Object[] array;

    private int index;

    private final int maxIndex;

    public ArrayIterator(Object[] array) {
        this(array, 0, array.length);
    }

    /**
     * The window must start inside the array and end by its last element. For a 5-element array,
     * offset 2 with length 3 gives maxIndex 5, and length 4 is rejected. Offset 5 with length 0 is
     * allowed and yields an empty iterator.
     */
    public ArrayIterator(Object[] array, int offset, int length) {
        if (offset < 0) {
            throw new IllegalArgumentException();
        }
        if (offset > array.length) {
            throw new IllegalArgumentException();
        }
        if (length > array.length - offset) {
            throw new IllegalArgumentException();
        }
        this.array = array;
        index = offset;
        // maxIndex is exclusive, so hasNext stops one past the last element in the window.
        maxIndex = length + offset;
    }

    /*
     * (non-Javadoc)
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext() {
        return index < maxIndex;
    }

    /*
     * (non-Javadoc)
     * @see java.util.Iterator#next()
     */
    public Object next() {
        if (index >= maxIndex)
            throw new NoSuchElementException();
        return array[index++];
    }

    /*
     * (non-Javadoc)
     * @see java.util.Iterator#remove()
     */
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
