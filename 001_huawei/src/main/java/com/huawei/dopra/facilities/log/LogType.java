package com.huawei.dopra.facilities.log;

/**
 * The kind of log a LogFacility writes. NORMAL is the only kind there is.
 */
public final class LogType {

    /**
     * The ordinary log of a facility.
     */
    public static final LogType NORMAL = new LogType("NORMAL");

    private final String m_name;

    private LogType(String name) {
        m_name = name;
    }

    public String toString() {
        return m_name;
    }
}
