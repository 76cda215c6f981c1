/*
 * Handles the store's list request. A non-null body replaces the store's whole list with a mutable
 * copy and publishes it on the updates subject. A null body or a failure changes nothing.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.data.StopArrivalNotification
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ArrivalNotificationFetchCallback(
    val store: StopArrivalNotificationStore
) : Callback<List<StopArrivalNotification>> {
    override fun onResponse(call: Call<List<StopArrivalNotification>>, response: Response<List<StopArrivalNotification>>) {
        response.body()?.let {
            store.notifications = it.toMutableList()
            store.updates.onNext(store.notifications)
        }
    }

    override fun onFailure(call: Call<List<StopArrivalNotification>>, t: Throwable) {
    }

}
