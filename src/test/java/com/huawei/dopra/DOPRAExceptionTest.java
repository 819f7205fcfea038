/*
 * Checks what FacilityException and DOPRAException keep (code, cause, message and root cause) and
 * what the static printStackTrace writes to System.err.
 */
package com.huawei.dopra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.dopra.facilities.FacilityException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;

public class DOPRAExceptionTest {

    @Test
    public void carriesCodeCauseAndMessage() {
        IOException cause = new IOException("disk full");
        // Built from a cause and an int code, the exception reports the code as a string, both as
        // its exception code and as its message.
        FacilityException e = new FacilityException(cause, 405114209);
        assertEquals("405114209", e.getExceptionCode());
        assertSame(cause, e.getCause());
        assertEquals("405114209", e.getMessage());
        assertEquals("no timer", new FacilityException("no timer").getMessage());
    }

    @Test
    public void getRootCauseReturnsTheCauseSet() {
        IOException cause = new IOException("disk full");
        DOPRAException e = new DOPRAException("outer");
        e.setRootCause(cause);
        assertSame(cause, e.getRootCause());
    }

    @Test
    public void staticPrintStackTraceNamesReasonMessageAndFrames() {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.err is replaced by a buffer and restored in finally, so the output is captured
        // and later tests print normally.
        System.setErr(new PrintStream(out, true));
        try {
            DOPRAException.printStackTrace(new DOPRAException("outer", new IOException("disk full")));
        } finally {
            System.setErr(old);
        }
        String text = out.toString();
        assertTrue(text, text.contains("Reason for Failure: " + DOPRAException.class.getName()));
        assertTrue(text, text.contains("Contained message: outer"));
        // Frames are expected as the method name, the word of, the class name, then an opening
        // parenthesis.
        assertTrue(text, text.contains("staticPrintStackTraceNamesReasonMessageAndFrames of "
                + getClass().getName() + "("));
    }
}
