package com.huawei.dopra.util.notification;

/**
 * The event handed to a NotificationListener.
 */
public class NotificationEvent
{
}
