// Stand-in for the fence types of Google's Awareness API (play-services-awareness), which the
// registry does not serve; see com.google.android.gms.awareness.Awareness in stubs/.
package com.google.android.gms.awareness.fence

import android.app.PendingIntent
import android.content.Intent
import android.location.Location

abstract class AwarenessFence

/** A circle of radiusMeters around a point, true on entering it. */
class LocationFence private constructor(
    private val latitude: Double,
    private val longitude: Double,
    private val radiusMeters: Double
) : AwarenessFence() {

    fun contains(location: Location): Boolean {
        val distance = FloatArray(1)
        Location.distanceBetween(latitude, longitude, location.latitude, location.longitude, distance)
        return distance[0] <= radiusMeters
    }

    companion object {
        @JvmStatic
        fun entering(latitude: Double, longitude: Double, radiusMeters: Double): AwarenessFence =
            LocationFence(latitude, longitude, radiusMeters)
    }
}

class FenceUpdateRequest private constructor(
    val additions: List<Triple<String, AwarenessFence, PendingIntent>>,
    val removals: List<String>
) {
    class Builder {
        private val additions = mutableListOf<Triple<String, AwarenessFence, PendingIntent>>()
        private val removals = mutableListOf<String>()

        fun addFence(key: String, fence: AwarenessFence, intent: PendingIntent) = apply { additions += Triple(key, fence, intent) }

        fun removeFence(key: String) = apply { removals += key }

        fun build() = FenceUpdateRequest(additions.toList(), removals.toList())
    }
}

/** A fence's state as its broadcast carries it. */
class FenceState private constructor(val fenceKey: String, val currentState: Int) {
    companion object {
        const val UNKNOWN = 0
        const val FALSE = 1
        const val TRUE = 2
        private const val EXTRA_KEY = "com.google.android.gms.awareness.fence.KEY"
        private const val EXTRA_STATE = "com.google.android.gms.awareness.fence.STATE"

        @JvmStatic
        fun extract(intent: Intent): FenceState =
            FenceState(intent.getStringExtra(EXTRA_KEY) ?: "", intent.getIntExtra(EXTRA_STATE, UNKNOWN))

        /** The extras the fence client fills into a fence's intent when it sends it. */
        internal fun fillIn(key: String, state: Int): Intent =
            Intent().putExtra(EXTRA_KEY, key).putExtra(EXTRA_STATE, state)
    }
}
