package com.huawei.dopra.util.collection;

/**
 * HashMapEntry is an interface to define a map entry object with an object key.
 */
public interface HashMapEntry extends HashEntry,ObjectKeyEntry {
}
