/*
 * Checks that with bme.context on, LogFacility records go to the logger of the class that logs,
 * with that class name as the category. The logger named after the facility must get nothing, and
 * two writers capture both loggers to show this.
 */
package com.huawei.dopra.facilities.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * Runs in its own JVM, so the BME environment is on before LogFacility loads.
 */
public class LogFacilityBmeTest {

    static {
        // A static initializer runs during class loading, before JUnit calls any test method here.
        System.setProperty("bme.context", "true");
    }

    @Test
    public void recordsGoThroughISAPLogAdaptorToTheCallersDebugLog() {
        StringWriter facilityOut = new StringWriter();
        StringWriter callerOut = new StringWriter();
        Logger.getLogger("ISAP_FTPS").addAppender(new WriterAppender(new PatternLayout("%m%n"), facilityOut));
        Logger.getLogger(getClass()).addAppender(new WriterAppender(new PatternLayout("%p|%c|%m%n"), callerOut));

        LogFacility log = LogFacility.getLogFacility("ISAP_FTPS", LogType.NORMAL);
        // The argument array comes out as Args=[/in, a.txt] after the id, and the exception's
        // trace follows in the same output.
        log.log(Priority.ERROR, 405114207, new Object[] {"/in", "a.txt"}, new RuntimeException("no route"));
        log.log(Priority.WARN, 405114208);
        log.log(Priority.DEBUG, 405114209);

        String text = callerOut.toString();
        assertTrue(text, text.startsWith("ERROR|" + getClass().getName() + "|LogId=405114207 Args=[/in, a.txt]"));
        assertTrue(text, text.contains("java.lang.RuntimeException: no route"));
        // WARN comes out at info level; DEBUG is off in the shipped settings.
        assertTrue(text, text.endsWith("INFO|" + getClass().getName() + "|LogId=405114208\n"));
        assertEquals("", facilityOut.toString());
    }
}
