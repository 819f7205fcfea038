/*
 * Defines three statistic kinds. Each wraps an int code equal to its index in VALUES, so
 * fromInt(i) returns the shared instance whose toInt() is i. isValidType accepts the same range of
 * 0 to 2 that fromInt accepts. Equality and the hash code depend only on the code.
 */
package com.huawei.dopra.facilities.statistic;

import java.io.Serializable;

public class StatisticType implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private int type;
    
    public static final StatisticType COUNT = new StatisticType(0);
    public static final StatisticType TIME = new StatisticType(1);    
    public static final StatisticType ABSOLUTE_COUNT = new StatisticType(2);
    
    /**
     * The order must match the codes 0, 1 and 2, because fromInt indexes this array by code.
     */
    private final static StatisticType[] VALUES = {COUNT, TIME, ABSOLUTE_COUNT};
    
    private StatisticType(int type)
    {
        this.type = type;
    }
    
    public static boolean isValidType(int type)
    {
        if (type < 0 || type >= VALUES.length)
        {
            return false;
        }
        return true;
    }
    
    /**
     * For example, fromInt(1) returns TIME, while fromInt(3) or fromInt(-1) throws.
     */
    public static StatisticType fromInt(int i) throws IllegalArgumentException
    {
        if (i >= 0 && i < VALUES.length)
        {
            return VALUES[i];
        }
        else
        {
            throw new IllegalArgumentException("No such Statistic Type: " + i);
        }
    }
    
    public int hashCode()
    {
        return type;
    }
    
    public int toInt()
    {
        return type;
    }
    
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        
        if (obj == this)
        {
            return true;
        }
        
        // Comparing codes lets an instance that is not one of the constants, such as a
        // deserialized copy, still equal the constant with the same code.
        return obj instanceof StatisticType && ((StatisticType)obj).type == type;
    }
}
