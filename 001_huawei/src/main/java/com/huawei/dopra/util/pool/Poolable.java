package com.huawei.dopra.util.pool;

import java.util.Hashtable;

/**
 * This interface represents the behaviour expected from an object that can be
 * kept in a pool
 */
public interface Poolable extends Cloneable {

    /**
     * This method returns true if the initialisation was successful otherwise
     * returns false
     * 
     * @param properties_ :
     *            This is a list of properties that is passed in as a hashtable
     * @return boolean
     */
    boolean init(Hashtable properties_);

    /**
     * This method destroys all the variables and resources before the object is
     * destroyed
     */
    void deinit();

    /**
     * Used to clone the object only the shallow copy of the references
     * 
     * @return Object the clones object
     * @throws CloneNotSupportedException
     */
    Object clone() throws CloneNotSupportedException;
}
