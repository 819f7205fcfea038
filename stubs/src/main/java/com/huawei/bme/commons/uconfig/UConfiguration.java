/*
 * Stand-in for the BME configuration platform's property configuration, which can't be had here.
 * commons-configuration's PropertiesConfiguration does the work; this adds only what
 * UConfigurationAdaptor calls and it lacks: save without a checked exception, subSet, saveByKey
 * and setPropertyAll.
 */
package com.huawei.bme.commons.uconfig;

import java.io.File;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.ConfigurationUtils;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * A properties file's configuration.
 */
public class UConfiguration extends PropertiesConfiguration {

    public UConfiguration() {
        super();
    }

    public UConfiguration(File file) throws ConfigurationException {
        super(file);
    }

    /**
     * Writes the whole configuration back to its file.
     */
    public void save() {
        try {
            super.save();
        } catch (ConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the keys under prefix, with the prefix and its dot taken off, as a configuration of
     *         their own that is not tied to the file
     */
    public UConfiguration subSet(String prefix) {
        UConfiguration l_sub = new UConfiguration();
        ConfigurationUtils.copy(subset(prefix), l_sub);
        return l_sub;
    }

    /**
     * Writes only this key's current value to the file, leaving its other entries as they are there.
     */
    public void saveByKey(String key) {
        try {
            PropertiesConfiguration l_onFile = new PropertiesConfiguration(getFile());
            l_onFile.setProperty(key, getProperty(key));
            l_onFile.save();
        } catch (ConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets the value here and in the file.
     */
    public void setPropertyAll(String key, Object value) {
        setProperty(key, value);
        saveByKey(key);
    }
}
