package com.huawei.isap.util;

import com.huawei.dopra.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Loads the Dopra properties file (dopra.properties in the config folder that
 * -Dcom.huawei.dopra.config names) into the System properties, once. A key that is set
 * already keeps its value; with no such file there is nothing to do.
 */
public class SystemPropertiesLoader {
    /** The file read from the config folder. */
    public static final String PROPERTIES_FILE = "dopra.properties";

    private static boolean m_loaded = false;

    public static synchronized void loadProperties() {
        if (m_loaded) {
            return;
        }
        m_loaded = true;
        if (null == System.getProperty("com.huawei.dopra.config")) {
            return;
        }
        Properties l_props;
        try {
            l_props = FileUtils.loadPropertiesFile(new File(FileUtils.getAbsolutePath(PROPERTIES_FILE)));
        } catch (IOException e) {
            return;
        }
        for (Enumeration l_keys = l_props.propertyNames(); l_keys.hasMoreElements();) {
            String l_key = (String) l_keys.nextElement();
            if (null == System.getProperty(l_key)) {
                System.setProperty(l_key, l_props.getProperty(l_key));
            }
        }
    }
}
