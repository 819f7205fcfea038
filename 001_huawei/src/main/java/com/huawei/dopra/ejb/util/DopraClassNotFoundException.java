/*
 * ClassNotFoundException that also carries the name of the missing class, set once in the
 * constructor and read back through getClassName, while the message goes to the superclass
 * unchanged.
 */
package com.huawei.dopra.ejb.util;

public class DopraClassNotFoundException extends java.lang.ClassNotFoundException
{
    private static final long serialVersionUID = -423828375211484905L;
    //The name of the class.
    private String m_className;
    
    public DopraClassNotFoundException(String className, String message)
    {
        super(message);
        m_className = className;
    }
    
    public String getClassName()
    {
        return m_className;
    }
}
