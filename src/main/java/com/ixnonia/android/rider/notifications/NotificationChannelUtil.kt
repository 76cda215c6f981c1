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
        createChannel(CHANNEL_IN_TRIP, R.string.notification_channel_in_trip)
        createChannel(CHANNEL_STOP_ARRIVALS, R.string.notification_channel_stop_arrivals)
        createChannel(CHANNEL_ANNOUNCEMENTS, R.string.notification_channel_announcements)
    }

    private fun createChannel(id: String, nameId: Int) {
        val channel = ChannelUtils.createChannel(id, context.getString(nameId))
        LockscreenChannelConfigurator.configureLockscreen(channel)
        VibrationChannelConfigurator.configureVibration(channel)
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    companion object {
        const val CHANNEL_IN_TRIP = "CHANNEL_IN_TRIP"

        /** Push messages (NotificationHandler): stop arrival alerts and announcements. */
        const val CHANNEL_STOP_ARRIVALS = "CHANNEL_STOP_ARRIVALS"
        const val CHANNEL_ANNOUNCEMENTS = "CHANNEL_ANNOUNCEMENTS"
    }
}
