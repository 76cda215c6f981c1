/*
 * Mutable notification record for a route and stop; Gson maps its id field to the JSON key
 * notification_id.
 */
package com.ixnonia.android.rider.data

import com.google.gson.annotations.SerializedName

data class StopArrivalNotification(
    @SerializedName("notification_id")
    var id: Int,
    var routeId: Int,
    var stopId: Int,
    var notifyDuration: Int
)
