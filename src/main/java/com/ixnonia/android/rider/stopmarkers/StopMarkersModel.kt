/*
 * Holds the current marker list and turns taps into stop selections sent to StopSelectionSource. A
 * marker tap selects by id. A map tap picks the named marker geographically nearest the tap and
 * selects it only if that marker's screen position lies within the tap radius. selectedStopIds
 * exposes the source's distinct selections as ids.
 */
package com.ixnonia.android.rider.stopmarkers

import android.content.res.Resources
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.stopmarkers.StopMarker.NamedStopMarker
import com.ixnonia.android.rider.util.DistanceCalculator
import app.di.FeatureScope
import app.map.listeners.MapTapEvent
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlin.math.pow
import kotlin.math.sqrt

@FeatureScope
class StopMarkersModel @Inject constructor(
    private val selectedStopSource: StopSelectionSource,
    private val distanceUtil: DistanceCalculator,
    resources: Resources
) {

  private val tapRadiusPx = resources.getDimensionPixelSize(R.dimen.stop_tap_radius_px)
  var selectionEnabled = false

  /**
   * Each read builds a new mapped Observable over the source's stream.
   */
  val selectedStopIds: Observable<Int>
    get() = selectedStopSource.distinctSelections.map { it.id }

  var markers: List<StopMarker> = listOf()

  /**
   * Plain StopMarkers are ignored. The result is a copy marked selected, leaving the list entry
   * unchanged, and it is null when no id matches or the list is empty.
   */
  fun getStopById(stopId: Int): NamedStopMarker? {
    return markers
        .filterIsInstance<NamedStopMarker>()
        .find { it.id == stopId }
        ?.copy(selected = true)
  }

  fun onMarkerTap(stopId: Int) {
    getStopById(stopId)?.let {
      selectedStopSource.selectStop(StopSelectionSource.StopIdAndName(it.id, it.routeId, it.stopName))
    }
  }

  fun onMapTap(position: MapTapEvent) {
    val namedMarkers = markers.filterIsInstance<NamedStopMarker>()
    // Nearest is measured in meters and then checked in screen pixels. E.g. a tap at (100, 100)
    // and a marker at (103, 104) are 5 px apart, so the marker is selected only if tapRadiusPx
    // exceeds 5.
    val clickedOn = namedMarkers.minByOrNull {
      distanceUtil.distanceMeters(it.position, position.latLng)
    } ?: return
    val projection = position.projection
    val point = position.point
    val markerLocation = projection.toScreenLocation(clickedOn.position)
    val distance = sqrt(
        (point.x - markerLocation.x).toDouble().pow(2) +
            (point.y - markerLocation.y).toDouble().pow(2)
    )
    if (distance < tapRadiusPx) {
      selectedStopSource.selectStop(
          StopSelectionSource.StopIdAndName(clickedOn.id, clickedOn.routeId, clickedOn.stopName)
      )
    }
  }
}
