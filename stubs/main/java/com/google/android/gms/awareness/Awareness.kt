// Stand-in for Google's Awareness API (play-services-awareness), which the registry does not serve
// and which needs Google Play services. Only location fences that fire on entering a circle, with
// only the members the app calls: the fence client watches Android's LocationManager (which a
// Robolectric run drives through ShadowLocationManager) and sends a fence's PendingIntent when a
// location first falls inside its circle, with the fence's key and state filled into its intent
// (read back with FenceState.extract).
package com.google.android.gms.awareness

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.awareness.fence.FenceState
import com.google.android.gms.awareness.fence.FenceUpdateRequest
import com.google.android.gms.awareness.fence.LocationFence
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Awareness {
    private val clients = mutableMapOf<Context, FenceClient>()

    /** One client per application, so every caller sees the same fences. */
    @JvmStatic
    fun getFenceClient(context: Context): FenceClient =
        clients.getOrPut(context.applicationContext) { FenceClient(context.applicationContext) }
}

@SuppressLint("MissingPermission")
class FenceClient internal constructor(private val context: Context) {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val fences = mutableMapOf<String, LocationListener>()

    fun updateFences(request: FenceUpdateRequest): Task<Void> {
        request.removals.forEach(::remove)
        request.additions.forEach { (key, fence, intent) ->
            remove(key)
            val listener = EnteringListener(context, key, fence as LocationFence, intent)
            fences[key] = listener
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        }
        return Tasks.forResult(null)
    }

    private fun remove(key: String) {
        fences.remove(key)?.let { locationManager.removeUpdates(it) }
    }

    private class EnteringListener(
        private val context: Context,
        private val key: String,
        private val fence: LocationFence,
        private val intent: PendingIntent
    ) :
        LocationListener {
        private var inside = false

        override fun onLocationChanged(location: Location) {
            val nowInside = fence.contains(location)
            if (nowInside && !inside) intent.send(context, 0, FenceState.fillIn(key, FenceState.TRUE))
            inside = nowInside
        }
    }
}
