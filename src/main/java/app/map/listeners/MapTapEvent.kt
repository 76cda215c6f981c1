package app.map.listeners

import android.graphics.Point
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng

/**
 * One tap on a map: where it fell on the map and on the screen, with the map's projection at that
 * moment (a snapshot; it does not follow later camera moves).
 */
data class MapTapEvent(
    val latLng: LatLng,
    val projection: Projection,
    val point: Point
)
