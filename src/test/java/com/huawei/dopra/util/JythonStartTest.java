package com.huawei.dopra.util;

import static org.junit.Assert.assertEquals;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.junit.Test;

public class JythonStartTest {

    @Test(timeout = 180000)
    public void consoleRunsScriptFromStdinAndStartsOnlyOnce() throws Exception {
        // the console reads this pipe, never surefire's own stdin
        PipedOutputStream script = new PipedOutputStream();
        System.setIn(new PipedInputStream(script));
        System.setProperty("python.cachedir.skip", "true");

        assertEquals(JythonStart.SUCCESS, JythonStart.startupJython());
        // the console waits on the open pipe, so it is still running here
        assertEquals(JythonStart.ALREADYSTART, JythonStart.startupJython());

        script.write("from java.lang import System\nSystem.setProperty('jython.ran', str(6 * 7))\n"
                .getBytes("US-ASCII"));
        script.close();
        while (JythonStart.getStartFlag()) {
            Thread.sleep(100);
        }
        assertEquals("42", System.getProperty("jython.ran"));
    }
}
