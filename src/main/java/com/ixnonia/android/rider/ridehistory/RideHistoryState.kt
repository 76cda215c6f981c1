/*
 * Holds the ride history screen state: a single load-rides state that starts as Idle.
 */
package com.ixnonia.android.rider.ridehistory

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide

data class RideHistoryState constructor(
    var loadRidesState: LoadRidesState = LoadRidesState.Idle()
) {
    sealed class LoadRidesState {
        data class Success(val rides: List<OnDemandRide>) : LoadRidesState()
        /**
         * A failure carries only a category, not message text.
         */
        data class Failure(val messageType: FailureType) : LoadRidesState() {
            enum class FailureType {
                NOT_LOGGED_IN,
                API_ERROR
            }
        }

        /**
         * Idle and Loading carry no data, so equality and hash depend only on type. Two separate
         * instances therefore compare equal.
         */
        class Idle : LoadRidesState() {
            override fun equals(other: Any?): Boolean = other is Idle

            override fun hashCode(): Int = Idle::class.java.hashCode()
        }

        class Loading : LoadRidesState() {
            override fun equals(other: Any?): Boolean = other is Loading

            override fun hashCode(): Int = Loading::class.java.hashCode()
        }
    }
}
