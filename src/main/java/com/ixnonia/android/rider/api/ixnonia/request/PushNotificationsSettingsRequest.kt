/*
 * Turns push notifications on or off for one device token, with the type set to fcm and the
 * product to ondemand by default.
 */
package com.ixnonia.android.rider.api.ixnonia.request

data class PushNotificationsSettingsRequest(
    val allow: Boolean,
    val device_token: String,
    val type: String = TYPE_FIREBASE_CLOUD_MESSAGING,
    val product: String = PRODUCT_ONDEMAND
) {
    companion object {
        private const val TYPE_FIREBASE_CLOUD_MESSAGING = "fcm"
        private const val PRODUCT_ONDEMAND = "ondemand"
    }
}
