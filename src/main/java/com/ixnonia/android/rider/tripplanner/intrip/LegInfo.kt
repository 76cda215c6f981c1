package com.ixnonia.android.rider.tripplanner.intrip

import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.api.ixnonia.response.Mode

/**
 * What the leg instruction bar shows for the leg a step belongs to: the leg's mode, a
 * description, its color, a time text and how far along the leg the step is (0 to 1).
 * Fields are public so the Java in-trip model reads them directly.
 */
class LegInfo {
    /** Null until set; a step whose info has no mode gets no marker. */
    @JvmField var mode: Mode? = null
    @JvmField var percentComplete: Float = 0f
    @JvmField var endPosition: LatLng? = null
    @JvmField var description: String? = null
    @JvmField var color: Int = 0
    @JvmField var timeDescription: String? = null
}
