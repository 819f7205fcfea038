/*
 * The common serializable read view of a named statistic: its unit, its description, and its start
 * and last-sample times as long values.
 */
package com.huawei.dopra.management.mo.statistic;

import java.io.Serializable;

public interface Statistic extends Serializable
{
    String getName();

    String getUnit();

    String getDescription();

    long getStartTime();

    long getLastSampleTime();
}
