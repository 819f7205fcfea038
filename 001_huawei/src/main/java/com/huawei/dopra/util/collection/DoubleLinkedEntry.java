/*
 * Node contract for an intrusive doubly linked chain: neighbour links, membership flag, and splice
 * in and out operations.
 */
package com.huawei.dopra.util.collection;

public interface DoubleLinkedEntry
{
    void setPrevious(DoubleLinkedEntry l_previous);
    void setNext(DoubleLinkedEntry l_next);
    DoubleLinkedEntry getPrevious();
    DoubleLinkedEntry getNext();
    boolean inChain();
    void addToChain(DoubleLinkedEntry l_previous,DoubleLinkedEntry l_next);
    void removeFromChain();
}//DoubleLinkedEntry
