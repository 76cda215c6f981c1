/*
 * Pairs a ride stop with flags saying whether it may be chosen as pickup, dropoff, or both.
 */
package com.ixnonia.android.rider.rideconfig

data class SelectedPudoLocation(val location: RideStop, val allowedPudoSelection: AllowedPudoSelection) {
    /**
     * The flags are var, so changing one changes this object's equality and hash code.
     */
    data class AllowedPudoSelection(var pickup: Boolean, var dropoff: Boolean)
}
