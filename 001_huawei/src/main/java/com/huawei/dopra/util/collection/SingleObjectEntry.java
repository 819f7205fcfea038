/*
 * A chain link that also carries an object value.
 */
package com.huawei.dopra.util.collection;

public interface SingleObjectEntry
        extends SingleLinkedEntry, ObjectValueEntry
{}
