package location

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * A position of the user, as the location sources emit it.
 */
data class UserLocation(val latitude: Double, val longitude: Double, val accuracy: Float = 0f) {

    constructor(location: Location) : this(location.latitude, location.longitude, location.accuracy)

    val latLng: LatLng
        get() = LatLng(latitude, longitude)
}
