package com.ixnonia.android.rider.notifications

import android.app.NotificationManager
import android.content.Context
import com.ixnonia.android.rider.R

/**
 * Registers the notification channels the app posts to. Creating a channel that exists already
 * only updates its name.
 */
class NotificationChannelUtil(private val context: Context) {

    fun createChannels() {
        val channel = ChannelUtils.createChannel(
            CHANNEL_IN_TRIP,
            context.getString(R.string.notification_channel_in_trip),
        )
        LockscreenChannelConfigurator.configureLockscreen(channel)
        VibrationChannelConfigurator.configureVibration(channel)
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    companion object {
        const val CHANNEL_IN_TRIP = "CHANNEL_IN_TRIP"
    }
}
