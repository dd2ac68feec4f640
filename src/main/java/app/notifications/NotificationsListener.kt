/*
 * Callback interface that receives a NotificationItem reported as changed.
 */
package app.notifications

import app.notification.NotificationItem

interface NotificationsListener {
    fun onNotificationsChanged(notification: NotificationItem)
}
