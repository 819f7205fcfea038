/*
 * Checks UpperCaseProperties in two ways: by running its main program and matching every
 * "Expected: ..., Obtained: ..." line it prints, and by direct calls showing that getProperty, get
 * and remove find a key written in a different case, with getProperty's default used only when no
 * key matches.
 */
package com.huawei.dopra.util.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class UpperCasePropertiesTest {

    @Test
    public void programSelfCheckLinesAllMatch() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            UpperCaseProperties.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        // Each match is one self-check line: group 1 holds the expected text and group 2 the text
        // obtained.
        Matcher m = Pattern.compile("Expected: (.*), Obtained: (.*)").matcher(out.toString());
        int checks = 0;
        while (m.find()) {
            // Group 0, the whole line, serves as the failure message, and the obtained text is
            // trimmed of surrounding spaces before comparing.
            assertEquals(m.group(0), m.group(1), m.group(2).trim());
            checks++;
        }
        // Exactly 14 check lines must appear, so a check that stops printing is also caught.
        assertEquals(14, checks);
        assertTrue(out.toString().contains("To be removed is:to be removed"));
    }

    @Test
    public void lookupsIgnoreCaseAfterTheExactKey() {
        UpperCaseProperties props = new UpperCaseProperties();
        props.setProperty("Key", "exact");
        props.setProperty("Other", "o");
        assertEquals("exact", props.getProperty("Key"));
        assertEquals("exact", props.getProperty("KEY"));
        assertEquals("o", props.get("oTHER"));
        assertEquals("dflt", props.getProperty("missing", "dflt"));
        // remove with the key in a different case drops "Other", leaving only "Key".
        assertEquals("o", props.remove("OTHER"));
        assertNull(props.getProperty("other"));
        assertEquals(1, props.size());
    }
}
