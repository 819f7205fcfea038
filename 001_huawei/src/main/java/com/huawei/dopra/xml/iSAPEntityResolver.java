package com.huawei.dopra.xml;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves the one public id it is given to the given DTD URL; any other entity is left to the
 * parser.
 */
public class iSAPEntityResolver implements EntityResolver {
	private String m_publicId = null;
	private String m_dtdFileUrl = null;

	public iSAPEntityResolver(String publicId, String dtdFileUrl) {
		m_publicId = publicId;
		m_dtdFileUrl = dtdFileUrl;
	}

	public InputSource resolveEntity(String publicId, String systemId) {
		if (m_publicId.equals(publicId)) {
			return new InputSource(m_dtdFileUrl);
		}
		return null;
	}
}
