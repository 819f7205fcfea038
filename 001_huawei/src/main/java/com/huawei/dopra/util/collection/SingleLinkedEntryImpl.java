/*
 * Holds the next-entry reference for a singly linked chain; the no-argument constructor leaves it
 * null, the other sets it, and setNext replaces it.
 */
package com.huawei.dopra.util.collection;

public class SingleLinkedEntryImpl implements SingleLinkedEntry
{
  protected SingleLinkedEntry  nextEntry;

  public SingleLinkedEntryImpl()
  {}

  public SingleLinkedEntryImpl(SingleLinkedEntry nextEntry)
  {
      this.nextEntry = nextEntry;
  }

  public SingleLinkedEntry getNext()
  {
      return nextEntry;
  }

  public void setNext(SingleLinkedEntry entry)
  {
      nextEntry = entry;
  }
}
