/*
 * Checks that loadProperties splits each value at the given separator into an id name and a
 * message, reading from either a file path or a stream. getPropertyData takes the key exactly as
 * written, while getMessage("0405") still finds the entry keyed 00405. Keys ending in .desc,
 * .cause and .solution share one code, and their message joins the three parts with line
 * separators and Cause/Solution labels.
 */
package com.huawei.dopra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.dopra.UECConstants;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void errorMessageFileKeepsIdWholeAndJoinsDescCauseSolution() throws Exception {
        File f = tmp.newFile("errors.properties");
        FileOutputStream out = new FileOutputStream(f);
        // The key 00405 has a leading zero that getPropertyData keeps but that the getMessage
        // lookup below leaves out.
        out.write(("00405=ERR_DISK:Disk is full\n"
                + "1234.desc=CONN_LOST:Connection lost\n"
                + "1234.cause=Peer closed\n"
                + "1234.solution=Reconnect\n").getBytes("ISO-8859-1"));
        out.close();

        PropertyDataList list = PropertiesLoader.loadProperties(":", f.getPath());
        assertEquals("ERR_DISK", list.getPropertyData("00405").getIDName());
        assertEquals("Disk is full", list.getMessage("0405"));
        assertEquals("CONN_LOST", list.getPropertyData("1234.desc").getIDName());
        String ls = UECConstants.LINE_SEPARATOR;
        assertEquals("Connection lost" + ls + "Cause : Peer closed" + ls + "Solution : Reconnect",
                list.getMessage("1234"));
        // A code with no entry gives null rather than a default message.
        assertNull(list.getMessage("9999"));
    }

    @Test
    public void valuesWithoutIdOrMessageGetDefaults() throws Exception {
        PropertyDataList list = PropertiesLoader.loadProperties(":", new ByteArrayInputStream(
                "a=plain text\nb=\nc=E01:\nd=one\\ntwo\n".getBytes("ISO-8859-1")));
        assertNull(list.getPropertyData("a").getIDName());
        assertEquals("plain text", list.getMessage("a"));
        assertEquals("Error message not set for the error code.", list.getMessage("b"));
        assertEquals("E01", list.getPropertyData("c").getIDName());
        assertEquals("Id message not set for Id.", list.getMessage("c"));
        assertEquals("one" + System.getProperty("line.separator") + "two", list.getMessage("d"));
    }
}
