package com.huawei.dopra.util.collection;

/**
 * Marker interface for keyed entries.
 */
public interface KeyEntry {}
