/*
 * Chain node holding an object value. The package-private constructor means only code in this
 * package creates entries, with the value set at construction.
 */
package com.huawei.dopra.util.collection;

public class DoubleObjectEntryImpl extends DoubleLinkedEntryImpl
                                   implements DoubleObjectEntry
{
    Object value;

    DoubleObjectEntryImpl(Object l_value)
    {
        this.value = l_value;
    }//DoubleObjectEntryImpl

    public void setValue(Object l_value)
    {
        this.value = l_value;
    }//setValue

    public Object getValue()
    {
        return value;
    }//getValue
}//DoubleObjectEntryImpl
