/*
 * Keeps the local list of stop arrival notifications and publishes it on a subject whenever it
 * changes. Adding and loading first fetch the device push token, then call the API. The Retrofit
 * callbacks write the result into this store and emit. Deleting emits only after a successful
 * response. Clearing for a stop changes only local data.
 */
package com.ixnonia.android.rider.sources

import android.os.Bundle
import com.ixnonia.android.rider.api.ixnonia.request.ArrivalNotificationDeleteRequest
import com.ixnonia.android.rider.api.ixnonia.request.ArrivalNotificationPostRequest
import com.ixnonia.android.rider.dashboard.DashboardView
import com.ixnonia.android.rider.data.StopArrivalNotification
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.PushTokenProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import translocapi.IxnoniaApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A store for [StopArrivalNotification] objects that come from the API.
 */
@Singleton
class StopArrivalNotificationStore @Inject constructor(
    private val api: IxnoniaApi,
    private val logger: AnalyticsEventLogger,
    private val firebaseUtil: PushTokenProvider
) {

    /**
     * Emits the same list object that notifications holds, so a list a subscriber keeps also shows
     * later in-place adds and removals.
     */
    internal val updates = PublishSubject.create<List<StopArrivalNotification>>()
    /**
     * The first subscriber connects the replay, and doOnLifecycle runs refresh() on that
     * connection. Later subscribers share it and get the lists already emitted. After all of them
     * dispose, the next subscriber reconnects and refreshes again.
     */
    val notificationUpdates: Observable<List<StopArrivalNotification>> = updates
            .doOnLifecycle(Consumer<Disposable> { refresh() }, Functions.EMPTY_ACTION)
            .replay()
            .refCount()

    // NOTE: List implementation is not thread-safe
    var notifications: MutableList<StopArrivalNotification> = mutableListOf()

    /**
     * The post waits for the asynchronous push token. The list changes only after the server
     * answers with a body.
     */
    fun addArrivalNotification(routeId: Int, stopId: Int, duration: Int, didClickFromSearch: Boolean?) {
        firebaseUtil.fetchPushToken { deviceToken ->
            postArrivalNotification(didClickFromSearch, routeId, stopId, duration, deviceToken)
        }
    }

    private fun postArrivalNotification(
        didClickFromSearch: Boolean?,
        routeId: Int,
        stopId: Int,
        duration: Int,
        deviceToken: String
    ) {
        // Only an explicit false selects the ME tab. Both null and true select ROUTES.
        val tab =
            if (didClickFromSearch == false) DashboardView.Tab.ME.key
            else DashboardView.Tab.ROUTES.key

        val params = Bundle()
            .apply {
                putInt(AnalyticsEventLogger.AnalyticsParam.NOTIFICATION_STOP_ARRIVAL_DURATION.paramName, duration)
                putInt(AnalyticsEventLogger.AnalyticsParam.STOP_ID.paramName, stopId)
                putInt(AnalyticsEventLogger.AnalyticsParam.ROUTE_ID.paramName, routeId)
                putString(AnalyticsEventLogger.AnalyticsParam.TAB.paramName, tab)
            }
        // The event is logged before the request is sent, so it is recorded even if the post later
        // fails.
        logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.NOTIFICATION_STOP_ARRIVAL_SET, params)

        api.postArrivalNotification(ArrivalNotificationPostRequest(deviceToken, routeId, stopId, duration))
            .enqueue(ArrivalNotificationPostCallback(routeId, stopId, duration, this))
    }

    /**
     * Deletes by server id alone, with no device token. The local removal is left to the callback
     * below.
     */
    fun deleteArrivalNotification(notificationId: Int) {
        val arrivalNotificationDeleteRequest =
            ArrivalNotificationDeleteRequest(notificationId)

        api.deleteArrivalNotification(arrivalNotificationDeleteRequest)
            .enqueue(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    // Only a 2xx response removes every local entry with this id. On an error
                    // status or a network failure the list is left unchanged.
                    if (response.isSuccessful) {
                        notifications.removeAll { it.id == notificationId }
                        updates.onNext(notifications)
                    }

                }

                override fun onFailure(call: Call<Unit>, t: Throwable) {
                }
            })
    }

    /**
     * Makes no API call. It removes every entry whose route and stop ids both match, and it emits
     * even when nothing was removed.
     */
    fun clearForStop(routeId: Int, stopId: Int) {
        notifications.removeAll { matchesStop(routeId, stopId, it) }
        updates.onNext(notifications)
    }

    /**
     * The fetch callback replaces the whole list rather than merging, so local entries missing
     * from the response are dropped.
     */
    private fun loadNotifications(deviceToken: String) {
        api.getArrivalNotifications(deviceToken)
            .enqueue(ArrivalNotificationFetchCallback(this))
    }

    /**
     * Runs when notificationUpdates connects. Loading waits for the push token, because the list
     * request is keyed by it.
     */
    private fun refresh() {
        firebaseUtil.fetchPushToken { deviceToken -> loadNotifications(deviceToken) }
    }

}

/**
 * File-private helper. A match needs both the route id and the stop id to be equal.
 */
private fun matchesStop(routeId: Int, stopId: Int, it: StopArrivalNotification) =
        it.routeId == routeId &&
        it.stopId == stopId
