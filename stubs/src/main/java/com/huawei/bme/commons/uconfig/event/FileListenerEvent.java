/*
 * Stand-in for the BME configuration platform's file change event, which can't be had here. It
 * holds only what FileListenerAdaptor calls: the changed file's URL.
 */
package com.huawei.bme.commons.uconfig.event;

/**
 * Names the configuration file that changed.
 */
public class FileListenerEvent {
    private String m_fileURL;

    public FileListenerEvent(String fileURL) {
        m_fileURL = fileURL;
    }

    public String getFileURL() {
        return m_fileURL;
    }
}
