/*
 * Stand-in for the BME platform's alarm sender, which can't be had here. Instead of sending, it
 * writes each alarm with every field set to the log4j logger of the class it was made for.
 */
package com.huawei.bme.commons.om.alarm;

import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;

import org.apache.log4j.Logger;

/**
 * Sends alarms of one class.
 */
public class Alarm {
    private final Logger m_logger;

    Alarm(Class clazz) {
        m_logger = Logger.getLogger(clazz);
    }

    public void sendAlarm(AlarmParam param) {
        m_logger.info("Alarm sent: " + param);
    }
}
