// Stand-in for the token part of Firebase Cloud Messaging (firebase-messaging's
// FirebaseMessaging), whose getToken() registers the device with Google's servers and can't run
// here. It answers one token per process, made on the device, with only the members the app calls;
// the rest of firebase-messaging (FirebaseMessagingService, RemoteMessage) is the real library.
// Of the real class's other members, the library's own classes call them only from the real
// FirebaseMessaging (SyncTask, TopicsSubscriber) and from MessagingAnalytics when a manifest turns
// on delivery-metrics export, which this app does not: the messaging service's path reaches none.
// The real class can't stay behind it here: it needs a FirebaseApp, which FirebaseInitProvider
// makes on a device but the Robolectric host never does (it runs no manifest providers), and
// FirebaseApp's process-wide instance would outlive each test's application.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val token = "local-" + UUID.randomUUID()

    fun getToken(): Task<String> = Tasks.forResult(token)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
