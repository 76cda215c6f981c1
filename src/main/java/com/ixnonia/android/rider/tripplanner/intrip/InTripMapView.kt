/*
 * Renders the in-trip screen: a map fragment showing route polylines, markers and a world-mask
 * overlay, under a step pager, a leg instruction and a compass. Callers drive it through setters,
 * and most map work is deferred through getMapAsync, so calls made before the map is ready still
 * take effect once it is. Pager, page-button, recenter and zoom changes are posted as event
 * objects on the Otto bus, while camera moves and fab clicks are exposed as RxJava observables.
 * Polylines are tracked per step position in two SparseArrays so their colors can be switched
 * later, and resetRoute clears the map and this tracking state together.
 */
package com.ixnonia.android.rider.tripplanner.intrip

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.Mode
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.util.MapBoundsCalculator
import com.ixnonia.android.rider.util.MapOverlayBuilder
import com.ixnonia.android.rider.util.setInsetsListener
import com.ixnonia.android.rider.views.WaypointCompassView
import app.di.FeatureScope
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import com.google.maps.android.PolyUtil
import com.jakewharton.rxbinding4.view.clicks
import com.squareup.otto.Bus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

/**
 * Built by injection with the activity as its context, so the map fragment can be looked up in
 * that activity's fragment manager.
 */
@FeatureScope
class InTripMapView @Inject constructor(
    context: BaseActivity,
    private val mapUtils: MapOverlayBuilder,
    private val latLngBoundsUtil: MapBoundsCalculator,
    private val bus: Bus
) : FrameLayout(context), BaseView, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {

    /**
     * Found through the activity's supportFragmentManager rather than findViewById, because the
     * map is a fragment and not a plain view.
     */
    private lateinit var mapView: SupportMapFragment
    private lateinit var viewPager: ViewPager
    private lateinit var legInstructionView: LegInstructionView
    private lateinit var fab: FloatingActionButton
    private lateinit var compass: WaypointCompassView
    private lateinit var recenterBtn: Button
    private lateinit var previousPage: ImageButton
    private lateinit var nextPage: ImageButton
    private lateinit var previousPageBorder: View
    private lateinit var nextPageBorder: View
    private lateinit var contentLayout: ConstraintLayout
    /**
     * Must be set through setStepsViewPagerScrollListener before the pager first scrolls, because
     * onPageScrolled reads it unguarded and an unset lateinit throws.
     */
    private lateinit var listener: PagerScrollListener

    /**
     * The wider border route Polyline per step.
     */
    val basePolylines: SparseArray<Polyline> = SparseArray()

    /**
     * The narrower main line per step.
     */
    val mainPolylines: SparseArray<Polyline> = SparseArray()

    /**
     * The overlay [Polygon]s added to the map once it is ready.
     */
    private var polygons: ArrayList<Polygon> = ArrayList()

    /**
     * Stays null until the first showPositionMarker callback adds a marker, and resetRoute sets it
     * back to null because map.clear removes the marker.
     */
    private var positionMarker: Marker? = null

    /**
     * Receives every raw camera-move reason code, and observeCameraMoves filters it. Being a
     * PublishSubject, it only delivers moves that start after a subscriber attaches.
     */
    private val cameraMoveStarts = PublishSubject.create<Int>()

    /**
     * These three pixel sizes are read from resources in init, after setupViews, so they may only
     * be used from later calls and map callbacks.
     */
    private val boundsPadding: Int
    private val basePolylineWidth: Int
    private val mainPolylineWidth: Int

    private fun clearMap(map: GoogleMap) {
        // GoogleMap.clear removes every marker, polyline and polygon this view added, the
        // world-mask polygons included.
        map.clear()
    }

    /**
     * The top inset becomes the top margin of the recenter button and the fab. The bottom inset
     * replaces only the bottom padding of the leg instruction, so its other three paddings are
     * kept.
     */
    private fun applyInsets(insets: Insets) {
        val recenterLayoutParams = recenterBtn.layoutParams
        (recenterLayoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = insets.top
        // The params are assigned back because editing the margin in place does not request a new
        // layout.
        recenterBtn.layoutParams = recenterLayoutParams
        val fabLayoutParams = fab.layoutParams
        (fabLayoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = insets.top
        fab.layoutParams = fabLayoutParams
        legInstructionView.setPadding(
            legInstructionView.paddingLeft,
            legInstructionView.paddingTop,
            legInstructionView.paddingRight,
            insets.bottom
        )
    }

    private fun registerWindowInsetsListener() {
        // Returns windowInsets unchanged, so the insets are not consumed and still reach child
        // views.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
            val topInset = windowInsets.systemWindowInsetTop
            fab.translationY = topInset.toFloat()
            recenterBtn.translationY = topInset.toFloat()
            // Map padding moves the map's own controls and its camera centre below the top inset.
            mapView.getMapAsync { googleMap ->
                googleMap.setPadding(0, topInset, 0, 0)
            }
            windowInsets
        }
    }

    @SuppressLint("MissingPermission")
    private fun setupViews(context: BaseActivity) {
        inflate(context, R.layout.in_trip, this)
        viewPager = findViewById(R.id.view_pager)
        legInstructionView = findViewById(R.id.leg_instruction)
        fab = findViewById(R.id.fab_show_steps_list)
        previousPage = findViewById(R.id.previous_page_button)
        nextPage = findViewById(R.id.next_page_button)
        previousPageBorder = findViewById(R.id.previous_page_border)
        nextPageBorder = findViewById(R.id.next_page_border)
        compass = findViewById(R.id.compass_view)
        recenterBtn = findViewById(R.id.recenter_map_button)
        contentLayout = findViewById(R.id.content_layout)
        // The cast throws if no SupportMapFragment with this id is registered in the activity's
        // fragment manager.
        mapView = context.supportFragmentManager.findFragmentById(R.id.map_view) as SupportMapFragment
        recenterBtn = findViewById(R.id.recenter_map_button)

        registerWindowInsetsListener()

        previousPage.setOnClickListener { bus.post(PreviousPageClickEvent()) }
        nextPage.setOnClickListener { bus.post(NextPageClickEvent()) }
        recenterBtn.setOnClickListener { bus.post(RecenterClickEvent()) }
        // Selection changes go out as bus events, while scroll progress goes straight to the
        // registered PagerScrollListener.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                bus.post(PageSelectedEvent(position))
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // positionOffset runs from 0 to under 1 as the pager moves from page position
                // toward the next page.
                listener.onPageScrolled(positionOffset)
            }
        })

        // Runs once, when the map is ready. The built-in compass and location button are turned
        // off because this view supplies its own compass and recenter button. isMyLocationEnabled
        // throws without a location permission, so the caller must already hold it.
        mapView.getMapAsync { map ->
            setCameraIdleListener(map)
            setCameraMoveStartedListener(map)
            map.uiSettings.isCompassEnabled = false
            map.uiSettings.isMyLocationButtonEnabled = false
            map.uiSettings.isMapToolbarEnabled = false
            map.isBuildingsEnabled = false
            map.isIndoorEnabled = false
            map.isMyLocationEnabled = true
            // When worldMaskOptionsList returns null, the list stays empty and setPolygonsVisible
            // does nothing.
            polygons = ArrayList()
            mapUtils.worldMaskOptionsList(R.color.ixnonia_boundary)
                ?.forEach {
                    polygons.add(map.addPolygon(it))
                }
        }
    }

    private fun setCameraIdleListener(map: GoogleMap) {
        map.setOnCameraIdleListener(this)
    }

    private fun setCameraMoveStartedListener(map: GoogleMap) {
        map.setOnCameraMoveStartedListener(this)
    }

    companion object {
        private const val UNIT_SCALE: Float = 1.0f
    }

    /**
     * Toggles the visibility of the overlay polygons.
     * @param show If true, will show the overlay, otherwise will hide it.
     */
    fun setPolygonsVisible(show: Boolean) {
        // All added polygons are given the same visibility, so it's sufficient to check the first element
        if (polygons.size > 0 && show != polygons[0].isVisible) {
            for (polygon in polygons) {
                polygon.isVisible = show
            }
        }
    }

    fun hidePositionMarker() {
        // The marker is only hidden, not removed, so the next showPositionMarker can move it and
        // show it again.
        positionMarker?.isVisible = false
    }

    /**
     * Only gesture and API-animation reasons pass StepTypeFilter, and each one that passes is
     * emitted as a bare Unit.
     */
    fun observeCameraMoves(): Observable<Unit> =
        cameraMoveStarts
            .filter(StepTypeFilter)
            .map { } // convert the Int reason code to a Unit.

    fun setCompassMarker(resourceId: Int, color: Int) {
        compass.apply {
            setMarkerDrawable(resourceId)
            setMarkerTintColor(color)
        }
    }

    fun setCompassVisible(visible: Boolean) {
        compass.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRecenterButtonVisible(visible: Boolean) {
        recenterBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * When index differs from the current page, the ViewPager calls onPageSelected, so a
     * PageSelectedEvent is posted even for a page change made from code.
     */
    fun setCurrentPage(index: Int, animate: Boolean) {
        viewPager.setCurrentItem(index, animate)
    }

    fun showPositionMarker(markerOptions: MarkerOptions) {
        // An existing marker takes only the icon and position from markerOptions. Other options,
        // such as the anchor or title, apply only when the marker is first added.
        if (positionMarker != null) {
            positionMarker?.setIcon(markerOptions.icon)
            positionMarker?.position = markerOptions.position
            positionMarker?.isVisible = true
        } else {
            mapView.getMapAsync { googleMap ->
                positionMarker = googleMap.addMarker(markerOptions)
            }
        }
    }

    fun setLegInstruction(
        stepText: String?,
        mode: Mode?,
        color: String?,
        scale: Float
    ) {
        legInstructionView.bindLeg(stepText, mode, color, scale)
    }

    /**
     * Updates the colors of the base and main polylines for the given [index].
     *
     * @param index The step position in the array list
     * @param checked Whether this particular step is checked
     */
    fun setPolylineColors(index: Int, checked: Boolean, stepInfo: PlanStep) {
        // Both polylines must exist for index. For example, a position whose drawRoute had a null
        // polyline or a zero color has no entries, so this call does nothing.
        if (basePolylines[index, null] != null && mainPolylines[index, null] != null) {
            // The wide base line gets the alpha variants of the step colors, and the narrow main
            // line gets the solid ones.
            basePolylines[index]?.color =
                if (checked) {
                    stepInfo.activeColorAlpha
                } else {
                    stepInfo.defaultColorAlpha
                }

            mainPolylines[index]?.color =
                if (checked) {
                    stepInfo.activeColor
                } else {
                    stepInfo.defaultColor
                }
        }
    }

    fun fitBounds(bounds: LatLngBounds) {
        mapView.getMapAsync { map ->
            animateToBounds(map, bounds)
        }
    }

    /**
     * newLatLngBounds with padding throws IllegalStateException if the map has not been laid out
     * yet. The move is then retried from the map-loaded callback, and because that setter holds a
     * single callback, only the latest bounds are retried.
     */
    private fun animateToBounds(map: GoogleMap, bounds: LatLngBounds) {
        try {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, boundsPadding))
        } catch (ex: IllegalStateException) {
            // Retry once the map has finished loading.
            map.setOnMapLoadedCallback { xBounds(map, bounds) }
        }
    }

    /**
     * Runs from the map-loaded callback, by which point the map has a size, so the same call is
     * made without a catch.
     */
    private fun xBounds(map: GoogleMap, bounds: LatLngBounds) {
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, boundsPadding))
    }

    override fun navigationClicks(): Observable<Unit> = fab.clicks()

    fun fitBoundsFromPolyline(encodedPolyline: String?) {
        // When the calculator returns null bounds, the camera does not move.
        latLngBoundsUtil.boundsOfEncodedPolyline(encodedPolyline)?.let { bounds ->
            mapView.getMapAsync { map -> animateToBounds(map, bounds) }
        }
    }

    fun setAdapter(stepsAdapter: TripStopsAdapter) {
        viewPager.setAdapter(stepsAdapter)
    }

    fun setCompassMarkerPosition(bearing: Float) {
        compass.setMarkerPosition(bearing)
    }

    fun setMapStyle(mapStyleOptions: MapStyleOptions?) {
        mapView.getMapAsync { map ->
            map.setMapStyle(mapStyleOptions)
        }
    }

    fun setMapType(mapType: Int) {
        mapView.getMapAsync { map ->
            if (map.mapType != mapType) {
                map.mapType = mapType
            }
        }
    }

    /**
     * The button and its border share one alpha so they fade together as the pager scrolls.
     */
    fun setNextPageButtonAlpha(nextPageButtonAlpha: Float) {
        nextPage.alpha = nextPageButtonAlpha
        nextPageBorder.alpha = nextPageButtonAlpha
    }

    fun setPagerControlColors(legStyle: LegStyle) {
        previousPage.setImageDrawable(legStyle.startDrawable)
        nextPage.setImageDrawable(legStyle.endDrawable)
        previousPageBorder.setBackgroundColor(legStyle.secondaryColor)
        nextPageBorder.setBackgroundColor(legStyle.secondaryColor)
    }

    fun setPreviousPageButtonAlpha(previousPageButtonAlpha: Float) {
        previousPage.alpha = previousPageButtonAlpha
        previousPageBorder.alpha = previousPageButtonAlpha
    }

    fun setStepsViewPagerScrollListener(listener: PagerScrollListener) {
        this.listener = listener
    }

    fun showOriginAndDestinationMarkers(
        originMarkerOptions: MarkerOptions,
        destinationMarkerOptions: MarkerOptions
    ) {
        // These markers are not kept in any field, so only resetRoute's clear removes them.
        mapView.getMapAsync { map ->
            addOriginAndDestinationMarkers(originMarkerOptions, destinationMarkerOptions, map)
        }
    }

    private fun addOriginAndDestinationMarkers(
        originMarkerOptions: MarkerOptions,
        destinationMarkerOptions: MarkerOptions,
        map: GoogleMap
    ) {
        // origin
        map.addMarker(originMarkerOptions)
        // destination
        map.addMarker(destinationMarkerOptions)
    }

    fun drawRoute(
        encodedPolyline: String?,
        @ColorInt baseColor: Int,
        @ColorInt mainColor: Int,
        position: Int
    ) {
        // The route is drawn only when the encoded polyline is non-null and both colors are
        // non-zero. The main line reuses the same options object, so it gets the same points and
        // zIndex and differs only in color and width.
        mapView.getMapAsync { map ->
            if (encodedPolyline != null && baseColor != 0 && mainColor != 0) {
                val polylineOptions = PolylineOptions()
                polylineOptions.addAll(PolyUtil.decode(encodedPolyline))
                polylineOptions.color(baseColor)
                polylineOptions.width(basePolylineWidth.toFloat())
                polylineOptions.zIndex(1.0f)
                // Stored under position, the same key that setPolylineColors uses to recolor this
                // step.
                basePolylines.put(position, map.addPolyline(polylineOptions))
                polylineOptions.color(mainColor)
                polylineOptions.width(mainPolylineWidth.toFloat())
                mainPolylines.put(position, map.addPolyline(polylineOptions))
            }
        }
    }

    /**
     * map.clear is deferred until the map is ready, but the tracking arrays and the marker
     * reference are reset immediately.
     */
    fun resetRoute() {
        mapView.getMapAsync { map ->
            clearMap(map)
        }

        basePolylines.clear()
        mainPolylines.clear()
        positionMarker = null
        setCompassVisible(false)
    }

    /**
     * setupViews runs before the dimensions are read. It touches them only inside getMapAsync
     * callbacks, which run later.
     */
    init {
        setupViews(context)

        with(context.resources) {
            boundsPadding = getDimensionPixelSize(R.dimen.map_bounds_padding)
            basePolylineWidth = getDimensionPixelSize(R.dimen.base_polyline_width)
            mainPolylineWidth = getDimensionPixelSize(R.dimen.main_polyline_width)
        }
    }

    /**
     * Resizes the map to the height left over by the [viewPager] and the [legInstructionView].
     */
    private fun updateMapHeight() {
        // Example: with this view 2000px tall, the pager 600px and the leg instruction 200px, the
        // map is set to 1200px tall.
        with(mapView) {
            val mapFragmentView = view
            val mapLayoutParams = mapFragmentView?.layoutParams
            // The params are null while the fragment has no view yet, and the height is then left
            // alone.
            if (mapLayoutParams != null) {
                mapLayoutParams.height =
                    this@InTripMapView.height - viewPager.height - legInstructionView.height
            }
            mapFragmentView?.layoutParams = mapLayoutParams
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setInsetsListener { insets -> applyInsets(insets) }
    }

    /**
     * The zoom is posted on the bus each time the camera comes to rest, whether the move came from
     * a gesture or from code.
     */
    override fun onCameraIdle() {
        mapView.getMapAsync { googleMap ->
            bus.post(ZoomChangedEvent(googleMap.cameraPosition.zoom))
        }
    }

    /**
     * Every reason is forwarded unfiltered, and filtering happens only in observeCameraMoves.
     */
    override fun onCameraMoveStarted(reason: Int) {
        cameraMoveStarts.onNext(reason)
    }

    /**
     * These event classes are posted on the Otto bus by this view, and subscribers match them by
     * type.
     */
    class ZoomChangedEvent(val zoom: Float)

    class RecenterClickEvent

    class PreviousPageClickEvent

    class NextPageClickEvent

    class PageSelectedEvent(val page: Int)

    /**
     * Receives the pager's positionOffset for the page being scrolled.
     */
    interface PagerScrollListener {
        fun onPageScrolled(scrollProgress: Float)
    }
}
