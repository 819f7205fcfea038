/*
 * Checks that XMLUtils.getRootNodeForStartUp parses with Crimson, returns the document's root
 * element and does not fetch the external DTD. The default DocumentBuilderFactory must stay the
 * JDK's own, and malformed input must come out as XMLException.
 */
package com.huawei.dopra.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;

/**
 * Start-up parse through Crimson, which only the test class path holds.
 */
public class XMLUtilsStartUpTest {

	/**
	 * Encodes the text as UTF-8 bytes for the parser.
	 */
	private static ByteArrayInputStream xml(String text) throws Exception {
		return new ByteArrayInputStream(text.getBytes("UTF-8"));
	}

	@Test
	public void crimsonParsesStartUpFileWithoutReadingItsDtd() throws Exception {
		// The DOCTYPE points at a folder that does not exist, so the parse can only succeed if the
		// DTD is not read.
		Node l_root = XMLUtils.getRootNodeForStartUp(xml("<?xml version='1.0'?>"
				+ "<!DOCTYPE config SYSTEM 'file:///no-such-folder/config.dtd'>"
				+ "<config><name>timer</name></config>"));
		assertEquals("config", l_root.getNodeName());
		assertEquals("timer", l_root.getFirstChild().getFirstChild().getNodeValue());
		String l_impl = l_root.getOwnerDocument().getClass().getName();
		// The owner document's class shows which parser built it.
		assertTrue(l_impl, l_impl.startsWith("org.apache.crimson."));
		// everything else still gets the JDK's parser
		String l_default = DocumentBuilderFactory.newInstance().getClass().getName();
		// This is the JDK's internal Xerces package, so picking Crimson for start-up must not
		// change the factory other code gets.
		assertTrue(l_default, l_default.startsWith("com.sun.org.apache.xerces."));
	}

	@Test
	public void malformedStartUpFileGivesXMLException() throws Exception {
		try {
			// The name element is never closed.
			XMLUtils.getRootNodeForStartUp(xml("<config><name></config>"));
			fail("mismatched tags");
		} catch (XMLException expected) {
		}
	}
}
