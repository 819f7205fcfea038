/*
 * Stand-in for the BME configuration platform's file listener, which can't be had here. It holds
 * only what FileListenerAdaptor implements.
 */
package com.huawei.bme.commons.uconfig.event;

/**
 * Told when a configuration file changes.
 */
public interface FileListener {

    void fileChanged(FileListenerEvent event);
}
