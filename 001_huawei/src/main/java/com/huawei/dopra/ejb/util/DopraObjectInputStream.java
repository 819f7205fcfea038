/*
 * Deserializes objects while resolving class names through a class loader chosen by the caller.
 * resolveClass loads each class through that loader. resolveProxyClass first tries the default
 * resolution. Only when that throws ClassNotFoundException does it load every interface through
 * the loader and build the proxy class there.
 */
package com.huawei.dopra.ejb.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.lang.reflect.Proxy;

/**
 * Class DopraObjectInputStream is ObjectInputStream which can use specified classloader.
 */

public class DopraObjectInputStream  extends ObjectInputStream
{
    ClassLoader cl;
    
    public DopraObjectInputStream(InputStream in, ClassLoader cl) 
    	throws IOException, StreamCorruptedException
 
    {
        super(in);
        this.cl = cl;
    }
    
    /**
     * Uses ObjectInputStream's protected no-argument constructor, which serves subclasses that
     * reimplement reading themselves; no underlying stream is attached.
     */
    protected DopraObjectInputStream(ClassLoader cl) throws IOException, SecurityException
    {
        this.cl = cl;
    }
    
    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
    {
        // Passing false loads the class without running its static initializers during
        // deserialization.
        return Class.forName(desc.getName(), false, cl );
    }
    
    protected Class resolveProxyClass(String[] interfaces) throws IOException,ClassNotFoundException
    {
        try
        {
            return super.resolveProxyClass(interfaces);
        }
        catch(ClassNotFoundException ex)
        {
            Class[] classObjs = new Class[interfaces.length];
            
            for(int i=0; i < interfaces.length; i++)
            {
                // If any one interface cannot be loaded, its ClassNotFoundException propagates and
                // no proxy class is built.
                classObjs[i] = Class.forName(interfaces[i], false, cl);
            }
            
            try
            {
                return Proxy.getProxyClass( cl, classObjs );
            }
            catch(java.lang.IllegalArgumentException e)
            {
                // getProxyClass rejects interface sets it cannot combine, for example ones not
                // visible from the loader, and that rejection is reported as
                // ClassNotFoundException with the cause attached.
                throw new ClassNotFoundException(null, e);
            }
        }
    }
}
