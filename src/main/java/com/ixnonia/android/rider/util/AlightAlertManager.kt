/*
 * Shows a one-time notification when the rider enters a RADIUS_METERS circle around an alighting
 * stop. scheduleAlightAlert checks location permission, reserves a notification id, swaps in a
 * fresh FenceReceiver and registers a geofence under the shared FENCE_KEY. On entry, the receiver
 * posts the notification and removes the fence. cancelAll clears both the ids and the receiver, so
 * ids start again from the base value.
 */
package com.ixnonia.android.rider.util

import android.Manifest
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.awareness.fence.FenceState
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.data.AlightInfo
import com.ixnonia.android.rider.notifications.NotificationUtils
import app.di.DefaultQualifier
import app.di.FeatureScope
import java.lang.ref.WeakReference
import javax.inject.Inject

@FeatureScope
class AlightAlertManager @Inject constructor(
    @DefaultQualifier
    context: Context,
    private val awarenessUtil: GeofenceManager,
    private val notificationUtils: NotificationUtils,
    private val permissionUtils: PermissionChecker,
    private val stringFormatUtils: LocalizedFormatter
) {

    /**
     * Reads the title, description, id and priority from the intent extras; when they are absent
     * it falls back to empty text, the base id and normal priority.
     */
    inner class FenceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val fenceState = FenceState.extract(intent)

            // Acts only on entry into this manager's own fence; other fence keys and states are
            // ignored.
            if (fenceState.fenceKey == FENCE_KEY && fenceState.currentState == FenceState.TRUE) {

                val title = intent.getStringExtra("KEY_TITLE") ?: ""

                val description = intent.getStringExtra("KEY_DESCRIPTION") ?: ""

                val notificationId = intent.getIntExtra("KEY_ID", 823629)

                val highPriority =
                    intent.getBooleanExtra("KEY_HIGH_PRIORITY", false)

                val notificationIntent = Intent(context, DashboardActivity::class.java)

                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                notificationUtils.showNotification(
                    notificationId,
                    "CHANNEL_IN_TRIP",
                    title,
                    description,
                    highPriority,
                    pendingIntent
                )
                // Removing the fence after the first entry keeps the alert from repeating on later
                // entries.
                awarenessUtil.unregisterGeofence(FENCE_KEY)
            }
        }
    }

    private var receiver: FenceReceiver? = null

    /**
     * Weak so this object does not keep the context alive; once the context is collected,
     * receivers are neither registered nor unregistered.
     */
    private val weakContext = WeakReference(context)

    val notificationIds = ArrayList<Int>()

    /**
     * Cancels every notification id handed out so far and detaches the receiver; with nothing
     * scheduled it just clears empty state.
     */
    fun cancelAll() {
        notificationIds.forEach {
            notificationUtils.cancelNotification(it, DashboardActivity::class.java)
        }
        notificationIds.clear()
        receiver?.let {
            weakContext.get()?.unregisterReceiver(it)
        }
        receiver = null
    }

    fun scheduleAlightAlert(alightInfo: AlightInfo) {
        // Either fine or coarse permission is enough; with neither, no id is reserved and nothing
        // is registered.
        if (!permissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            && !permissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            return
        }

        // Notification ids are counted up from a fixed base value.
        val id = notificationIds.size + 823629

        // Example: with two ids already issued, this call gets base plus 2, and cancelAll can
        // later cancel it.
        notificationIds.add(id)

        val title = stringFormatUtils.getResourceString(R.string.lib_instant_grat_alight_alert_title)
        val body = stringFormatUtils.getFormattedString(
            R.string.lib_instant_grat_notification_body,
            alightInfo.vehicleName,
            alightInfo.stopName
        )

        // Unregistering the previous receiver first leaves only one receiver listening for
        // FENCE_ACTION.
        receiver?.let {
            weakContext.get()?.unregisterReceiver(it)
        }
        receiver = FenceReceiver().also { f ->
            weakContext.get()?.let { context ->
                ContextCompat.registerReceiver(
                    context,
                    f,
                    IntentFilter(FENCE_ACTION),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        }
        // Every alert uses the same FENCE_KEY, so a new call reuses the fence key of any earlier
        // alert.
        awarenessUtil.registerGeofence(
            FENCE_KEY,
            alightInfo.arrivalLatLng,
            RADIUS_METERS,
            id,
            title,
            body,
            true,
            FENCE_ACTION
        )
    }

    companion object {
        const val FENCE_KEY = "ENTERING_FENCE_KEY"
        const val FENCE_ACTION = "FENCE_INTENT_ACTION"
        const val RADIUS_METERS = 500.0
    }
}
