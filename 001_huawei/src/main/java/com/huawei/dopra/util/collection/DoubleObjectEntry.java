/*
 * Chain node that also carries an object value.
 */
package com.huawei.dopra.util.collection;

public interface DoubleObjectEntry extends DoubleLinkedEntry, ObjectValueEntry
{
}//DoubleObjectEntry
