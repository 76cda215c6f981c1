package com.ixnonia.android.rider.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The app's access to the system's notifications.
 */
class NotificationUtils(private val context: Context) {

    /**
     * False when the user has blocked the app's notifications (or not granted them, from API 33).
     */
    fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
