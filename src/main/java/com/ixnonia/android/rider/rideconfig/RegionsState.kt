/*
 * Sealed set of states for a regions load: three payload-free states and a success carrying the
 * loaded regions and bounds.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.data.RegionsAndBounds

sealed class RegionsState {
    /**
     * Any two Idle instances are equal and hash alike, whatever their identity; Loading and
     * Cancelled follow the same rule.
     */
    class Idle : RegionsState() {
        override fun equals(other: Any?): Boolean = other is Idle
        override fun hashCode(): Int = Idle::class.java.hashCode()
    }
    class Loading : RegionsState() {
        override fun equals(other: Any?): Boolean = other is Loading
        override fun hashCode(): Int = Loading::class.java.hashCode()
    }
    class Cancelled : RegionsState() {
        override fun equals(other: Any?): Boolean = other is Cancelled
        override fun hashCode(): Int = Cancelled::class.java.hashCode()
    }
    data class Success(val regionsAndBounds: RegionsAndBounds) : RegionsState()
}
