/*
 * Fixed set of channel kinds; the private constructor means only the declared constants exist.
 * Equality and hash both come from the integer code.
 */
package com.huawei.dopra.util.collection;

public class ChannelType
{
    private int type;

    private ChannelType(int type)
    {
        this.type = type;
    }//ChannelType

    public int hashCode()
    {
        return type;
    }//hashCode

    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;

        // An object of another class fails the cast, and that is answered as not equal rather than
        // letting the exception escape.
        try
        {
            ChannelType other = (ChannelType)obj;
            return type == other.type;
        }//try
        catch (ClassCastException cce)
        {
            return false;
        }//catch ClassCastException
    }//equals

    public final static ChannelType SINGLE_LINKED_LIST = new ChannelType(0);
}//ChannelType
