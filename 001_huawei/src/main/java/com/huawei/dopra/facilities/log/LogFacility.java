package com.huawei.dopra.facilities.log;

import com.huawei.bme.log.ISAPLogAdaptor;
import com.huawei.dopra.util.BasicUtils;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * The log of one facility, one per name. Each record names its log id and its arguments and is
 * written through the log4j logger of the facility's name. In the BME environment
 * (-Dbme.context=true) each record goes to ISAPLogAdaptor instead.
 */
public class LogFacility {

    private static final String FQCN = LogFacility.class.getName();

    /**
     * Facilities by name.
     */
    private static Map m_facilities = new Hashtable();

    /**
     * Set in the BME environment only, chosen once when this class loads.
     */
    private static final CommonLogAPI m_commonLog = BasicUtils.isBmeEnvironment() ? new ISAPLogAdaptor() : null;

    private final Logger m_logger;

    private LogFacility(String name) {
        m_logger = Logger.getLogger(name);
    }

    /**
     * Returns the facility of this name, creating it on first use.
     */
    public static synchronized LogFacility getLogFacility(String name, LogType type) {
        LogFacility l_facility = (LogFacility) m_facilities.get(name);
        if (null == l_facility) {
            l_facility = new LogFacility(name);
            m_facilities.put(name, l_facility);
        }
        return l_facility;
    }

    public void log(Priority priority, int logId) {
        write(priority, logId, null, null, false);
    }

    public void log(Priority priority, int logId, Throwable thrown) {
        write(priority, logId, null, thrown, false);
    }

    /**
     * A null argument logs the id alone.
     */
    public void log(Priority priority, int logId, String arg) {
        write(priority, logId, toArgs(arg), null, false);
    }

    public void log(Priority priority, int logId, String arg, Throwable thrown) {
        write(priority, logId, toArgs(arg), thrown, false);
    }

    public void log(Priority priority, int logId, Object[] args, Throwable thrown) {
        write(priority, logId, args, thrown, false);
    }

    /**
     * As log, and the record also names the method that called, for tracing a failure back.
     */
    public void logD(Priority priority, int logId, Throwable thrown) {
        write(priority, logId, null, thrown, true);
    }

    /**
     * As log, and the record also names the method that called, for tracing a failure back.
     */
    public void logD(Priority priority, int logId, String arg) {
        write(priority, logId, toArgs(arg), null, true);
    }

    private static Object[] toArgs(String arg) {
        return null == arg ? null : new Object[] {arg};
    }

    private void write(Priority priority, int logId, Object[] args, Throwable thrown, boolean withCaller) {
        if (null != m_commonLog ? !m_commonLog.isLogEnabled(priority) : !m_logger.isEnabledFor(priority)) {
            return;
        }
        StackTraceElement l_caller = getCaller();
        StringBuffer l_message = new StringBuffer("LogId=").append(logId);
        if (null != args) {
            l_message.append(" Args=").append(Arrays.asList(args));
        }
        if (withCaller && null != l_caller) {
            l_message.append(" at ").append(l_caller);
        }
        if (null != m_commonLog) {
            m_commonLog.log(new CommonLogInfo(priority, l_message.toString(), thrown,
                    null == l_caller ? FQCN : l_caller.getClassName()));
        } else {
            m_logger.log(FQCN, priority, l_message.toString(), thrown);
        }
    }

    /**
     * The first frame outside this class, or null when the VM gives no frames.
     */
    private static StackTraceElement getCaller() {
        StackTraceElement[] l_frames = new Throwable().getStackTrace();
        for (int i = 0; i < l_frames.length; i++) {
            if (!FQCN.equals(l_frames[i].getClassName())) {
                return l_frames[i];
            }
        }
        return null;
    }
}
