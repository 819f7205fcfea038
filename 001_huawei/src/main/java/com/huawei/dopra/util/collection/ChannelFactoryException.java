/*
 * Checked exception that ChannelFactory throws when it has no implementation for a channel type.
 */
package com.huawei.dopra.util.collection;

public class ChannelFactoryException extends Exception
{
    private static final long serialVersionUID = 3034490273864176785L;

    public ChannelFactoryException(String message)
    {
        super(message);
    }//ChannelFactoryException
}//ChannelFactoryException
