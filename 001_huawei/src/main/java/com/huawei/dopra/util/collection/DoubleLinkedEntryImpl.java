/*
 * Doubly linked chain node that tracks whether it is currently linked. addToChain splices it
 * between two neighbours, and removeFromChain unlinks it. A new entry starts FREE, because the
 * byte field defaults to 0.
 */
package com.huawei.dopra.util.collection;

public class DoubleLinkedEntryImpl implements DoubleLinkedEntry
{
    public final static byte FREE   = 0;
    public final static byte IN_QUE = 1;

    private DoubleLinkedEntry previous = null;
    private DoubleLinkedEntry next     = null;
    private byte state;

    public DoubleLinkedEntry getPrevious()
    {
       return previous;
    }//getPrevious

    public DoubleLinkedEntry getNext()
    {
        return next;
    }//getNext

    public void setPrevious(DoubleLinkedEntry l_previous)
    {
        this.previous = l_previous;
    }//setPrevious

    public void setNext(DoubleLinkedEntry l_next)
    {
        this.next = l_next;
    }//setNext

    public boolean inChain()
    {
        return (state == IN_QUE);
    }//inChain

    /**
     * Either neighbour may be null, which places the entry at the head or tail. Both neighbours
     * are rewired to point at this entry before it is marked IN_QUE.
     */
    public void addToChain(DoubleLinkedEntry l_previous,
                           DoubleLinkedEntry l_next)
    {
        next     = l_next;
        previous = l_previous;
        if (l_previous != null)
            l_previous.setNext(this);

        if (l_next != null)
            l_next.setPrevious(this);

        state = IN_QUE;
    }//addToChain

    /**
     * The neighbours are joined to each other first. Then this entry's links are cleared, so it
     * neither holds nor exposes its old neighbours once it is FREE.
     */
    public void removeFromChain()
    {
        if (previous != null)
            previous.setNext(next);

        if (next != null)
            next.setPrevious(previous);

        previous = null;
        next     = null;
        state    = FREE;
    }//removeFromChain
}//DoubleLinkedEntryImpl
