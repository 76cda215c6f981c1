/*
 * Mutable data class wrapping a single notification id.
 */
package com.ixnonia.android.rider.data

data class StopArrivalNotificationResponse(var notificationId: Int)
