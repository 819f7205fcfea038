/*
 * Link to the following entry of a one-directional chain.
 */
package com.huawei.dopra.util.collection;

public interface SingleLinkedEntry
{
   public abstract SingleLinkedEntry getNext();
   public abstract void setNext( SingleLinkedEntry newNext );
}
