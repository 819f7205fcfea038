/*
 * A statistic for timed samples that reports the sample count and the minimum, maximum and total
 * times, plus time-unit name constants, which are implicitly public static final.
 */
package com.huawei.dopra.management.mo.statistic;

public interface TimeStatistic extends Statistic
{
    long getCount();

    long getMinTime();

    long getMaxTime();

    long getTotalTime();    
    
    static String HOUR = "HOUR";
    static String MINUTE = "MINUTE";
    static String SECOND = "SECOND";
    static String MILLISECOND = "MILLISECOND";
    static String MICROSECOND = "MICROSECOND";
    static String NANOSECOND = "NANOSECOND";    
}
