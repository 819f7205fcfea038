/*
 * Stand-in for the BME platform's alarm kinds, which can't be had here: the three that
 * BMEAlarmAdaptor uses.
 */
package com.huawei.bme.commons.om.alarm.cbb;

/**
 * Whether an alarm is a fault, an event or the resume of a fault.
 */
public final class AlarmKind {
    public static final AlarmKind FAULT = new AlarmKind("FAULT");

    public static final AlarmKind EVENT = new AlarmKind("EVENT");

    public static final AlarmKind RESUME = new AlarmKind("RESUME");

    private final String m_name;

    private AlarmKind(String name) {
        m_name = name;
    }

    public String toString() {
        return m_name;
    }
}
