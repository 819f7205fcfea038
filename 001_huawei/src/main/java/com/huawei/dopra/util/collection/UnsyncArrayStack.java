package com.huawei.dopra.util.collection;

import com.huawei.dopra.util.BasicUtilsDebug;

import java.util.AbstractCollection;
import java.util.EmptyStackException;
import java.util.Iterator;

/**
 * A stack implementation backed by a growable array. The
 * implementation is not synchronized, so use this if the stack is usually
 * only accessed by one thread.
 */
public final class UnsyncArrayStack extends AbstractCollection implements Stack {
    /**
     * The values in the stack.
     */
    private Object[] values;

    /**
     * Our current position in the stack.
     */
    private int pointer;

    /**
     * Create a stack with an initial size of fifteen elements.
     */
    public UnsyncArrayStack() {
        this(15);
    }

    /**
     * Create a stack with a specific initial size. This size should be
     * the maximum size of the stack during the life of this stack usually.
     */
    public UnsyncArrayStack(int size) {
        if (size < 0) {
            throw new IllegalArgumentException();
        }

        values = new Object[size];
        pointer = 0;
    }

    /**
     * Only used internally to create a copy of this stack.
     */
    private UnsyncArrayStack(Object[] newValues, int newPointer) {
        values = newValues;
        pointer = newPointer;
    }


    /**
     * Pushes data into the stack. This is equivalent to the push()
     * operation.
     */
    public boolean add(Object obj) {
        push(obj);

        return true;
    }

    /**
     * Removes all elements from the stack.
     */
    public void clear() {
        Object[] vals = values;

        // Nulls each used slot so the removed objects are not held by the array, and keeps the
        // current capacity.
        while (pointer > 0)
            vals[--pointer] = null;
    }

    /**
     * Returns a copy of this stack.
     */
    public Object clone() {
        // The copy's capacity equals its size, so its first push resizes.
        Object[] newVals = new Object[pointer];

        System.arraycopy(values, 0, newVals, 0, pointer);

        return new UnsyncArrayStack(newVals, pointer);
    }

    /**
     * Determines if there are any elements in the stack.
     *
     * @return true if empty; false otherwise
     */
    public boolean isEmpty() {
        return pointer == 0;
    }

    /**
     * Created this iterator from a copy of the contents of the stack.
     */
    public Iterator iterator() {
        // Iterates over a snapshot (bottom element at index 0), so later pushes and pops do not
        // affect an iterator already handed out.
        Object[] vals = new Object[pointer];
        System.arraycopy(values, 0, vals, 0, pointer);
        return new ArrayIterator(vals);
    }

    public Object peek() {
        try {
            // On an empty stack this reads index -1, and the bounds exception becomes
            // EmptyStackException.
            return values[pointer -1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new EmptyStackException();
        }
    }

    public Object pop() {
        try {
            Object val = values[--pointer];
            // Clears the slot so the popped object is not held by the stack.
            values[pointer] = null;
            return val;
        } catch (ArrayIndexOutOfBoundsException e) {
            BasicUtilsDebug.print(e);

            // A pop on an empty stack has already moved the pointer to -1, so it is reset to 0 to
            // keep the stack usable after the exception.
            if (pointer<0) pointer =0;

             throw new EmptyStackException();
        }
    }

    public void push(Object val) {
        if (pointer == values.length) {
            resize();
        }
        values[pointer ++] = val;
    }

    /**
     * Resize the internal storage for this stack.
     */
    private void resize() {
        if (pointer == 0) {
            // A stack created with size 0 has no slots to double, so it grows to one slot first.
            values = new Object[1];
        } else {
            // Grows only when full, doubling the live count, e.g. 15 elements become 30 slots.
            Object[] newValues = new Object[pointer*2];
            System.arraycopy(values, 0, newValues, 0, pointer);
            values = newValues;
        }
    }

    /**
     * How many elements are in this stack.
     *
     * @return the number of elements in this stack
     */
    public int size() {
        return pointer;
    }
}
