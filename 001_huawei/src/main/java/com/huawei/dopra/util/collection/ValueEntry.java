package com.huawei.dopra.util.collection;

/**
 * Marker interface for value entries.
 */
public interface ValueEntry {
}
