/*
 * Fetches configuration by policy id, as an XML Document or as ConfigProperties, and every method
 * reports failure with CommonUtilityException. The file and folder variants name their source
 * directly.
 */
package com.huawei.dopra.util;

import org.w3c.dom.Document;

/**
 * Hands out configuration documents and properties. ConfigHelperFactory gives the one that
 * fits the environment.
 */
public interface ConfigHelper {

	public Document getDocumentConfiguration(String policyId, String configFile,
			ConfigFileChangeListener listener) throws CommonUtilityException;

	public Document getDocumentConfiguration(String policyId, String folderName,
			String fileName, ConfigFileChangeListener listener)
			throws CommonUtilityException;

	/**
	 * FileConfigHelper always throws here, as a policy id alone gives it no file to read.
	 */
	public Document getDocumentConfiguration(String policyId,
			ConfigFileChangeListener listener) throws CommonUtilityException;

	public ConfigProperties getPropertyConfiguration(String policyId,
			String configPropertyFile) throws CommonUtilityException;

	public ConfigProperties getPropertyConfiguration(String policyId,
			String folderName, String configPropertyFile)
			throws CommonUtilityException;
}
