package location

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * A position of the user, as the location sources emit it.
 */
data class UserLocation(val latitude: Double, val longitude: Double) {

    constructor(location: Location) : this(location.latitude, location.longitude)

    val latLng: LatLng
        get() = LatLng(latitude, longitude)
}
