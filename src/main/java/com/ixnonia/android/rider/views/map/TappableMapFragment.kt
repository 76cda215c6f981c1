package com.ixnonia.android.rider.views.map

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.map.listeners.MapTapEvent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.Navigator
import dagger.android.support.AndroidSupportInjection
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

/**
 * The app's map: a [SupportMapFragment] under the election-info, routes, agency and my-location
 * buttons. Map taps, finished camera moves and the map's layout passes come out as observables.
 */
class TappableMapFragment : SupportMapFragment() {

    @Inject
    lateinit var currentLocationSource: CurrentLocationSource

    @Inject
    lateinit var activityLaunchUtils: Navigator

    @Inject
    lateinit var drawableUtils: DrawableUtils

    @Inject
    lateinit var stringFormatUtils: LocalizedFormatter

    @Inject
    lateinit var colorUtils: ColorResolver

    @Inject
    lateinit var logger: AnalyticsEventLogger

    private var googleMap: GoogleMap? = null

    private val mapTaps = PublishSubject.create<MapTapEvent>()
    private val idleCameraPositions = PublishSubject.create<CameraPosition>()
    private val mapLayouts = BehaviorSubject.create<Unit>()
    private val agencyButtonTaps = PublishSubject.create<Unit>()
    private val disposables = CompositeDisposable()

    private lateinit var mapContainer: FrameLayout
    private lateinit var infoButton: View
    private lateinit var routesButton: View
    private lateinit var agencyButton: View
    private lateinit var locationButton: View

    /**
     * Every tap on the map (not on a marker), with where it fell.
     */
    val locationChanges: Observable<MapTapEvent> = mapTaps

    /**
     * The camera each time it comes to rest, after a gesture or a move by the app.
     */
    val cameraPositions: Observable<CameraPosition> = idleCameraPositions

    /**
     * Emits on each layout pass of the map, and at once to a late subscriber once the map has been
     * laid out, so its size is known (callers wait on it before fitting bounds to the map's view).
     */
    val mapReadyEvents: Observable<Unit> = mapLayouts

    val agencyClicks: Observable<Unit> = agencyButtonTaps

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getMapAsync(::onMapReady)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.view_tappable_map, container, false)
        mapContainer = ViewCompat.requireViewById(root, R.id.tappable_map_container)
        mapContainer.addView(super.onCreateView(inflater, mapContainer, savedInstanceState))
        mapContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> mapLayouts.onNext(Unit) }

        infoButton = ViewCompat.requireViewById(root, R.id.tappable_map_info_button)
        routesButton = ViewCompat.requireViewById(root, R.id.tappable_map_routes_button)
        agencyButton = ViewCompat.requireViewById(root, R.id.tappable_map_agency_button)
        locationButton = ViewCompat.requireViewById(root, R.id.tappable_map_location_button)

        agencyButton.setOnClickListener {
            logger.logEvent(AnalyticsEvent.AGENCY_LOCATION_MAP_BUTTON_PRESSED)
            agencyButtonTaps.onNext(Unit)
        }
        locationButton.setOnClickListener { showCurrentLocation() }
        return root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.setOnMapClickListener { latLng ->
            val projection = map.projection
            mapTaps.onNext(MapTapEvent(latLng, projection, projection.toScreenLocation(latLng)))
        }
        map.setOnCameraIdleListener { idleCameraPositions.onNext(map.cameraPosition) }
    }

    /**
     * Moves the camera to the user's next known location; nothing happens while there is none (no
     * permission or no fix yet).
     */
    private fun showCurrentLocation() {
        logger.logEvent(AnalyticsEvent.MY_LOCATION_MAP_BUTTON_PRESSED)
        currentLocationSource.permittedLocations
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { location ->
                runOnMap { it.animateCamera(CameraUpdateFactory.newLatLng(location.latLng)) }
            }
            .addTo(disposables)
    }

    /**
     * Runs [action] at once when the map is ready, otherwise once it is.
     */
    fun runOnMap(action: (GoogleMap) -> Unit) {
        val map = googleMap
        if (map != null) {
            action(map)
        } else {
            getMapAsync { action(it) }
        }
    }

    fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        runOnMap { it.setPadding(left, top, right, bottom) }
    }

    /**
     * A non-interactive map takes no gestures; taps still reach [locationChanges].
     */
    fun setMapInteractive(interactive: Boolean) {
        runOnMap { it.uiSettings.setAllGesturesEnabled(interactive) }
    }

    /**
     * Draws the platform's selectable-item background over the map, for maps that open something
     * when tapped.
     */
    fun setSelectableBackground(selectable: Boolean) {
        mapContainer.foreground = if (selectable) {
            val value = TypedValue()
            requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            ContextCompat.getDrawable(requireContext(), value.resourceId)
        } else {
            null
        }
    }

    fun setInfoButtonVisible(visible: Boolean) {
        infoButton.isVisible = visible
    }

    fun setLocationButtonVisible(visible: Boolean) {
        locationButton.isVisible = visible
    }

    fun hideLocationFab() {
        locationButton.isVisible = false
    }

    fun hideRoutesButton() {
        routesButton.isVisible = false
    }

    /**
     * Shows or hides the routes, agency and my-location buttons.
     */
    fun setControlsEnabled(enabled: Boolean) {
        routesButton.isVisible = enabled
        agencyButton.isVisible = enabled
        locationButton.isVisible = enabled
    }

    /**
     * The marker view drawn over the map (a view of the screen, not a map marker) is read out
     * before the map by accessibility services.
     */
    fun setMarkerViewId(id: Int) {
        view?.accessibilityTraversalAfter = id
    }

    /** The view over the map's lower part (a card) is read out after the map. */
    fun setOverlayViewId(id: Int) {
        view?.accessibilityTraversalBefore = id
    }
}
