package com.ixnonia.android.rider.dashboard.routes

import com.google.android.gms.maps.model.BitmapDescriptor

/**
 * A data class for storing the current selected/unselected stop marker icons.
 *
 * @property[selectedStopId] The stop ID of the most recent stop to be selected
 * @property[unselectedBitmapDescriptor] The marker icon for a stop which is not currently selected
 * @property[selectedBitmapDescriptor] The marker icon for a stop which is currently selected
 */
data class StopMarkerBitmapDescriptors(
    val selectedStopId: Int?,
    var unselectedBitmapDescriptor: BitmapDescriptor,
    var selectedBitmapDescriptor: BitmapDescriptor
)
