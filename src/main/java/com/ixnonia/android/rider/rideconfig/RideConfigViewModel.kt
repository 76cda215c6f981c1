/*
 * Holds one immutable snapshot of what the ride configuration screen shows: address texts, colours
 * as Int values, switch and banner visibilities, accessibility descriptions, a passenger-count
 * drawable, the book button's own view model, and map data such as markers, bounds and
 * coordinates. Map fields may be absent, as null or as an empty Optional.
 */
package com.ixnonia.android.rider.rideconfig

import android.graphics.drawable.Drawable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixnonia.android.rider.data.RegionsAndBounds
import com.ixnonia.android.rider.util.Optional

/**
 * Most fields are val, so a new state comes from copy(). The var showElectionInfoButton changes
 * equals and hashCode when reassigned. Because passengerCountOptions follows defaulted parameters,
 * callers that skip those defaults must use named arguments.
 */
data class RideConfigViewModel(
    val pickupText: String,
    val dropoffText: String,

    val pickupMarkerText: String,
    val pickupMarkerContentDescription: String,

    val pickupIconColor: Int,
    val pickupIconContrastingColor: Int,

    val dropoffIconColor: Int,
    val dropoffIconContrastingColor: Int,

    val serviceColor: Int,
    val serviceContrastingColor: Int,

    val dropoffMarkerColor: Int,
    val dropoffMarkerContrastingColor: Int,
    val dropoffMarkerText: String,
    val dropoffMarkerContentDescription: String,

    val passengerCountIcon: Drawable,
    val passengerCountText: String,

    val wheelChairRequired: Boolean,
    val wheelchairRequiredSwitchVisibility: Int,
    val wheelchairRequiredContentDescription: String,

    val bicycleRequired: Boolean,
    val bicycleRequiredSwitchVisibility: Int,
    val bicycleRequiredContentDescription: String,

    val bookRideButtonViewModel: BookRideButtonViewModel,

    val serviceStatusText: String,
    val serviceStatusVisibility: Int,

    val serviceAnnouncementCheetoText: String,
    val serviceAnnouncementCheetoVisibility: Int,
    val serviceAnnouncementCheetoBackgroundColor: Int,
    val serviceAnnouncementCheetoForegroundColor: Int,

    val agencyAddressMarkers: List<AgencyAddressAndMarkerOptions>,

    val selectedPudoLocation: SelectedPudoLocation? = null,

    val mapBounds: MapBounds? = null,
    val pickupLatLng: LatLng? = null,
    val dropoffLatLng: LatLng? = null,
    val selectedAgencyAddressMarker: Optional<MarkerOptions>,
    val serviceRegion: RegionsAndBounds? = null,

    /**
     * Show the "election info" button in the ride config view.
     */
    var showElectionInfoButton: Boolean = false,

    val passengerCountOptions: List<Int>
)
