/*
 * Completes an add request for the store. When the response has a body, it builds a local entry
 * from the server's notification id plus the route, stop and duration kept from the request. The
 * entry is appended and the whole list is republished. A failure adds nothing.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.data.StopArrivalNotification
import com.ixnonia.android.rider.data.StopArrivalNotificationResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ArrivalNotificationPostCallback(
    val routeId: Int,
    val stopId: Int,
    val duration: Int,
    val store: StopArrivalNotificationStore
) : Callback<StopArrivalNotificationResponse> {
    override fun onResponse(call: Call<StopArrivalNotificationResponse>, response: Response<StopArrivalNotificationResponse>) {
        response.body()?.let {
            val notification = StopArrivalNotification(it.notificationId, routeId, stopId, duration)
            store.notifications.add(notification)
            store.updates.onNext(store.notifications)
        }
    }

    override fun onFailure(call: Call<StopArrivalNotificationResponse>, t: Throwable) {
    }
}
