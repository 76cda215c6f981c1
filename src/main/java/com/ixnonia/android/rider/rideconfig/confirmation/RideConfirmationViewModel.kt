/*
 * Immutable bundle of resolved strings, color ints and visibility values that
 * RideConfirmationView.bind copies into widgets. The visibility fields are assigned directly to
 * View.visibility, and the color fields are used as a background tint and a text color.
 */
package com.ixnonia.android.rider.rideconfig.confirmation

data class RideConfirmationViewModel(
    val buttonSubtitle: String,
    val confirmationButtonBackgroundColor: Int,
    val confirmationButtonTextColor: Int,
    val pickupLocationName: String,
    val pickupLocationAddress: String,
    val dropoffLocationName: String,
    val dropoffLocationAddress: String,
    val passengerCountText: String,
    val wheelchairAccommodationText: String,
    val bicycleAccommodationText: String,
    val pickupAddressLineVisibility: Int,
    val dropoffAddressLineVisibility: Int,
    val bicycleAccommodationVisibility: Int,
    val wheelchairAccommodationVisibility: Int,
    val requestedPickupTime: String,
    val requestedPickupDate: String,
    val pickupDateVisibility: Int
)
