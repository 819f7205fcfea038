package com.huawei.dopra.xml;

import com.huawei.dopra.util.BasicUtilsDebug;
import com.huawei.dopra.util.SafeProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XMLUtils {
	private static final String LINE_SEPARATOR = System
			.getProperty("line.separator");
	public static final String PROPERTIES = "properties";
	public static final String PROPERTY = "property";
	public static final String PROPERTY_NAME = "property-name";
	public static final String NAME = "name";
	public static final String VALUE = "value";
	public static final String PROPERTY_VALUE = "property-value";

	public static String PUBLIC_DTD_ID = "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN";

	public static Properties readProperties(Node node) throws XMLException {
		if (node == null) {
			throw new XMLException(
					"Input Node to readProperties is null ...");
		}

		Node propertiesElement = getChildElement(node, PROPERTIES);
		if (propertiesElement == null) {
			// With no "properties" child the result is null rather than an empty Properties, so
			// callers must check for null.
			return null;
		}
		Node[] property = getChildElements(propertiesElement, PROPERTY);

		if (property == null) {
			throw new XMLException(
					"Input Node to readProperties is null ...");
		}
		Properties properties = new Properties();
		String name = null, value = null;

		for (int i = 0; i < property.length; i++) {
			// Name and value tags match without regard to case and are trimmed. The "properties"
			// and "property" tags must match exactly.
			name = XMLUtils.getChildElementPCData(property[i], PROPERTY_NAME);
			value = XMLUtils.getChildElementPCData(property[i], PROPERTY_VALUE);
			// An entry that lacks a name or a value is skipped. For a repeated name the last value
			// wins.
			if (name != null && value != null) {
				properties.setProperty(name, value);
			}
		}
		return properties;
	}

	// Reads "property" children whose name and value are given as attributes
	public static Properties readPropertiesFromSingleNode(Node node)
			throws XMLException {
		if (node == null) {
			throw new XMLException(
					"Input Node to readProperties is null ...");
		}

		// The "property" elements must be direct children of node, with no "properties" wrapper.
		// Attribute values are trimmed, and with no matches an empty Properties is returned.
		Node[] property = getChildElements(node, PROPERTY);

		Properties properties = new Properties();
		String name = null, value = null;

		for (int i = 0; i < property.length; i++) {
			name = getAttributeValue(property[i], NAME);
			value = getAttributeValue(property[i], VALUE);
			if (name != null && value != null) {
				properties.setProperty(name, value);
			}
		}
		return properties;
	}

	public static Node getRootNode(File xmlFile) throws XMLException {
		InputStream is = null;
		try {
			is = new FileInputStream(xmlFile);
			// An XMLException from the stream overload is wrapped again here, so its message
			// carries the "Failed to parse xml:" prefix twice.
			return getRootNode(is);
		} catch (Exception e) {
			throw new XMLException("Failed to parse xml:" + e.getMessage(), e);
		} finally {
			// The stream is closed whether the parse succeeds or fails. A close failure is only
			// logged and does not replace the result or the parse error.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
					BasicUtilsDebug.print(e1);
				}
			}
		}
	}

	public static Node getRootNode(InputStream is) throws XMLException {
		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are not expanded. A factory that does not
			// support either feature throws here, and that error is reported as a parse failure.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();

			Document doc = db.parse(is);
			doc.getDocumentElement().normalize();
			return doc.getDocumentElement();

		} catch (Exception e) {
			throw new XMLException("Failed to parse xml:" + e.getMessage(), e);
		}
	}
	
	public static Node getRootNodeForStartUp(File xmlFile) throws XMLException {
		InputStream is = null;
		try {
			is = new FileInputStream(xmlFile);
			return getRootNodeForStartUp(is);
		} catch (Exception e) {
			throw new XMLException("Failed to parse xml:" + e.getMessage(), e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
					BasicUtilsDebug.print(e1);
				}
			}
		}
	}
	
	public static Node getRootNodeForStartUp(InputStream is) throws XMLException {
		try {
			// The parser is loaded by class name. If that class is not on the classpath, the
			// ClassNotFoundException ends up wrapped in XMLException.
			DocumentBuilderFactory  dbf = (DocumentBuilderFactory)Class.forName(
					"org.apache.crimson.jaxp.DocumentBuilderFactoryImpl").newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Every external entity, the DTD included, resolves to empty input, so the parser
			// reads no file or network resource while the program starts up.
			db.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			Document doc = db.parse(is);
			doc.getDocumentElement().normalize();
			return doc.getDocumentElement();

		} catch (Exception e) {
			throw new XMLException("Failed to parse xml:" + e.getMessage(), e);
		}
	}

	/**
	 * 
	 * @param xmlFile
	 *            The XML File to be parsed.
	 * @param dtdName
	 *            The name of the corresponding DTD.
	 * @return RootNode of XMLFile Parsed.
	 */
	public static Node getRootNode(File xmlFile, String dtdName)
			throws XMLException {
		InputStream is = null;
		try {
			is = new FileInputStream(xmlFile);
			return getRootNode(is, dtdName);
		} catch (Exception e) {
			throw new XMLException("Failed to parse xml:" + e.getMessage(), e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
					BasicUtilsDebug.print(e1);
				}
			}
		}
	}

	/**
	 * 
	 * @param is
	 *            The inputStream of XMLFile to be parsed.
	 * @param dtdName
	 *            The name of the corresponding DTD.
	 * @return RootNode of XMLFile Parsed.
	 */
	public static Node getRootNode(InputStream is, String dtdName)
			throws XMLException {
		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();

			// A null location means the DTD file is missing or its path failed. The parse then
			// goes on with the builder's default entity resolution.
			String dtdLocation = getAbsoluteFilenameURLForDTD(dtdName);
			if (dtdLocation != null) {
				db.setEntityResolver(new iSAPEntityResolver(
						PUBLIC_DTD_ID, dtdLocation));
			}
			Document doc = db.parse(is);
			doc.getDocumentElement().normalize();
			return doc.getDocumentElement();

		} catch (Exception e) {
			throw new XMLException("Failed to parse xml:" + e.getMessage(), e);
		}
	}

	public static String getAbsoluteFilenameURLForDTD(String dtdFilename)
			throws FileNotFoundException {
		try {
			// <dopra-home>/lib/dtds/<dtdFilename>
			String dtdFileNamePath = System
					.getProperty("com.huawei.dopra.home")
					+ File.separator + "lib" + File.separator + "dtds"
					+ File.separator + dtdFilename;
			File f = new File(dtdFileNamePath);
			// This FileNotFoundException is caught by the generic catch below, so callers get
			// null, never this exception.
			if (false == f.exists()) {
				throw new FileNotFoundException(
						"The Dtd File is not present in the "
								+ "conf Directory specifed by local DTD URI");
			}
			// The result is a file: URL string, as the entity resolver expects.
			return f.toURL().toString();
		} catch (MalformedURLException err) {
			return null;
		} catch (Exception err) {
			return null;
		}
	}

	public static SafeProperties readSafeProperties(Node node)
			throws XMLException {
		if (node == null) {
			throw new XMLException(
					"Input Node to readSafeProperties is null ...");
		}

		Node propertiesElement = getChildElement(node, PROPERTIES);
		if (propertiesElement == null) {
			return null;
		}
		Node[] property = getChildElements(propertiesElement, PROPERTY);

		if (property == null) {
			throw new XMLException(
					"Input Node to readProperties is null ...");
		}
		SafeProperties properties = new SafeProperties();
		String name = null, value = null;

		for (int i = 0; i < property.length; i++) {
			name = XMLUtils.getChildElementPCData(property[i], PROPERTY_NAME);
			value = XMLUtils.getChildElementPCData(property[i], PROPERTY_VALUE);
			if (name != null && value != null) {
				properties.setProperty(name, value);
			}
		}
		return properties;
	}

	public static void readChildrenInProperties(Node node,
			Properties properties) throws XMLException {
		if (node == null) {
			throw new XMLException(
					"Input Node to readChildElementsAsSafeProperties is null ...");
		}

		readChildrenInPropertiesFromNode(node, properties);
	}

	private static void readChildrenInPropertiesFromNode(Node node,
			Properties properties) {
		NodeList list = null;
		try {
			list = node.getChildNodes();
		} catch (Exception e) {
			throw new XMLException(
					"The input node of XML file is error or null while collecting child elements!",
					e);
		}

		Element childElement = null;
		Node child = null;
		String name = null, value = null;
		int len = list.getLength();
		for (int i = 0; i < len; i++) {
			child = list.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				childElement = (Element) child;
				name = childElement.getTagName();
				// The value is the element's first text after any leading comments, trimmed.
				// Elements with no such text are skipped, and for a repeated tag the last one
				// wins.
				value = XMLUtils.getElementPCData(childElement);

				if (null != name && null != value) {
					properties.setProperty(name, value);
				}
			}

		}
		return;
	}

	/**
	 * Returns an array of XMLDescriptor type instances by collecting all the
	 * child elements by tag name. Each matching element is instantiated as
	 * classType and initialized from the element.
	 * 
	 * @param node
	 *            The parent node of the XMLDescriptors to be read.
	 * @param classType
	 *            The class Object of the XMLDescriptor type to be instantiated
	 *            for each element.
	 * @param elementType
	 *            The elementType to be found as child to node. Here
	 *            elementType is the tagName of the Element type.
	 */

	public static XMLDescriptor[] collectChildElementsByType(Node node,
			Class classType, String elementType) throws XMLException {
		if (node == null) {
			throw new XMLException(
					"Input Node to collectChildElementsByType is null ...");
		}

		NodeList list = null;
		XMLDescriptor descriptor = null;
		try {
			list = node.getChildNodes();
		} catch (Exception e) {
			throw new XMLException(
					"The input node of XML file is error or null while collecting child element!",
					e);
		}
		Vector descriptorList = new Vector(10);
		Node child = null;

		int len = list.getLength();
		for (int i = 0; i < len; i++) {
			child = list.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) child;
				if (element.getTagName().equals(elementType)) {
					try {
						// classType must implement XMLDescriptor and have an accessible
						// no-argument constructor, or this throws XMLException.
						descriptor = (XMLDescriptor) classType.newInstance();
					} catch (Exception xe) {
						throw new XMLException(
								"Failed to instantiate the class .. ", xe);
					}
					descriptorList.addElement(descriptor);
					// An exception from initializeFromDOM goes straight to the caller and no array
					// is returned.
					descriptor.initializeFromDOM(element);
				}
			}
		}

		XMLDescriptor[] descriptors = new XMLDescriptor[descriptorList.size()];
		try {
			descriptorList.copyInto(descriptors);
		} catch (IndexOutOfBoundsException ioex) {
			throw new XMLException(
					"The array is not big enough to hold all the objects in this vector.. ",
					ioex);
		}

		return descriptors;
	}

	/**
	 * @param node
	 * @param classType
	 * @param elementType
	 * @return the descriptor for the first matching child element, or null
	 * @throws XMLException
	 */
	public static XMLDescriptor collectChildElementByType(Node node,
			Class classType, String elementType) throws XMLException {
		NodeList list = null;
		try {
			// A null node makes getChildNodes throw a NullPointerException, which is reported here
			// as XMLException.
			list = node.getChildNodes();
		} catch (Exception e) {
			throw new XMLException(
					"The input node of XML file is error or null while collecting child element!",
					e);
		}
		Node child = null;
		XMLDescriptor xmlDescriptor = null;

		int len = list.getLength();
		for (int i = 0; i < len; i++) {
			child = list.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) child;
				if (element.getTagName().equals(elementType)) {
					try {
						xmlDescriptor = (XMLDescriptor) classType.newInstance();
					} catch (Exception e) {
						throw new XMLException(
								"Failed to instantiate the class .. ", e);
					}
					xmlDescriptor.initializeFromDOM(element);
					return xmlDescriptor;

				}
			}
		}

		// Returns null when no child has the given tag.
		return xmlDescriptor;
	}

	/**
	 * getChildElementsPCData(Node node, String elementType) Returns an array of
	 * String type of pcdata by collecting all the elements by tag name. It
	 * collects all the PCDATA elements in a vector by checking for same tag
	 * name and then returns in the form of array of String type.
	 * 
	 * @param node
	 *            - The parent node of the PCDATA to be read.
	 * @param elementType
	 *            - The elementType to be found as child to node.
	 * @return String [] , the array of PCData values of all elements of matching
	 *         elementType collected.
	 * @throws XMLException
	 *             , if error while reading XML or if unable to copy vector to
	 *             array
	 */
	public static String[] getChildElementsPCData(Node node, String elementType)
			throws XMLException {
		NodeList list = null;
		try {
			list = node.getChildNodes();
		} catch (Exception e) {
			throw new XMLException(
					"The input node of XML file is error or null while collecting child element!",
					e);
		}
		Node child = null;
		Vector pcdataList = new Vector(10);
		int len = list.getLength();
		for (int i = 0; i < len; i++) {
			child = list.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) child;
				if (element.getTagName().equals(elementType)) {
					// A matching element with no text adds a null entry, so the array length
					// always equals the number of matching elements.
					pcdataList.addElement(getElementPCData(element));
				}
			}
		}
		String[] pcdata = new String[pcdataList.size()];
		try {
			pcdataList.copyInto(pcdata);
		} catch (IndexOutOfBoundsException ioex) {
			throw new XMLException(
					"The array is not big enough to hold all the objects in this vector.. ",
					ioex);
		}
		return pcdata;
	}

	/**
	 * Retrieves the pcdata value as string for the given elementType
	 * 
	 * @param node
	 *            -The Node to be retrieved.
	 * @param elementType
	 *            -The String Type.
	 * @return String - The PCDATA value as string for the given elementType.
	 * 
	 * @exception XMLException
	 *                , if provided xml file for node is not proper format.
	 */
	public static String getChildElementPCData(Node node, String elementType)
			throws XMLException {
		if (node == null) {
			throw new XMLException(
					"Input node to getChildElementPCData() is null !");
		}
		NodeList list = null;
		try {
			list = node.getChildNodes();
		} catch (Exception e) {
			throw new XMLException(
					"The input node of XML file is error or null while collecting child element!",
					e);
		}
		Node child = null;
		String pcdata = null;
		int len = list.getLength();
		for (int i = 0; i < len; i++) {
			child = list.item(i);

			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) child;
				// Unlike the other lookups, this match ignores case. Only the first match is used,
				// even when it has no text.
				if (element.getTagName().equalsIgnoreCase(elementType)) {
					pcdata = getElementPCData(element);
					break;
				}
			}
		}

		// The element may be absent or have no text
		if (pcdata == null) {
			return null;
		}
		return pcdata.trim();
	}

	public static boolean getChildElementValueAsboolean(Node node, String key) {
		String value = XMLUtils.getChildElementPCData(node, key);
		// A missing element gives null, which Boolean.valueOf reads as false. Only "true", in any
		// case, gives true.
		return Boolean.valueOf(value).booleanValue();
	}

	
	/**
	 * Gets the pcdata of the first non-comment child of node Note that there
	 * must be only one Text node child
	 * 
	 * @param node
	 *            - The Node to be retrieved.
	 * @exception XMLException
	 *                , if node is not proper format.
	 */
	public static String getElementPCData(Node node) throws XMLException {
		if (node == null) {
			throw new XMLException("Input node to getElementPCData() is null !");
		}
		Node child;
		// Skip leading comment nodes
		for (child = node.getFirstChild(); child != null
				&& child.getNodeType() == Node.COMMENT_NODE; child = child
				.getNextSibling()){
			;
		}

		// Only the first text node is read, so text broken up by an entity reference or CDATA
		// section is cut short. Parsed documents are normalized, which merges adjacent text nodes.
		if ((child != null) && (child.getNodeType() == Node.TEXT_NODE)) {
			Text text = null;
			try {
				text = (Text) child;
				if (null == text) {
					return null;
				}
				return text.getData().trim();
			} catch (DOMException e) {
				throw new XMLException("Unable to get the PCData"
						+ e.getMessage(), e);
			}
		}
		return null;
	}

	/**
	 * Gets a child element of a node
	 * 
	 * @param node
	 *            -The Node to find child from
	 * @param childName
	 *            -The name of the child
	 * @exception XMLException
	 *                , if node is not proper format.
	 */
	public static Element getChildElement(Node node, String childName)
			throws XMLException {
		if (node == null) {
			throw new XMLException("Input node to getChildElement() is null !");
		}

		NodeList list = null;
		try {
			list = node.getChildNodes();
		} catch (Exception e) {
			throw new XMLException(
					"The input node of XML file is error or null while collecting child element!",
					e);
		}
		Node child = null;
		int len = list.getLength();
		for (int i = 0; i < len; i++) {
			child = list.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) child;
				if (element.getTagName().equals(childName)) {
					return element;
				}
			}
		}
		return null;
	}

	/**
	 * Gets child elements of a node
	 * 
	 * @param node
	 *            -The Node to find children from
	 * @param childName
	 *            -The name of the children
	 * @exception XMLException
	 *                , if: The array is not big enough to hold all the objects
	 *                in this vector, or node is not proper format.
	 */
	public static Element[] getChildElements(Node node, String childName)
			throws XMLException {
		if (node == null) {
			throw new XMLException("Input node to getChildElements() is null !");
		}
		NodeList list = null;
		try {
			list = node.getChildNodes();
		} catch (Exception e) {
			throw new XMLException(
					"The input node of XML file is error or null while collecting child element!",
					e);
		}
		Node child = null;
		Vector childList = new Vector(10);

		int len = list.getLength();
		for (int i = 0; i < len; i++) {
			child = list.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) child;
				if (element.getTagName().equals(childName)) {
					childList.addElement(element);
				}
			}
		}

		Element children[] = new Element[childList.size()];
		try {
			childList.copyInto(children);
		} catch (IndexOutOfBoundsException ioex) {
			throw new XMLException(
					"The array is not big enough to hold all the objects in this vector.. ",
					ioex);
		}
		return children;
	}

	/**
	 * Gets child elements of a node
	 * 
	 * @param node
	 *            -The Node to find children from
	 * @exception XMLException
	 *                , if: The array is not big enough to hold all the objects
	 *                in this vector, or node is not proper format.
	 */
	public static Element[] getChildElements(Node node) throws XMLException {
		if (node == null) {
			throw new XMLException("Input node to getChildElements() is null !");
		}
		NodeList list = null;
		try {
			list = node.getChildNodes();
		} catch (Exception e) {
			throw new XMLException(
					"The input node of XML file is error or null while collecting child element!",
					e);
		}
		Node child = null;
		Vector childList = new Vector(10);

		int len = list.getLength();
		for (int i = 0; i < len; i++) {
			child = list.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) child;
				childList.addElement(element);
			}
		}

		Element children[] = new Element[childList.size()];
		try {
			childList.copyInto(children);
		} catch (IndexOutOfBoundsException ioex) {
			throw new XMLException(
					"The array is not big enough to hold all the objects in this vector.. ",
					ioex);
		}
		return children;
	}

	public static String getAttributeValue(Node node, String attributeName)
			throws XMLException {
		// node must be an Element. For a null node or any node with no attribute map this throws
		// NullPointerException, not XMLException.
		NamedNodeMap attributes = node.getAttributes();
		Node valueNode = attributes.getNamedItem(attributeName);
		if (valueNode == null || valueNode.getNodeType() != Node.ATTRIBUTE_NODE) {
			return null;
		}
		try {
			Attr attr = (Attr) valueNode;
			if (null == attr) {
				return null;
			}
			// The value is trimmed, unlike in getAttributes, which stores raw values.
			return attr.getValue().trim();
		} catch (DOMException e) {
			throw new XMLException("Unable to get the PCData" + e.getMessage(),
					e);
		}

	}

	public static HashMap getAttributes(Node node) throws XMLException {
		NamedNodeMap attributes = node.getAttributes();
		int length = attributes.getLength();
		HashMap nameValues = new HashMap(length + 1);
		for (int i = 0; i < length; i++) {
			Node valueNode = attributes.item(i);
			if (valueNode == null
					|| valueNode.getNodeType() != Node.ATTRIBUTE_NODE) {
				// If any item is not an attribute, the whole result is null rather than a partial
				// map.
				return null;
			}
			try {
				Attr attr = (Attr) valueNode;
				if (null == attr) {
					return null;
				}
				nameValues.put(attr.getName(), attr.getValue());
			} catch (DOMException e) {
				throw new XMLException("Unable to get the PCData"
						+ e.getMessage(), e);
			}

		}
		return nameValues;
	}

	public static int getStringIntValue(String string) {
		if (null == string) {
			// null gives 0. Any other text must be a plain decimal int: "42" gives 42, "-7" gives
			// -7, and " 5" or "4.0" throws NumberFormatException.
			return 0;
		}
		return new Integer(string).intValue();
	}

	public static int[] getStringsIntValues(String[] strings) {
		if (null == strings) {
			return null;
		}
		int ints[] = new int[strings.length];
		for (int i = 0; i < strings.length; i++) {
			// A null element becomes 0. The output array has the same length as the input.
			ints[i] = getStringIntValue(strings[i]);
		}
		return ints;
	}

	/**
	 * Writes the node tree as indented XML text.
	 * @param node the node to write.
	 * @param xmlFile the writer to write to.
	 */
	public static void writeDOMToFile(Node node, Writer xmlFile)
			throws IOException {
		writeDOMToFile(node, "", xmlFile);
	}

	public static void writeDOMToFile(Node node, String indent, Writer xmlFile)
			throws IOException {
		switch (node.getNodeType()) {
		case Node.DOCUMENT_NODE: {
			xmlFile.write("<?xml version=\"1.0\"?> " + LINE_SEPARATOR);
			NodeList nodes = node.getChildNodes();
			if (nodes != null) {
				for (int i = 0; i < nodes.getLength(); i++) {
					writeDOMToFile(nodes.item(i), "", xmlFile);
				}
			}
			break;
		}
		case Node.ELEMENT_NODE: {
			String nodeName = node.getNodeName();
			xmlFile.write(indent + '<' + nodeName);

			NamedNodeMap attributes = node.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Node current = attributes.item(i);
				// A double quote, ampersand, less-than or greater-than sign in the value is written
				// as its entity reference, so the value reads back the same.
				xmlFile.write(' ' + current.getNodeName() + "=\""
						+ escape(current.getNodeValue()) + "\"");
			}
			xmlFile.write('>' + LINE_SEPARATOR);
			NodeList children = node.getChildNodes();
			if (children != null) {
				for (int i = 0; i < children.getLength(); i++) {
					// Each nesting level adds three spaces: an element two levels below the root
					// is indented by six.
					writeDOMToFile(children.item(i), indent + "   ", xmlFile);
				}
			}
			xmlFile.write(indent + "</" + nodeName + '>' + LINE_SEPARATOR);
			break;
		}
		case Node.ENTITY_REFERENCE_NODE: {
			// Entity references are written unindented on a line of their own.
			xmlFile.write('&' + node.getNodeName() + ';' + LINE_SEPARATOR);
			break;
		}
		case Node.CDATA_SECTION_NODE:
		case Node.TEXT_NODE: {
			String nodeValue = node.getNodeValue();
			if (null == nodeValue) {
				break;
			}
			// Only write text that is not pure whitespace
			boolean hasText = false;
			for (int i = 0; i < nodeValue.length(); i++) {
				int charValue = nodeValue.charAt(i);
				// Only newline, space and tab count as blank. A text node of "\r\n" therefore
				// counts as text, and after trimming it is written as an empty indented line.
				if (charValue == '\n' || charValue == ' ' || charValue == '\t') {
				continue;
				}
				hasText = true;
				break;
			}
			if (true == hasText) {
				// The text is written trimmed on its own line, so whitespace inside the content
				// changes when the output is parsed again. Text has its markup characters escaped;
				// CDATA content is kept as it is inside a CDATA section, split where it holds "]]>".
				String value = node.getNodeValue().trim();
				if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
					value = "<![CDATA[" + StringUtils.replace(value, "]]>", "]]]]><![CDATA[>") + "]]>";
				} else {
					value = escape(value);
				}
				xmlFile.write(indent + value + LINE_SEPARATOR);
			}
			break;
		}
		case Node.PROCESSING_INSTRUCTION_NODE: {
			xmlFile.write("<?" + node.getNodeName() + ' ' + node.getNodeValue()
					+ "?>" + LINE_SEPARATOR);
			break;
		}
		case Node.COMMENT_NODE: {
			xmlFile.write(indent + "<!--" + node.getNodeValue() + "-->"
					+ LINE_SEPARATOR);
			break;
		}
		case Node.DOCUMENT_TYPE_NODE: {
			DocumentType documentType = (DocumentType) node;
			xmlFile.write("<!DOCTYPE " + documentType.getName());
			// A public identifier is followed by the system identifier, which XML requires with
			// it, and no line separator follows the DOCTYPE.
			if (documentType.getPublicId() == null) {
				xmlFile.write(" SYSTEM \"" + documentType.getSystemId()
						+ "\">");
			} else {
				xmlFile.write(" PUBLIC \"" + documentType.getPublicId() + "\" \""
						+ documentType.getSystemId() + "\">");
			}
			break;
		}
		}
	}

	/**
	 * Replaces the characters that end or open markup by their entity references.
	 * @param text the text or attribute value to write.
	 * @return the text with '&amp;', '&lt;', '&gt;' and '"' escaped.
	 */
	private static String escape(String text) {
		// '&' is matched in the text as given, so the references put in are not escaped again.
		return StringUtils.replaceEach(text, new String[] {"&", "<", ">", "\""},
				new String[] {"&amp;", "&lt;", "&gt;", "&quot;"});
	}

	/**
	 * Writes the string form of the node if it belongs to a document.
	 * 
	 * @param node
	 *            the node to write.
	 * @param xmlFile
	 *            the writer to write to.
	 */
	public static void writeDOMToFileWithoutIndent(Node node, Writer xmlFile)
			throws IOException {
		if (node == null) {
			throw new IOException(" The node is null ");
		}
		Node ownerDocument;
		// A Document has no owner document, so a Document passed through a Node-typed reference
		// writes nothing. Only the Document overload writes a whole document.
		ownerDocument = node.getOwnerDocument();

		if (ownerDocument != null) {
			// The written form is whatever toString of the DOM implementation returns.
			xmlFile.write(node.toString());
		}
	}

	public static void writeDOMToFileWithoutIndent(Document node, Writer xmlFile)
			throws IOException {
		try {
			Source source = new DOMSource(node);
			Result result = new StreamResult(xmlFile);

			// The default transformer copies the tree unchanged. On failure only the message is
			// kept in the IOException, not the cause.
			Transformer xFormer = TransformerFactory.newInstance()
					.newTransformer();
			xFormer.transform(source, result);
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}

	}

	/**
	 * Function to set the textContent of nodes matching the nodeIDPath
	 * 
	 * @param nodeIDPath
	 *            separated by the pipe '|' character. This string identifies the
	 *            set of nodes which need to be used.
	 * @param rootNode
	 *            node from which the nodePath should be traversed.
	 * @param value
	 *            to be set as the nodeValue for the specified node
	 * @return Returns true if matching nodes were found, false if none were
	 *         found.
	 * @throws XMLException
	 *             if any exception occurs
	 */
	public static boolean setTextValueForNode(String nodeIDPath, String value,
			Node rootNode) throws XMLException {
		if ((null == nodeIDPath) || (0 == nodeIDPath.length())
				|| (null == value) || (null == rootNode)) {

			throw new XMLException("Invalid arguments");
		}

		Vector foundNodes = new Vector(10);
		try {
			findNodes(nodeIDPath, rootNode, foundNodes);

			if (0 == foundNodes.size() || null == foundNodes) {
				return false;
			}
			Enumeration enumeration = foundNodes.elements();
			while (enumeration.hasMoreElements()) {
				Node parentNodeOfNodeReqd = (Node) (enumeration.nextElement());
				// Only an element whose first child is a text node changes. An element that is
				// empty or starts with a comment or child element keeps its content, yet the
				// method still returns true.
				Node childNode = parentNodeOfNodeReqd.getFirstChild();
				if (null != childNode && childNode.getNodeType() == Node.TEXT_NODE) {
					childNode.setNodeValue(value);
				}
			}
			return true;
		} catch (Exception e) {
			throw new XMLException(e.getMessage(), e);
		}

	}

	/**
	 * Function to delete a (set of) node(s) identified by NodeIDPath from the
	 * pointed node tree.
	 * 
	 * @param nodeIDPath
	 *            separated by the pipe '|' character. This string identifies the
	 *            set of nodes which need to be used.
	 * @param rootNode
	 *            node from which the nodeIDPath should be traversed.
	 * @return Returns true if matching nodes were found and deleted, false if
	 *         none were found.
	 * @throws XMLException
	 *             if any exception occurs
	 */
	public static boolean deleteNode(String nodeIDPath, Node rootNode)
			throws XMLException {
		if ((null == nodeIDPath) || (0 == nodeIDPath.length())
				|| (null == rootNode)) {

			throw new XMLException("Invalid arguments");
		}

		Vector foundNodes = new Vector(10);
		try {
			findNodes(nodeIDPath, rootNode, foundNodes);

			if (0 == foundNodes.size() || null == foundNodes) {
				return false;
			}
			Enumeration enumeration = foundNodes.elements();
			while (enumeration.hasMoreElements()) {
				Node nodeToDelete = (Node) (enumeration.nextElement());
				// All found nodes sit at the same depth of the path, so none is an ancestor of
				// another, and each still has its parent when it is removed.
				Node parentNode = nodeToDelete.getParentNode();
				parentNode.removeChild(nodeToDelete);
			}
			return true;
		} catch (Exception e) {
			throw new XMLException(e.getMessage(), e);
		}
	}

	/**
	 * Function to search for a set of nodes identified by the nodeIDPath
	 * starting from rootNode DTD Element supported : GenericXMLInfo
	 * 
	 * @param nodeIDPath
	 *            separated by '|' characters. Ex a|b|c Where a is a
	 *            child of the rootNode ; b is a child of a and c is a child of
	 *            b. This can also be a simple string identifying a child node
	 *            of the rootNode
	 * @param rootNode
	 *            the node from which the traversing should be done.
	 * @param foundNodes
	 *            vector to hold the identified nodes. Every match of an
	 *            intermediate path element is followed; at the last path
	 *            element the first matching child of each visited node is
	 *            added.
	 * @throws XMLException,
	 *             any sort of exception which causes processing to stop.
	 */
	public static void findNodes(String nodeIDPath, Node rootNode, Vector foundNodes)
			throws XMLException {
		if ((null == rootNode) || (null == nodeIDPath) || (0 == nodeIDPath.length())
				|| (null == foundNodes)) {
			return;
		}
		try {
			String startingNode = null;
			String remainingNode = null;

			// Only the first '|' splits the path, so "a|b|c" becomes "a" and "b|c", and the
			// recursion takes the rest. An empty segment, as in "a||b", ends that branch with
			// nothing added.
			int indexOfSep = nodeIDPath.indexOf("|");

			if (indexOfSep == -1) { // this is the last node
				startingNode = nodeIDPath.trim();
				remainingNode = null;
			} else {
				startingNode = nodeIDPath.substring(0, indexOfSep).trim();
				remainingNode = nodeIDPath.substring(indexOfSep + 1).trim();
			}

			// A blank segment ends the search on this branch without adding anything. Since a
			// non-empty path is required, a path like " " still finds nothing.
			if (0 == startingNode.length()) {
				return; // nothing more needs to be done.
			}

			// The tag names in the path match exactly and are case-sensitive. Every match becomes
			// a new GenericXMLInfo just to reach its node.
			XMLDescriptor[] descriptors = collectChildElementsByType(rootNode,
					GenericXMLInfo.class, startingNode);
			if (descriptors.length == 0) {
				return;
			}
			GenericXMLInfo[] genericXMLInfos = new GenericXMLInfo[descriptors.length];
			System.arraycopy(descriptors, 0, genericXMLInfos, 0,
					descriptors.length);

			if (null == remainingNode || remainingNode.trim().length() == 0) {
				// The starting Node is the last node in the path
				foundNodes.add(genericXMLInfos[0].getRepresentingNode());
				return;
			}

			// if there are multiple matches for the current node startingNode
			// then repeat the function with the rest of the path ;
			// with starting working point as each of the node instances
			for (int i = 0; i < descriptors.length; i++) {
				findNodes(remainingNode, genericXMLInfos[i]
						.getRepresentingNode(), foundNodes);
			}

			return;
		} catch (Exception e) {
			throw new XMLException(e.getMessage(), e);
		}

	}

	public static void dumpChildrenToConsole(Node node) {
		dumpChildrenToConsole(node, 0);
	}

	private static void dumpChildrenToConsole(Node node, int level) {

		Element[] elements = getChildElements(node);
		for (int i = 0; i < elements.length; i++) {
			for (int j = 0; j < level; j++) {
				System.out.print("\t");
			}
			System.out.print(elements[i].getNodeName());
			Node childNode = elements[i].getFirstChild();

			if (childNode == null) {
				// Attributes are printed only for elements with no children.
				if (elements[i].hasAttributes()) {
					NamedNodeMap namedNodeMap = elements[i].getAttributes();
					int numAttributes = namedNodeMap.getLength();
					for (int k = 0; k < numAttributes; k++) {
						Node attrNode = namedNodeMap.item(k);
						System.out.print(" " + attrNode.getNodeName() + '='
								+ attrNode.getNodeValue());
					}
				}

				System.out.println("");
			} else {
				if (childNode.getNodeType() == Node.TEXT_NODE) {
					String value = XMLUtils.getElementPCData(elements[i]);
					// The first child is a text node here, so getElementPCData returns non-null
					// text and length() is safe.
					if (0 == value.length()) {
						System.out.println("");
					} else {
						System.out.println(" : " + value);
					}
				} else {
					System.out.println("");
				}

			}

			if (elements[i].getNodeType() == Node.ELEMENT_NODE) {
				// The level goes up before the recursive call and back down after it, so siblings
				// print at the same depth.
				level++;
				dumpChildrenToConsole(elements[i], level);
			}

			level--;
		}
	}
}
