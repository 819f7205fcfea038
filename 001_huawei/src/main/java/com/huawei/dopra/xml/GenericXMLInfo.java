package com.huawei.dopra.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An XMLDescriptor that only keeps the element it was initialized from.
 */
public class GenericXMLInfo implements XMLDescriptor {
	private Node m_node = null;

	public void initializeFromDOM(Element element) throws XMLException {
		m_node = element;
	}

	/**
	 * @return the element given to initializeFromDOM
	 */
	public Node getRepresentingNode() {
		return m_node;
	}
}
