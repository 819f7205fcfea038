/*
 * Gives read access to the key an entry is stored under.
 */
package com.huawei.dopra.util.collection;

public interface ObjectKeyEntry        
{    
    public abstract Object getKey();
}
