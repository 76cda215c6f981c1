package com.ixnonia.android.rider.ridedetail

import android.graphics.drawable.Drawable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixnonia.android.rider.card.ondemandride.RideCardViewModel

/**
 * Display state for the ride detail screen.
 */
data class RideDetailViewState(

    /** Properties of the ride card. */
    val rideCardViewModel: RideCardViewModel,

    /** Pickup stop marker configuration properties. */
    val pickupLatLng: LatLng?,
    val pickupMarkerText: String,
    val pickupMarkerContentDescription: String,
    val pickupMarkerColor: Int,
    val pickupContrastingColor: Int,
    val pickupMarkerInfoIconVisibility: Int,
    val pickupMarkerIsEnabled: Boolean,

    /** Dropoff stop marker configuration properties. */
    val dropoffLatLng: LatLng?,
    val dropoffMarkerText: String,
    val dropoffMarkerContentDescription: String,
    val dropoffMarkerColor: Int,
    val dropoffContrastingColor: Int,
    val dropoffMarkerInfoIconVisibility: Int,
    val dropoffMarkerIsEnabled: Boolean,

    /** Live vehicle properties. */
    val vehicleMarker: MarkerOptions?,

    /** Whether the vehicle marker is shown. */
    val showVehicleMarker: Boolean,

    /** Whether the "my location" indicator is shown on the map. */
    val showMyLocation: Boolean,

    /** Fields specific to the toolbar. */
    /** Whether overflow menu ("3 dots") is shown or not. */
    val showOverflowMenu: Boolean,
    val showCancelOption: Boolean,
    val toolbarBackgroundColor: Int,
    val toolbarForegroundColor: Int,
    val toolbarTitle: String,
    val toolbarAndContactAgencySubtitle: String,

    /** Fields specific to the screen. */
    val nextStopText: String,
    val nextStopVisibility: Int,
    val nextStopAndContactAgencyTextColor: Int,
    val nextStopAndContactAgencyBackgroundColor: Int,
    val nextStopIcon: Drawable?,
    val contactAgencyVisibility: Int,
)
