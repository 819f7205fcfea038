/*
 * A statistic that also reports a running count and carries a settable kind taken from the fixed
 * StatisticType set.
 */
package com.huawei.dopra.management.mo.statistic;

import com.huawei.dopra.facilities.statistic.StatisticType;

public interface CountStatistic extends Statistic
{
    long getCount();    
    
    void setType(StatisticType type);
    
    StatisticType getType();    
}
