/*
 * Builds a Channel for the requested type. Only SINGLE_LINKED_LIST is supported and returns a new
 * SyncLinkedListQueue; any other type, null included, raises ChannelFactoryException.
 */
package com.huawei.dopra.util.collection;

public class ChannelFactory
{
    public static Channel newChannel(ChannelType channelType) throws ChannelFactoryException
    {
        if (channelType == ChannelType.SINGLE_LINKED_LIST)
        {
            return new SyncLinkedListQueue();
        }//if
        else
        {
            throw new ChannelFactoryException("No implementation available " +
                                              "for the channelType:" + channelType);
        }//else
    }//newChannel
}//ChannelFactory
