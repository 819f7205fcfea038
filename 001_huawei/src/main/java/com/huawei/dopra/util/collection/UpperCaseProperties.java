package com.huawei.dopra.util.collection;

import java.util.Properties;
import java.util.Set;

/**
 * Class <code>UpperCaseProperties</code> help in handling Properties in a case-insensitive mode.
 */

public class UpperCaseProperties extends Properties {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = -765467044991915325L;

    /**
     * This method overrides the <code>java.util.Properties</code>'s <code>getProperty()</code> method.
     * This method in additon to getting value for the key in case-sensitive mode, also
     * tries to get the value of the key in a case-insensitive manner.
     *
     * @param key the key to be looked up
     * @return the value mapped to the key, or null if none is found
     */
    public String getProperty(String key) {
        // First get using key
        String retVal = super.getProperty(key);
        // The exact-case lookup, including the defaults, runs first; the linear scan over keys
        // happens only on a miss.
        if (retVal == null) {
            // Now try from all the keys
            Set setOfKeys = super.keySet();
            // The scan covers only this table's own keys, so defaults match only with exact case.
            // A key that is not a String makes this array copy throw ArrayStoreException.
            String[] keys = (String[]) setOfKeys.toArray(new String[0]); // Get the array of keys;
            for (int i=0; i<keys.length; i++) {
                // When several keys differ only in case, which one matches depends on the table's
                // iteration order.
                if (keys[i].equalsIgnoreCase(key)) {
                    retVal = super.getProperty(keys[i]);
                    break;
                }
            }
        }
        return retVal;
    }

    public String getProperty(String key, String defaultValue) {
        String retVal = getProperty(key);
        // The default is used only when neither the exact nor the case-insensitive lookup finds a
        // value.
        if (retVal == null) {
            retVal = defaultValue;
        }
        return retVal;
    }

    /**
     * This is convenience method for getting the value of a key.
     * It internally queries the  <code>getProperty()</code>.
     *
     * @param key the key for which the value is required
     * @return the value. If not set null is returned.
     */
    public Object get(Object key) {
        // A null key throws NullPointerException here. Because lookup goes through getProperty, an
        // entry whose value is not a String is returned as null.
        String strKey = key.toString();
        return getProperty(strKey);
    }

    /**
     * This remove the property with key in case insensitive manner.
     *
     * @param key that needs to be removed.
     */
    public Object remove(Object key) {
        String strKey = key.toString();
        // Uses the same exact-case-first rule as getProperty before scanning for a
        // case-insensitive match.
        String retVal = super.getProperty(strKey);
        if (retVal == null) {
            // Now try from all the keys
            Set setOfKeys = super.keySet();
            String[] keys = (String[]) setOfKeys.toArray(new String[0]); // Get the array of keys;
            for (int i=0; i<keys.length; i++) {
                if (keys[i].equalsIgnoreCase(strKey)) {
                    // The removed value is returned as its string form.
                    retVal = super.remove(keys[i]).toString();
                    break;
                }
            }
        } else {
            super.remove(strKey);
        }
        return retVal;
    }

    /**
     * Exercises the case-insensitive lookup and removal of this class,
     * printing the expected and obtained values.
     */
    public static void main(String args[]) {
        UpperCaseProperties props = new UpperCaseProperties();
        props.put("Hello", "World");
        props.setProperty("Hellow", "Orld");
        props.setProperty("To Be Removed", "to be removed");

        System.out.println("With getProperty...");
        System.out.println("Key: Hello, Expected: World, Obtained: " + props.getProperty("Hello"));
        System.out.println("Key: HELLO, Expected: World, Obtained: " + props.getProperty("HELLO"));
        System.out.println("Key: hello, Expected: World, Obtained: " + props.getProperty("hello"));
        System.out.println("Key: HeLlO, Expected: World, Obtained: " + props.getProperty("HeLlO"));
        System.out.println("With getProperty taking default...");
        System.out.println("Key: Hello, Expected: World, Obtained: " + props.getProperty("Hello", "WORLD"));
        System.out.println("Key: HELLO, Expected: World, Obtained: " + props.getProperty("HELLO", "WORLD"));
        System.out.println("Key: hellow, Expected: Orld, Obtained: " + props.getProperty("hellow", "WORLD"));
        System.out.println("Key: HeLlOw, Expected: Orld, Obtained: " + props.getProperty("HeLlOw", "WORLD"));
        System.out.println("With getProperty, for nonexisting and default passed...");
        System.out.println("Key: halowin, Expected: WORLD, Obtained: " + props.getProperty("halowin", "WORLD"));
        System.out.println("Key: HaLOwin, Expected: WORLD, Obtained: " + props.getProperty("HaLOwin", "WORLD"));

        // Removes "To Be Removed" even though the case differs.
        System.out.println("To be removed is:" + props.remove("to Be REMOVED"));

        System.out.println("With get...");
        System.out.println("Key: Hellow, Expected: Orld, Obtained: " + props.get("Hellow"));
        System.out.println("Key: HELLOW, Expected: Orld, Obtained: " + props.get("HELLOW"));
        System.out.println("Key: hellow, Expected: Orld, Obtained: " + props.get("hellow"));
        System.out.println("Key: HeLlOw, Expected: Orld, Obtained: " + props.getProperty("HeLlOw"));

        System.out.println("With get & null as key...");
        try {
        // These null-key checks rely on a NullPointerException from toString or the underlying
        // table lookup.
        System.out.println("Expected: NullPointerException, Obtained: " + props.get(null));
        } catch (NullPointerException e) {
            System.out.println("Expected: NullPointerException and got the same");
        }

        System.out.println("With getProperty & null as key...");
        try {
        System.out.println("Expected: NullPointerException, Obtained: " + props.getProperty( ( String) null));
        } catch (NullPointerException e) {
            System.out.println("Expected: NullPointerException and got the same");
        }

        System.out.println("With getProperty taking dafault & null as key...");
        try {
        System.out.println("Expected: NullPointerException, Obtained: " + props.getProperty(null, "value for null"));
        } catch (NullPointerException e) {
            System.out.println("Expected: NullPointerException and got the same");
        }
    }
}
