package com.huawei.isap.facilities.alarm;

/**
 * Told by the alarm facility when an alarm is raised or cleared.
 */
public interface AlarmListener {

    void alarmRaised(AlarmInfo alarmInfo);

    void alarmCleared(AlarmInfo alarmInfo);
}
