/*
 * Stand-in for the BME configuration platform's entry point, which can't be had here. It holds
 * only what UConfigHelperAdaptor and UConfigurationAdaptor call: a policy id names
 * <policy>.xml or <policy>.properties in the config folder (-Dcom.huawei.dopra.config). An XML
 * file that is missing or can't be read gives null; a missing properties file gives an empty
 * configuration, so callers get their defaults, and one that can't be read gives null. Files are
 * not watched, so listeners are never told.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.uconfig.event.FileListener;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.configuration.ConfigurationException;
import org.w3c.dom.Document;

/**
 * Resolves policy ids to configuration in the config folder.
 */
public class UConfigHelper {

    public static Document getDefaultDocumentConfiguration(String policyId, FileListener[] listeners) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(getFile(policyId + ".xml"));
        } catch (Exception e) {
            return null;
        }
    }

    public static UConfiguration getDefaultPropertyConfiguration(String policyId) {
        try {
            return new UConfiguration(getFile(policyId + ".properties"));
        } catch (ConfigurationException e) {
            return null;
        }
    }

    private static File getFile(String name) {
        return new File(System.getProperty("com.huawei.dopra.config"), name);
    }
}
