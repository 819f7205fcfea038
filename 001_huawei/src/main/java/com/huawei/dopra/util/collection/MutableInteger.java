/*
 * Wraps a single int in a serializable object whose equality, hash and string form all come from
 * that int alone.
 */
package com.huawei.dopra.util.collection;

import java.io.Serializable;

public class MutableInteger implements Serializable
{
    private static final long serialVersionUID=1L;
    private int n = 0;
    public MutableInteger(int n)
    {
        this.n = n;
    }
    public String toString()
    {
        return "" + n ;
    }

    public boolean equals(Object in)
    {
       if (in instanceof MutableInteger)
      {
          if (in == this)
          {
             return true;
          }
          MutableInteger other = (MutableInteger) in;
          return n == other.n;
      }
      return false;
    }
    /**
     * Returning n itself keeps hashCode consistent with equals, because equal wrappers hold equal
     * ints.
     */
    public int hashCode()
    {
        return n;
    }
}
