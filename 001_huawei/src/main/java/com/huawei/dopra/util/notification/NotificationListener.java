/*
 * Callback contract: each NotificationEvent reaches implementers through the single notification
 * method.
 */
package com.huawei.dopra.util.notification;

public interface NotificationListener {
    public void notification(NotificationEvent event);

}
