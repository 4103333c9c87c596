/*
 * Receives system callbacks when notifications are posted or removed. Each handler skips a null
 * notification and otherwise reads the notification's package name into a local value.
 */
package com.obvelia.details.extra.services.listeners

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

class NotificationListener : NotificationListenerService() {
    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        sbn?.let {
            val packageName = it.packageName
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        sbn?.let {
            val packageName = it.packageName
        }
    }
}
