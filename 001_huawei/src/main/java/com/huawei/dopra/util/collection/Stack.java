package com.huawei.dopra.util.collection;

/**
 * A last-in, first-out stack of objects.
 **/

public interface Stack
{
    /**
     * Push the object me onto the stack at the current position.
     * @param me object to be pushed.
     **/
    public void push(Object me);


    /**
     * Pop the top object from the stack (The returning object is removed from the stack).
     * @return object from top of the stack
     **/
    public Object pop();


    /**
     * Peek the top object from the stack (unlike with Pop() the objects remains on the stack).
     * @return object from top of the stack
     **/
    public Object peek();



    /**
     * Returns true if there are no elements on the stack.
     * @return boolean 
     **/
    public boolean isEmpty();


    /**
     * Returnes the size of Stack
     * @return integer
     **/
    public int size();
}
