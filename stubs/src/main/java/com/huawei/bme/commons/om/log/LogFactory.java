/*
 * Stand-in for the BME platform's log factory, which can't be had here. It holds only what
 * ISAPLogAdaptor calls: a DebugLog for a class, written through the log4j logger of that class.
 */
package com.huawei.bme.commons.om.log;

import org.apache.log4j.Logger;

/**
 * Hands out the debug log of a class.
 */
public class LogFactory {

    public static DebugLog getDebugLog(Class clazz) {
        return new DebugLog(Logger.getLogger(clazz));
    }
}
