/*
 * Test object holding a fixed integer id so pool tests can tell instances apart.
 */
package com.huawei.isap.util.pool.test;

class MyObject
{
    private int id = 0;
    
    public MyObject(int i) { id = i; }

    public int getId() { return id; }
}
