/*
 * Routes console output, fatal-error handling, a start time and shutdown either to plain JVM calls
 * or, through reflection, to static methods of DopraSystem and DopraSystemImpl. The static
 * initializer picks the mode once, when the class loads. The flag ends false only when both
 * classes load and the isStartedAsNode call succeeds. Any throwable leaves the flag true. Each
 * public method then branches on the flag, and in the reflective branch falls back to System.out
 * or System.exit when the lookup or the call throws.
 */
package com.huawei.dopra;

import java.io.PrintStream;
import java.lang.reflect.Method;

public class BaseSystem
{
    private static boolean layeredModel = true;
    private static Class dopraSystemClass = null;
    private static Class dopraSystemClassImpl = null;
    
    private final static String METHOD_GETOUTPUTSTREAM = "getOutputStream";
    private final static String METHOD_FATALERROR = "fatalError";
    private final static String METHOD_GETVERYFIRSTMILLISECOND = "getVeryFirstMilliSecond";
    private final static String METHOD_ISSTARTEDASNODE = "isStartedAsNode";
    private final static String METHOD_STOP = "stop";
    
    public final static String DOPRA_CONFIG = "com.huawei.dopra.config";
    
    static 
    {
        try
        {
            dopraSystemClass = Class.forName("com.huawei.dopra.DopraSystem");
            Method isStartedAsNodeMethod = dopraSystemClass.getMethod(METHOD_ISSTARTEDASNODE,(Class [])null);
            layeredModel = false == ((Boolean)isStartedAsNodeMethod.invoke(null,(Object [])null)).booleanValue();
            
            // The flag is cleared only once this second class has loaded, so the reflective branch
            // is chosen only when DopraSystem and DopraSystemImpl are both present.
            dopraSystemClassImpl = Class.forName("com.huawei.dopra.DopraSystemImpl");
                
            layeredModel = false;
        }
        catch (Throwable t)
        {
            // A missing class, a missing method or an exception thrown by isStartedAsNode all
            // select the plain JVM behaviour.
            layeredModel = true;
        }
    }
    
    public static PrintStream getConsoleOutputStream()
    {
        if(layeredModel)
        {
           return System.out;
        }
        else
        {
            try
            {
               // The method is looked up again on every call rather than cached.
               Method getOutputStreamMethod = dopraSystemClass.getMethod(METHOD_GETOUTPUTSTREAM,(Class [])null);
               return (PrintStream)getOutputStreamMethod.invoke(null,(Object [])null);              
            }                    
            catch (Throwable t)
            {
                t.printStackTrace();
                return System.out;
            }
        }
    }
    
    public static void fatalError(String callerfileName, String message)
    {
        if(layeredModel)
        {
            // In plain mode the caller name and the message are printed before the process exits
            // with status 1.
            System.out.println("Fatal error in " + callerfileName);
            System.out.println("Message is " + message);
            System.exit(1);
        }
        else
        {
            try
            {                
                // The parameter types are resolved through classForName, so a lookup failure
                // surfaces as an error that the Throwable catch below still handles.
                Method fatalErrorMethod = dopraSystemClass.getMethod(METHOD_FATALERROR,new Class[]{classForName("java.lang.String"),classForName("java.lang.String")});
                fatalErrorMethod.invoke(null,new Object[]{callerfileName,message});
            }
            catch (Throwable t)
            {
                t.printStackTrace();
                System.out.println(message);
                System.exit(1);
            }
        }
    }
    
    public static long getVeryFirstMilliSecond()
    {
        if(layeredModel)
        {
           // Plain mode keeps no stored start time, so this returns the current time and
           // successive calls give different values.
           return System.currentTimeMillis();
        }
        else
        {
            try
            {
               Method getVeryFirstMilliSecondMethod = dopraSystemClassImpl.getMethod(METHOD_GETVERYFIRSTMILLISECOND,(Class [])null);
               Long time = ((Long)getVeryFirstMilliSecondMethod.invoke(null,(Object [])null));
               
               // A null result or any failure returns 0 instead of a time.
               if(null == time)
               {
                   return 0;
               }
               return time.longValue();
            }                    
            catch (Throwable t)
            {
                t.printStackTrace();
                return 0;
            }
        }
    }
    
    public static void stop()
    {
        if(layeredModel)
        {
            // Plain mode exits with status 0; a failure of the reflective stop exits with status
            // 1.
            System.exit(0);
        }
        else
        {
            try
            {
               Method stopMethod = dopraSystemClass.getMethod(METHOD_STOP,(Class [])null);
               stopMethod.invoke(null,(Object [])null);
            }                    
            catch (Throwable t)
            {
                t.printStackTrace();
                System.exit(1);
            }
        }
    }
    
    public static boolean isLayeredSystem()
    {
        return layeredModel;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the original exception as its cause, so call sites need no try block.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
