/*
 * Only Success carries data. The other three states hold nothing, so each overrides equals and
 * hashCode so that all of its instances count as equal.
 */
package com.ixnonia.android.rider.data

import com.ixnonia.android.rider.api.ixnonia.response.RideEstimate

/**
 * A sealed class modeling the state of loading a [RideEstimate].
 */
sealed class LoadRideEstimateState {

    data class Success(val estimate: RideEstimate) : LoadRideEstimateState()

    class Loading : LoadRideEstimateState() {
        /**
         * Any two Loading instances compare equal, so a new instance matches an earlier one.
         */
        override fun equals(other: Any?): Boolean {
            return other != null && other is Loading
        }

        override fun hashCode(): Int {
            // Hashing the class object gives every instance the same hash, which agrees with
            // equals.
            return Loading::class.java.hashCode()
        }
    }

    class Failure : LoadRideEstimateState() {
        override fun equals(other: Any?): Boolean {
            return other != null && other is Failure
        }

        override fun hashCode(): Int {
            return Failure::class.java.hashCode()
        }
    }

    class NotLoaded : LoadRideEstimateState() {
        override fun equals(other: Any?): Boolean {
            return other != null && other is NotLoaded
        }

        override fun hashCode(): Int {
            return NotLoaded::class.java.hashCode()
        }
    }
}
