/*
 * Shows stop markers on a Google map in two layers: a tile overlay drawn by the injected tile
 * provider, and individual Marker objects whose icons come from the icon cache. Assigning
 * mapFragment adds the overlay and the click listener through runOnMap, and showMarkers and
 * setSelectedItem add markers the same way. Taps on named markers feed selections, and
 * selectMarker moves the selected icon state from the old marker to the new one. Changing zoom
 * re-resolves every icon and hides any marker the cache gives no icon for.
 */
package com.ixnonia.android.rider.stopmarkers

import app.di.FeatureScope
import app.map.listeners.MapTapEvent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.ixnonia.android.rider.util.StopMarkerIconCache
import com.ixnonia.android.rider.views.map.TappableMapFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@FeatureScope
class StopMarkerController @Inject constructor(
    private val markerTileProvider: StopMarkerTileProvider,
    private val stopMarkerIconUtils: StopMarkerIconCache
) {
    /**
     * Passed to map() on the camera stream so that only the zoom value of each CameraPosition is
     * emitted.
     */
    private object ZoomExtractor : Function<CameraPosition, Float> {
        override fun apply(t: CameraPosition): Float = t.zoom
    }

    // stop marker selection state:
    private val selectionSubject = PublishSubject.create<Int>()
    /**
     * Set by addMarkersToMap, where it is also in markers, or by addSelectedMarker, where it is
     * not; refreshIcons updates it separately so the second case is covered.
     */
    private var selectedMarker: Marker? = null
    val selections: Observable<Int> = selectionSubject

    private val markers = mutableListOf<Marker>()
    private var tileOverlay: TileOverlay? = null

    // zoom levels:
    private val defaultZoom = 13f
    private val minZoom = 11f // - below this, marker taps are not emitted
    /**
     * Every assignment, even of the same value, re-resolves the icons of all tracked markers.
     */
    var zoom = defaultZoom
        set(value) {
            field = value
            refreshIcons()
        }

    var mapFragment: TappableMapFragment? = null
        set(value) {
            field = value
            // Each non-null assignment adds another tile overlay and replaces the click listener;
            // null leaves the existing map state untouched.
            value?.runOnMap { setupMap(it) }
        }

    private fun setupMap(map: GoogleMap) {
        tileOverlay = map.addTileOverlay(
            TileOverlayOptions().tileProvider(markerTileProvider)
        )

        map.setOnMarkerClickListener { marker -> onMarkerClick(marker) }
    }

    /**
     * Returning false keeps the map's default click behaviour, which moves the camera to the
     * marker and opens its info window.
     */
    private fun onMarkerClick(marker: Marker): Boolean {
        val tag = marker.tag
        if (tag is StopMarker.NamedStopMarker) {
            selectionSubject.onNext(tag.id)
        } else {
            marker.showInfoWindow()
        }
        return false
    }

    private fun addMarkersToMap(
        stopMarkers: List<StopMarker>,
        map: GoogleMap
    ) {
        stopMarkers.forEach { stopMarker ->
            val marker = map.addMarker(stopMarker.createMarkerOptions())?.apply {
                tag = stopMarker
                markers.add(this)
            }

            if (stopMarker.selected) {
                selectedMarker = marker
            }
        }
    }

    private fun StopMarker.getMarkerIcon(): BitmapDescriptor? {
        return stopMarkerIconUtils.descriptorFor(this)
    }

    private fun StopMarker.createMarkerOptions(): MarkerOptions {
        return this.toMarkerOptions(this.getMarkerIcon())
    }

    private fun refreshIcons() {

        markers.forEach { marker ->
            updateMarkerIcon(marker)
        }
        selectedMarker?.let {
            updateMarkerIcon(it)
        }
    }

    private fun updateMarkerIcon(marker: Marker) {
        val tag = marker.tag
        if (tag is StopMarker) {
            val icon = tag.getMarkerIcon()
            if (icon != null) {
                marker.setIcon(icon)
            }
            // When the cache returns null, the old icon is kept but the marker is hidden until a
            // later refresh finds an icon.
            marker.isVisible = icon != null
        }
    }

    private fun addSelectedMarker(stopMarker: StopMarker, map: GoogleMap) {
        // This marker is not added to markers, so showMarkers never removes it; only the next
        // setSelectedItem does.
        selectedMarker = map.addMarker(stopMarker.createMarkerOptions())?.apply { tag = stopMarker }
    }

    fun clearCache() {
        markerTileProvider.clearIconCache()
    }

    /**
     * Shows the current set of [stopMarkers] on the map UI
     */
    fun showMarkers(stopMarkers: List<StopMarker>) {
        while (markers.isNotEmpty()) {
            // Removes each marker from both the list and the map before the new set is added.
            markers.removeAt(0).remove()
        }

        mapFragment?.runOnMap { map ->
            addMarkersToMap(stopMarkers, map)
        }
    }

    /**
     * Resets the marker tile provider, refreshes marker tiles and causes them to override
     * anything previously displayed on the [tileOverlay].
     */
    fun refreshMarkers(stopMarkers: List<StopMarker>) {
        // Only the data changes here; tiles that are already drawn stay until the cache clear
        // below.
        markerTileProvider.markers = stopMarkers
        // clearing the overlay's cache will cause the next tile request to be delivered to the
        // markerTileProvider.
        tileOverlay?.clearTileCache()
    }

    /**
     * Emits when any marker is tapped (iff the current map zoom is >= [minZoom])
     */
    fun getMarkerTaps(): Observable<MapTapEvent> {
        // The filter reads zoom when each event arrives, so at zoom 10.5 taps are dropped and at
        // 11 they pass; a null fragment gives a stream that stays empty.
        return mapFragment?.locationChanges
            ?.filter { zoom >= minZoom }
            ?: Observable.empty()
    }

    /**
     * Emits when the zoom level of the map's [CameraPosition] changes (completion of a user's "pinch" gesture,
     * for example).
     */
    fun getZoomLevels(): Observable<Float> {
        return mapFragment?.cameraPositions?.map(ZoomExtractor) ?: Observable.empty()
    }

    fun selectMarker(id: Int) {

        //deselect current selection
        val currentMarker = selectedMarker
        if (currentMarker != null) {
            // Every marker reached here must carry a NamedStopMarker tag, or the cast throws.
            val currentSelection = currentMarker.tag as StopMarker.NamedStopMarker
            currentSelection.selected = false
            currentMarker.setIcon(currentSelection.getMarkerIcon())
        }

        // select new marker
        val newSelection = markers.firstOrNull {
            (it.tag as StopMarker.NamedStopMarker).id == id
        }
        // An unknown id leaves the old marker deselected but still held in selectedMarker.
        if (newSelection != null) {
            val selectedStopMarker = newSelection.tag as StopMarker.NamedStopMarker
            selectedStopMarker.selected = true
            newSelection.setIcon(selectedStopMarker.getMarkerIcon())
            selectedMarker = newSelection
        }
    }

    fun setSelectedItem(item: StopMarker) {
        // The old marker is removed at once, while its replacement is added through runOnMap.
        selectedMarker?.remove()

        mapFragment?.runOnMap { map ->
            addSelectedMarker(item, map)
        }
    }
}
