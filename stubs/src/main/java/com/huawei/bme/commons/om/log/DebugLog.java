/*
 * Stand-in for the BME platform's debug log, which can't be had here. It holds only what
 * ISAPLogAdaptor calls and writes through a log4j logger.
 */
package com.huawei.bme.commons.om.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Debug, info and error records of one class.
 */
public class DebugLog {
    private final Logger m_logger;

    DebugLog(Logger logger) {
        m_logger = logger;
    }

    public void debug(String message) {
        m_logger.debug(message);
    }

    public void debug(String message, Throwable t) {
        m_logger.debug(message, t);
    }

    public void info(String message) {
        m_logger.info(message);
    }

    public void info(String message, Throwable t) {
        m_logger.info(message, t);
    }

    public void error(String message) {
        m_logger.error(message);
    }

    public void error(String message, Throwable t) {
        m_logger.error(message, t);
    }

    public boolean isDebugEnable() {
        return m_logger.isDebugEnabled();
    }

    public boolean isInfoEnable() {
        return m_logger.isInfoEnabled();
    }

    public boolean isErrorEnable() {
        return m_logger.isEnabledFor(Level.ERROR);
    }
}
