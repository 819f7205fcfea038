/*
 * Checks LogFacility output on the Timer log4j logger. There must be one instance per name, and a
 * record reads LogId, then the id, optional Args in brackets and the exception trace. logD adds
 * the calling class and method, and records below the logger's level are dropped.
 */
package com.huawei.dopra.facilities.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.Test;

public class LogFacilityTest {

    private final StringWriter out = new StringWriter();

    @Before
    public void capture() {
        // Runs before each test on a fresh test instance that has its own StringWriter. Earlier
        // appenders stay on the logger but write to their own writers, so each test sees only its
        // own output.
        Logger.getLogger("Timer").addAppender(new WriterAppender(new PatternLayout("%p|%c|%m%n"), out));
    }

    @Test
    public void timerCallWritesIdArgumentAndExceptionUnderFacilityName() {
        LogFacility log = LogFacility.getLogFacility("Timer", LogType.NORMAL);
        assertSame(log, LogFacility.getLogFacility("Timer", LogType.NORMAL));
        log.log(Priority.ERROR, 8514, "SELECT 1", new SQLException("db gone"));
        String text = out.toString();
        assertTrue(text, text.startsWith("ERROR|Timer|LogId=8514 Args=[SELECT 1]"));
        assertTrue(text, text.contains("java.sql.SQLException: db gone"));
    }

    @Test
    public void priorityBelowLoggerLevelWritesNothing() {
        // The shipped log4j.properties sets the root level to INFO.
        LogFacility log = LogFacility.getLogFacility("Timer", LogType.NORMAL);
        log.log(Priority.DEBUG, 8501, "dropped");
        // logD is filtered by level just like log, so neither call writes anything.
        log.logD(Priority.DEBUG, 8501, "dropped");
        assertEquals("", out.toString());
    }

    @Test
    public void logDNamesTheCallingMethodAndNullArgumentLogsIdAlone() {
        LogFacility log = LogFacility.getLogFacility("Timer", LogType.NORMAL);
        log.logD(Priority.WARN, 8510, new IllegalStateException("restart"));
        // The cast picks the String overload; a null argument leaves the Args part out.
        log.log(Priority.INFO, 8566, (String) null);
        String text = out.toString();
        assertTrue(text, text.startsWith("WARN|Timer|LogId=8510 at " + getClass().getName()
                + ".logDNamesTheCallingMethodAndNullArgumentLogsIdAlone("));
        assertTrue(text, text.contains("java.lang.IllegalStateException: restart"));
        assertTrue(text, text.contains("INFO|Timer|LogId=8566\n"));
    }
}
