package com.huawei.dopra.xml;

import org.w3c.dom.Element;

/**
 * An object built from an XML element. XMLUtils.collectChildElement(s)ByType create implementers
 * through their no-argument constructor and then call initializeFromDOM.
 */
public interface XMLDescriptor {

	/**
	 * @param element the element this object is read from
	 */
	public void initializeFromDOM(Element element) throws XMLException;
}
