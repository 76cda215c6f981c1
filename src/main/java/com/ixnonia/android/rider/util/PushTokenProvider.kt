/*
 * Asks Firebase Messaging for the device's push token and passes it to the callback
 * asynchronously.
 */
package com.ixnonia.android.rider.util

import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

class PushTokenProvider @Inject constructor() {

    fun fetchPushToken(func: (String) -> Unit) {
        // Only a success listener is attached, so func is called only for a non-null token and is
        // not called when the request fails.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener { token: String? ->
            if (token != null) {
                func(token)
            }
        }
    }
}
