package com.ixnonia.android.rider.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The app's Firebase Cloud Messaging service: push messages and new push tokens go to
 * [NotificationHandler].
 */
class FirebaseNotificationService : FirebaseMessagingService() {

    @Inject
    lateinit var notificationHandler: NotificationHandler

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        notificationHandler.handleMessage(message)
    }

    override fun onNewToken(token: String) {
        notificationHandler.onNewToken(token)
    }
}
