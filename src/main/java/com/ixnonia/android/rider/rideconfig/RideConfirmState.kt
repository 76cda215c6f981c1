/*
 * Tracks whether a ride needs confirmation: idle, awaiting confirmation with a wait time in
 * minutes, or dismissed.
 */
package com.ixnonia.android.rider.rideconfig

sealed class RideConfirmState {
    /**
     * Idle and Dismissed compare equal across instances and hash by their class.
     */
    class Idle : RideConfirmState() {
        override fun equals(other: Any?): Boolean = other is Idle

        override fun hashCode(): Int = Idle::class.java.hashCode()
    }

    data class NeedsConfirmation(val waitTimeMinutes: Int) : RideConfirmState()

    class Dismissed : RideConfirmState() {
        override fun equals(other: Any?): Boolean = other is Dismissed

        override fun hashCode(): Int = Dismissed::class.java.hashCode()
    }
}
