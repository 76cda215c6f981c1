package com.ixnonia.android.rider.notifications

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ixnonia.android.rider.R

/**
 * The app's access to the system's notifications.
 */
class NotificationUtils(private val context: Context) {

    /**
     * False when the user has blocked the app's notifications (or not granted them, from API 33).
     */
    fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Posts a notification on [channelId] that opens [pendingIntent] and goes away when tapped. A
     * later one with the same [id] replaces it.
     */
    fun showNotification(
        id: Int,
        channelId: String,
        title: String,
        description: String,
        highPriority: Boolean,
        pendingIntent: PendingIntent
    ) {
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_bus)
            .setContentTitle(title)
            .setContentText(description)
            .setPriority(if (highPriority) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }

    /**
     * Removes notification [id]; [target] names the screen it opens, which the id alone already
     * tells apart.
     */
    fun cancelNotification(id: Int, target: Class<*>) {
        NotificationManagerCompat.from(context).cancel(id)
    }
}
