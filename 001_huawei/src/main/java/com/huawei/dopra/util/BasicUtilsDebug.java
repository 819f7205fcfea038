package com.huawei.dopra.util;

/**
 * Class BasicUtilsDebug provides debug facilities in the iSAP services implementation.
 *
 */
public class BasicUtilsDebug {

    private static boolean debug = false;
    
    static {
        // Read once when the class is loaded; setting the property later has no effect.
        debug = Boolean.getBoolean("com.huawei.isap.platform.debug");
    }
    
    /*
     * Common debug methods.
     * @param msg
     */
    public static void print (String msg) {
        if (debug) {
            System.out.println(msg);
        }
    }
    
    /**
     * The stack trace goes to standard error, while print(String) writes to standard out.
     */
    public static void print (Throwable t) {
        if (debug) {
            t.printStackTrace();
        }
    }
    
}
