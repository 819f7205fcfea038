/*
 * Exercises XMLUtils on files in a temporary folder. It parses a file to its root element, reads
 * property and child text into Properties, finds, sets and deletes nodes by a pipe-separated path,
 * and writes a DOM back to a file. writeAndReadBack writes the owner document and parses the
 * result again, so edits and escaping are checked through a full round trip.
 */
package com.huawei.dopra.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;

/**
 * Reading, finding, editing and writing XML through XMLUtils.
 */
public class XMLUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes text to a new temporary file in the platform default encoding and returns the file.
	 */
	private File write(String text) throws IOException {
		File l_file = tmp.newFile();
		FileWriter l_out = new FileWriter(l_file);
		l_out.write(text);
		l_out.close();
		return l_file;
	}

	@Test
	public void readsPropertiesFromFile() throws Exception {
		// The name " user " is padded and the value tag is upper case, yet it is read as user=sa.
		// The property without a value is left out, giving a size of 1.
		Node l_root = XMLUtils.getRootNode(write("<cfg><properties>"
				+ "<property><property-name> user </property-name><PROPERTY-VALUE>sa</PROPERTY-VALUE></property>"
				+ "<property><property-name>noValue</property-name></property>"
				+ "</properties><pool><size>5</size><name>T</name></pool></cfg>"));
		Properties l_props = XMLUtils.readProperties(l_root);
		assertEquals("sa", l_props.getProperty("user"));
		assertEquals(1, l_props.size());

		Properties l_children = new Properties();
		// Each child element of pool becomes a property named after its tag, with its text as the
		// value.
		XMLUtils.readChildrenInProperties(XMLUtils.getChildElement(l_root, "pool"), l_children);
		assertEquals("5", l_children.getProperty("size"));
		assertEquals("T", l_children.getProperty("name"));
	}

	@Test
	public void findsSetsAndDeletesByPathThenWritesBack() throws Exception {
		Node l_root = XMLUtils.getRootNode(write(
				"<r><a><b><c>1</c></b><b><c>2</c><c>3</c></b></a><a><x/></a></r>"));
		Vector l_found = new Vector();
		// Every "b" is followed; of each, the first "c" is taken.
		XMLUtils.findNodes("a|b|c", l_root, l_found);
		// The found list holds the c with 1 and the c with 2. The second b's c holding 3 is
		// skipped.
		assertEquals(2, l_found.size());
		assertEquals("2", XMLUtils.getElementPCData((Node) l_found.get(1)));

		// Returns true when the path reaches a node. After the round trip the second b reads 9
		// then 3, so only its first c was set.
		assertTrue(XMLUtils.setTextValueForNode("a|b|c", "9", l_root));
		assertFalse(XMLUtils.setTextValueForNode("a|q", "9", l_root));
		// The first delete removes x and returns true; the second finds nothing on the path and
		// returns false.
		assertTrue(XMLUtils.deleteNode("a|x", l_root));
		assertFalse(XMLUtils.deleteNode("a|x", l_root));

		Node l_again = writeAndReadBack(l_root);
		String[] l_cs = XMLUtils.getChildElementsPCData(
				XMLUtils.getChildElements(XMLUtils.getChildElement(l_again, "a"), "b")[1], "c");
		assertEquals("9", l_cs[0]);
		assertEquals("3", l_cs[1]);
		assertNull(XMLUtils.getChildElement(XMLUtils.getChildElements(l_again, "a")[1], "x"));
	}

	/**
	 * Writes the owner document of p_root through writeDOMToFile and closes the writer so all
	 * output reaches the file. Then it parses the file again.
	 */
	private Node writeAndReadBack(Node p_root) throws Exception {
		File l_out = tmp.newFile();
		FileWriter l_writer = new FileWriter(l_out);
		XMLUtils.writeDOMToFile(p_root.getOwnerDocument(), l_writer);
		l_writer.close();
		return XMLUtils.getRootNode(l_out);
	}

	@Test
	public void writesMarkupCharactersAndDoctypeSoTheOutputParsesAgain() throws Exception {
		// Quotes, ampersands and less-than signs in the attribute and text must be escaped on
		// writing, or the reparse would fail or change the values.
		Node l_again = writeAndReadBack(XMLUtils.getRootNode(write(
				"<r><t a=\"say &quot;hi&quot; &amp; go\">1 &lt; 2 &amp; 3</t>"
				+ "<c><![CDATA[<b>&amp;</b>]]></c></r>")));
		Node l_t = XMLUtils.getChildElement(l_again, "t");
		assertEquals("say \"hi\" & go", XMLUtils.getAttributeValue(l_t, "a"));
		assertEquals("1 < 2 & 3", XMLUtils.getElementPCData(l_t));
		// CDATA content comes back as it was, not decoded
		assertEquals("<b>&amp;</b>", XMLUtils.getChildElement(l_again, "c").getTextContent().trim());

		// An empty existing file serves as the DTD. Its file URI is the system id that the written
		// DOCTYPE must keep, along with the public id.
		String l_dtd = write("").toURI().toString();
		l_again = writeAndReadBack(XMLUtils.getRootNode(write(
				"<!DOCTYPE r PUBLIC \"-//Test//DTD R//EN\" \"" + l_dtd + "\"><r/>")));
		DocumentType l_type = l_again.getOwnerDocument().getDoctype();
		assertEquals("-//Test//DTD R//EN", l_type.getPublicId());
		assertEquals(l_dtd, l_type.getSystemId());
	}

	@Test
	public void malformedFileGivesXMLException() throws Exception {
		try {
			// The a element is never closed. The message prefix is part of what is checked.
			XMLUtils.getRootNode(write("<r><a></r>"));
			fail();
		} catch (XMLException e) {
			assertTrue(e.getMessage().startsWith("Failed to parse xml:"));
		}
	}
}
