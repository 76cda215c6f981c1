// Piece of NotificationHandler (src/main/java/.../notifications/NotificationHandler.kt). What waits
// here, and why:
// - the ride update kind: a message with "rideId" and "agencyName" opens that ride's detail screen,
//   which is not built yet (RideDetailActivity; Navigator.openRideDetail waits in
//   util/Navigator.2.kt with the same "ride_info" extra). Until then such a message shows nothing.
//   The branch goes into handleMessage's `when`, after the announcement's; the function goes after
//   showAnnouncement; its channel goes into NotificationChannelUtil (constant and createChannels
//   line) with a string notification_channel_ride_updates ("Ride updates") in strings_push.xml.
package com.ixnonia.android.rider.notifications

import com.ixnonia.android.rider.ridedetail.RideDetailActivity
import com.ixnonia.android.rider.ridedetail.RideDetailLaunchInfo

class NotificationHandler {

    fun handleMessage(message: RemoteMessage) {
        val rideId = data["rideId"]
        val agencyName = data["agencyName"]
        when {
            rideId != null && agencyName != null -> showRideUpdate(rideId, agencyName, title, body)
        }
    }

    private fun showRideUpdate(rideId: String, agencyName: String, title: String, body: String) {
        val intent = Intent(context, RideDetailActivity::class.java)
            .putExtra("ride_info", RideDetailLaunchInfo(rideId, agencyName))
        show(rideId.hashCode(), NotificationChannelUtil.CHANNEL_RIDE_UPDATES, title, body, true, intent)
    }
}

class NotificationChannelUtil {
    fun createChannels() {
        createChannel(CHANNEL_RIDE_UPDATES, R.string.notification_channel_ride_updates)
    }

    companion object {
        const val CHANNEL_RIDE_UPDATES = "CHANNEL_RIDE_UPDATES"
    }
}
