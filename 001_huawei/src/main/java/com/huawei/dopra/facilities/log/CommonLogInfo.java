package com.huawei.dopra.facilities.log;

import org.apache.log4j.Priority;

/**
 * One record as LogFacility hands it to a CommonLogAPI: its priority, its text, the exception it
 * carries (or null) and the name of the class that logged it.
 */
public class CommonLogInfo {

    private final Priority m_priority;

    private final String m_message;

    private final Throwable m_thrown;

    private final String m_className;

    public CommonLogInfo(Priority priority, String message, Throwable thrown, String className) {
        m_priority = priority;
        m_message = message;
        m_thrown = thrown;
        m_className = className;
    }

    public Priority getPriority() {
        return m_priority;
    }

    public String getMessage() {
        return m_message;
    }

    public Throwable getThrown() {
        return m_thrown;
    }

    public String getClassName() {
        return m_className;
    }
}
