/*
 * Holds only the integer id of an arrival notification to delete.
 */
package com.ixnonia.android.rider.api.ixnonia.request

data class ArrivalNotificationDeleteRequest(
    val notificationId: Int
)
