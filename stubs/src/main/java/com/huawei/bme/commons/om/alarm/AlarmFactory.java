/*
 * Stand-in for the BME platform's alarm factory, which can't be had here. It holds only what
 * BMEAlarmAdaptor calls: the Alarm of a class.
 */
package com.huawei.bme.commons.om.alarm;

/**
 * Hands out the alarm sender of a class.
 */
public class AlarmFactory {

    public static Alarm getAlarm(Class clazz) {
        return new Alarm(clazz);
    }
}
