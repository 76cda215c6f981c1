/*
 * Sealed set of states for the ride configuration flow. The payload-free states (Idle, Loading,
 * Initial, Cancelled, Dismissed) compare equal by type alone. Each data-class state carries what
 * its step needs: a dialog message, pickup or confirmation params, a wait time, a token transit
 * account id, a fare total, an agency name, or the launch info for ride details.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationParams
import com.ixnonia.android.rider.rideconfig.confirmpickup.PickupParams
import com.ixnonia.android.rider.ridedetail.RideDetailLaunchInfo

sealed class RideConfigState {
    class Idle : RideConfigState() {
        override fun equals(other: Any?): Boolean = other is Idle
        override fun hashCode(): Int = Idle::class.java.hashCode()
    }
    class Loading : RideConfigState() {
        override fun equals(other: Any?): Boolean = other is Loading
        override fun hashCode(): Int = Loading::class.java.hashCode()
    }
    /** A booking is under way on the server. */
    class Initial : RideConfigState() {
        override fun equals(other: Any?): Boolean = other is Initial
        override fun hashCode(): Int = Initial::class.java.hashCode()
    }
    class Cancelled : RideConfigState() {
        override fun equals(other: Any?): Boolean = other is Cancelled
        override fun hashCode(): Int = Cancelled::class.java.hashCode()
    }
    data class Failure(val message: OnDemandDialogs.OnDemandDialogMessage) : RideConfigState()
    data class ConfirmPickup(val params: PickupParams) : RideConfigState()
    data class ConfirmRideDetails(val params: RideConfirmationParams) : RideConfigState()
    data class ConfirmWaitTime(val waitTimeMinutes: Int) : RideConfigState()

    /**
     * This is the only var property among these states, so reassigning tokenTransitAccountId
     * changes this state's equality and hash code.
     */
    data class ConfirmFare(var tokenTransitAccountId: String) : RideConfigState()
    /**
     * The fare total is held as a String, not as a number.
     */
    data class NeedPayment(val totalFare: String) : RideConfigState()
    data class NeedShibbolethAuth(val agencyName: String) : RideConfigState()
    data class Success(val rideInfo: RideDetailLaunchInfo) : RideConfigState()
    class Dismissed : RideConfigState() {
        override fun equals(other: Any?): Boolean = other is Dismissed
        override fun hashCode(): Int = Dismissed::class.java.hashCode()
    }
}
