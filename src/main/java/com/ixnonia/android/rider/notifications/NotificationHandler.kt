package com.ixnonia.android.rider.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetail
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity
import com.ixnonia.android.rider.api.ixnonia.request.PushNotificationsSettingsRequest
import com.ixnonia.android.rider.routedetail.RouteDetailActivity
import com.ixnonia.android.rider.sources.StopArrivalNotificationStore
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.util.TokenManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import translocapi.IxnoniaApi

/**
 * Handles what Firebase Cloud Messaging delivers to the app: each push message becomes a
 * notification on its channel that opens the screen the message is about, and a new push token is
 * registered for the signed-in rider.
 *
 * A message says what it is about by its data: "routeId" and "stopId" for a stop arrival alert,
 * "announcementId" for an announcement; "title" and "body" are the notification's text. A message
 * about nothing the app shows is dropped.
 */
class NotificationHandler(
    private val context: Context,
    private val api: IxnoniaApi,
    private val authUtil: TokenManager,
    private val notificationUtils: NotificationUtils,
    private val arrivalNotificationStore: StopArrivalNotificationStore
) {

    fun handleMessage(message: RemoteMessage) {
        val data = message.data
        val title = data["title"] ?: ""
        val body = data["body"] ?: ""
        val routeId = data["routeId"]?.toIntOrNull()
        val stopId = data["stopId"]?.toIntOrNull()
        val announcementId = data["announcementId"]
        when {
            routeId != null && stopId != null -> showArrivalAlert(routeId, stopId, title, body)
            announcementId != null -> showAnnouncement(announcementId, title, body, data)
        }
    }

    /**
     * A stop arrival alert fires once and the server drops it then, so it leaves the local list of
     * the rider's alerts too. The notification opens the route with the stop selected.
     */
    private fun showArrivalAlert(routeId: Int, stopId: Int, title: String, body: String) {
        arrivalNotificationStore.clearForStop(routeId, stopId)
        val intent = Intent(context, RouteDetailActivity::class.java)
            .putExtra(RouteDetailActivity.ROUTE_ID_KEY, routeId)
            // The route's own stop (its raw id and name) is looked up by this id once the route loads.
            .putExtra(RouteDetailActivity.STOP_ID_AND_NAME_KEY, StopSelectionSource.StopIdAndName(stopId, -1, ""))
        show("$routeId/$stopId".hashCode(), NotificationChannelUtil.CHANNEL_STOP_ARRIVALS, title, body, true, intent)
    }

    private fun showAnnouncement(announcementId: String, title: String, body: String, data: Map<String, String>) {
        val urgent = data["urgent"].toBoolean()
        val detail = AnnouncementDetail(announcementId, title, data["postedBy"] ?: "", urgent, body)
        val intent = Intent(context, AnnouncementDetailActivity::class.java)
            .putExtra(AnnouncementDetailActivity.ANNOUNCEMENT_DETAIL_EXTRA, detail)
        show(announcementId.hashCode(), NotificationChannelUtil.CHANNEL_ANNOUNCEMENTS, title, body, urgent, intent)
    }

    /**
     * One notification per subject: a later message about the same stop or announcement replaces
     * the earlier one, and the id keeps each notification's intent apart.
     */
    private fun show(id: Int, channelId: String, title: String, body: String, highPriority: Boolean, intent: Intent) {
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        notificationUtils.showNotification(id, channelId, title, body, highPriority, pendingIntent)
    }

    /**
     * Only a signed-in rider's token goes to the server; without a session, signing in sends it.
     */
    fun onNewToken(pushToken: String) {
        val authToken = authUtil.token
        if (authToken != "") {
            api.updatePushNotificationsSettings(authToken, PushNotificationsSettingsRequest(true, pushToken))
                .enqueue(IgnoredResult)
        }
    }

    /**
     * The next new token or sign-in sends the token again, so the outcome is not acted on.
     */
    private object IgnoredResult : Callback<Unit> {
        override fun onResponse(call: Call<Unit>, response: Response<Unit>) = Unit

        override fun onFailure(call: Call<Unit>, t: Throwable) = Unit
    }
}
