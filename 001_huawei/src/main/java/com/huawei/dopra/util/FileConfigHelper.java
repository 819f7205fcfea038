package com.huawei.dopra.util;

import com.huawei.dopra.xml.XMLException;
import com.huawei.dopra.xml.XMLUtils;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Document;

/**
 * ConfigHelper outside BME: reads &lt;folder&gt;/&lt;file&gt; when a folder is given, else the file
 * in the config folder (-Dcom.huawei.dopra.config, see FileUtils.getAbsolutePath). The policy id
 * names no file here, and listeners are not called, as the files are not watched.
 */
public class FileConfigHelper implements ConfigHelper {

	public Document getDocumentConfiguration(String policyId, String configFile,
			ConfigFileChangeListener listener) throws CommonUtilityException {
		return getDocumentConfiguration(policyId, null, configFile, listener);
	}

	public Document getDocumentConfiguration(String policyId, String folderName,
			String fileName, ConfigFileChangeListener listener)
			throws CommonUtilityException {
		File l_file = getFile(folderName, fileName);
		try {
			return XMLUtils.getRootNode(l_file).getOwnerDocument();
		} catch (XMLException e) {
			throw new CommonUtilityException("Cannot read " + l_file, e);
		}
	}

	/**
	 * A policy id alone names no file, so this always throws.
	 */
	public Document getDocumentConfiguration(String policyId,
			ConfigFileChangeListener listener) throws CommonUtilityException {
		throw new CommonUtilityException("No configuration file for policy " + policyId);
	}

	public ConfigProperties getPropertyConfiguration(String policyId,
			String configPropertyFile) throws CommonUtilityException {
		return getPropertyConfiguration(policyId, null, configPropertyFile);
	}

	public ConfigProperties getPropertyConfiguration(String policyId,
			String folderName, String configPropertyFile)
			throws CommonUtilityException {
		File l_file = getFile(folderName, configPropertyFile);
		try {
			return new ISAPConfigProperties(FileUtils.loadPropertiesFile(l_file));
		} catch (IOException e) {
			throw new CommonUtilityException("Cannot read " + l_file, e);
		}
	}

	private static File getFile(String folderName, String fileName) {
		if (null != folderName) {
			return new File(folderName, fileName);
		}
		return new File(FileUtils.getAbsolutePath(fileName));
	}
}
