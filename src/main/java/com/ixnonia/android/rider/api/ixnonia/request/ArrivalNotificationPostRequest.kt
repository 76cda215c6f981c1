/*
 * Asks to notify one device token of arrivals at a stop on a route, for a given duration.
 */
package com.ixnonia.android.rider.api.ixnonia.request

data class ArrivalNotificationPostRequest(
    val deviceToken: String,
    val routeId: Int,
    val stopId: Int,
    val notifyDuration: Int,
    val bindingType: String = TYPE_FIREBASE_CLOUD_MESSAGING
) {
    companion object {
        private const val TYPE_FIREBASE_CLOUD_MESSAGING = "fcm"
    }
}
