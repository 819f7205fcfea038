package com.huawei.dopra.util.collection;

/**
 * Node of the one-directional list in SimpleLinkedList: a value and the link to the next node.
 */
public class LinkedNode
{
    public Object     value;
    public LinkedNode next;

    public LinkedNode(Object value)
    {
        this.value = value;
    }
}
