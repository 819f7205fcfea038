/*
 * Adds reading and replacing an object value to ValueEntry.
 */
package com.huawei.dopra.util.collection;

public interface ObjectValueEntry extends ValueEntry 
{
    public abstract Object getValue();
    public abstract void setValue(Object value);
}
