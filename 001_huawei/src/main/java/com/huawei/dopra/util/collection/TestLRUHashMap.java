/*
 * Times put, get and remove of MAX_VALUE Integer keys on LRUHashMap and then on java.util.HashMap,
 * printing each phase's elapsed milliseconds.
 */
package com.huawei.dopra.util.collection;

import java.util.HashMap;

public class TestLRUHashMap
{
    public static int MAX_VALUE = 0;

    public static void main( String[] args)
    {
        try
        {
            // The count comes from the first argument; a missing or non-numeric argument throws
            // and is caught below, so nothing is timed.
            MAX_VALUE = Integer.parseInt( args[0]);
            LRUHashMap lruHashMap = new LRUHashMap();
            // The HashMap starts at capacity 10, so its put phase includes its own resizing as it
            // grows.
            HashMap javaMap = new HashMap( 10);
            long start = System.currentTimeMillis();
            long stop = start;
            for( int i = 0; i < MAX_VALUE; i++)
            {
                lruHashMap.put( new Integer( i), new Integer( i));
            }
            stop = System.currentTimeMillis();
            System.out.println( "LRUHashMap put:    " + ( stop - start) + " ms");

            // start is reset before each phase, so each printed figure covers only that loop.
            start = System.currentTimeMillis();
            for( int i = 0; i < MAX_VALUE; i++)
            {
                javaMap.put( new Integer( i), new Integer( i));
            }
            stop = System.currentTimeMillis();
            System.out.println( "HashMap put:       " + ( stop - start) + " ms");

            start = System.currentTimeMillis();
            for( int i = 0; i < MAX_VALUE; i++)
            {
                // Lookups use new Integer objects, so they find entries only through Integer's
                // value-based equals and hashCode.
                lruHashMap.get( new Integer( i));
            }
            stop = System.currentTimeMillis();
            System.out.println( "LRUHashMap get:    " + ( stop - start) + " ms");

            start = System.currentTimeMillis();
            for( int i = 0; i < MAX_VALUE; i++)
            {
                javaMap.get( new Integer( i));
            }

            stop = System.currentTimeMillis();
            System.out.println( "HashMap get:       " + ( stop - start) + " ms");

            start = System.currentTimeMillis();
            for( int i = 0; i < MAX_VALUE; i++)
            {
                lruHashMap.remove( new Integer( i));
            }
            stop = System.currentTimeMillis();
            System.out.println( "LRUHashMap remove: " + ( stop - start) + " ms");

            start = System.currentTimeMillis();
            for( int i = 0; i < MAX_VALUE; i++)
            {
                javaMap.remove( new Integer( i));
            }
            stop = System.currentTimeMillis();
            System.out.println( "HashMap remove:    " + ( stop - start) + " ms");
        }
        catch( Exception exc)
        {
            // Exceptions are printed rather than rethrown, so main returns normally.
            exc.printStackTrace();
        }
    }

}
