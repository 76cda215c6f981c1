/*
 * Builds the routes screen as a CoordinatorLayout holding a map fragment and a bottom sheet with
 * the route list, info panel and error/empty sections. Callers push state in through render, the
 * camera methods, setPolylines, the marker setters and setRouteListRows, and read taps and camera
 * changes back out as Observables backed by PublishSubjects. Map work goes through
 * mapFragment.runOnMap, and the polyline and marker lists kept in fields let each setter remove
 * what the previous call drew. Sliding the sheet resizes the map and cross-fades the error and
 * empty sections. The first init block must inflate the layout before the findViewById properties
 * initialize, and the last init block wires listeners only after every property exists.
 */
package com.ixnonia.android.rider.dashboard.routes

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.FeatureScope
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.data.LatLngAndZoom
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.MarkerAnimator
import com.ixnonia.android.rider.util.findFragmentById
import com.ixnonia.android.rider.views.map.TappableMapFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kotlin.math.min
import com.jakewharton.rxbinding4.view.clicks

/**
 * Scoped to the feature through FeatureScope and built by injection, so the adapter, marker
 * animator and activity come from the graph rather than from layout inflation.
 */
@FeatureScope
class RoutesView @Inject constructor(
    private val routesAdapter: RoutesTabAdapter,
    activity: BaseActivity,
    private val markerAnimationUtil: MarkerAnimator,
    colorUtils: ColorResolver
) : CoordinatorLayout(activity) {
    /**
     * Flat list of every segment of every route currently drawn, kept so that setPolylines can
     * remove them before drawing new ones.
     */
    private var polylines = ArrayList<Polyline>()
    /**
     * Last settled sheet state; the bottom sheet callback updates it only to collapsed or
     * expanded.
     */
    private var sheetState = 5 // BottomSheetBehavior.STATE_HIDDEN
    /**
     * Shared by the RecyclerView and the scroll listener, which reads findFirstVisibleItemPosition
     * from it.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    /**
     * Emits on every global layout pass, not only the first, because the listener added in the
     * last init block is never removed.
     */
    val hasLaidOutSubject = PublishSubject.create<Unit>()
    val hasLaidOut: Observable<Unit> = hasLaidOutSubject

    /**
     * These subjects are PublishSubjects, so a subscriber receives only events emitted after it
     * subscribes; the camera ones are fed by publishCameraState.
     */
    private val mapViewBoundsSubject = PublishSubject.create<LatLngBounds>()
    val mapViewBounds: Observable<LatLngBounds> = mapViewBoundsSubject

    private val mapZoomSubject = PublishSubject.create<Float>()
    val mapZoomLevel: Observable<Float> = mapZoomSubject

    private val mapCenterSubject = PublishSubject.create<LatLng>()
    val mapCenter: Observable<LatLng> = mapCenterSubject

    /**
     * Fed by focusStop once the map is ready, not by a marker tap.
     */
    private val stopConfirmedSubject = PublishSubject.create<SelectedStop>()
    val stopConfirmedTapped: Observable<SelectedStop> = stopConfirmedSubject

    /**
     * Fed by the marker click listener when the tapped marker's tag is a Stop2, which
     * addStopMarkers sets.
     */
    private val stopTappedSubject = PublishSubject.create<Stop2>()
    val stopTapped: Observable<Stop2> = stopTappedSubject

    /**
     * Fed by the marker click listener when the tag is a VotingLocation, which addVoterInfoMarkers
     * sets.
     */
    private val votingLocationSubject = PublishSubject.create<VoterInfoResponse.VotingLocation>()
    val votingLocationTapped: Observable<VoterInfoResponse.VotingLocation> = votingLocationSubject

    private val votingLocationLinkSubject = PublishSubject.create<Unit>()
    val votingLocationLinkTapped: Observable<Unit> = votingLocationLinkSubject

    /**
     * Fed by CameraAnimationCallback.onFinish, so it fires only after an animation from
     * setMapLocation completes, never on cancel.
     */
    private val mapBoundsFinishedSubject = PublishSubject.create<LatLngBounds>()
    val mapBoundsFinishedAnimation: Observable<LatLngBounds> = mapBoundsFinishedSubject

    /**
     * Keyed by MarkerOptions title so updateVehicleMarkers can match incoming options to existing
     * markers and move them instead of recreating them.
     */
    private val vehicleMarkersByTitle: MutableMap<String, Marker> = LinkedHashMap()
    /**
     * Replaced wholesale by addStopMarkers; render walks it to set visibility and selected icons.
     */
    private var stopMarkers = ArrayList<Marker>()
    private var voterInfoMarkers = ArrayList<Marker>()

    init {
        // Must stay above the findViewById properties: Kotlin runs property initializers and init
        // blocks in declaration order, so those lookups need the inflated layout.
        View.inflate(activity, R.layout.tnc_routes_list_view, this)
    }

    private val retryContainer: LinearLayout =
        findViewById(R.id.routesListActivity_retry_container)
    private val retryButton: Button = findViewById(R.id.routesListActivity_retry_button)
    private val statusText: TextView = findViewById(R.id.routesListActivity_status_text)
    private val viewOnDemandServicesButton: Button =
        findViewById(R.id.routesListActivity_view_ondemand_services)
    private val routeList: RecyclerView = findViewById(R.id.routesListActivity_route_list)
    private val bottomSheet: LinearLayout =
        findViewById(R.id.routesListActivity_bottom_sheet_constraint_layout)
    private val scrollShadow: View = findViewById(R.id.routesListActivity_scroll_shadow)
    private val overlayFrame: FrameLayout =
        findViewById(R.id.routesListActivity_overlay_frame)
    private val infoPanel: ConstraintLayout =
        findViewById(R.id.routesListActivity_info_panel)
    private val titleText: TextView =
        findViewById(R.id.routesListActivity_title_text)
    private val statusIcon: ImageView =
        findViewById(R.id.routesListActivity_status_icon)
    private val progressBar: ProgressBar =
        findViewById(R.id.routesListActivity_progress_bar)
    private val alertIcon: ImageView =
        findViewById(R.id.routesListActivity_alert_icon)
    private val alertText: TextView =
        findViewById(R.id.routesListActivity_alert_text)
    private val secondaryPanel: ConstraintLayout =
        findViewById(R.id.routesListActivity_secondary_info_panel)
    private val tertiaryPanel: ConstraintLayout =
        findViewById(R.id.routesListActivity_tertiary_info_panel)
    private val detailsRow: LinearLayout =
        findViewById(R.id.routesListActivity_details_row)
    private val errorSection: LinearLayout =
        findViewById(R.id.routesListActivity_error_view)
    private val emptySection: LinearLayout =
        findViewById(R.id.routesListActivity_empty_view)
    private val errorTitleText: TextView =
        findViewById(R.id.routesListActivity_error_title_text)
    private val emptyTitleText: TextView =
        findViewById(R.id.routesListActivity_empty_title_text)
    private val emptyMessageText: TextView =
        findViewById(R.id.routesListActivity_empty_message_text)
    private val emptyRoutesAgencyButton: Button =
        findViewById(R.id.routesListActivity_empty_view_agencies_button)
    private val footnoteText: TextView =
        findViewById(R.id.routesListActivity_error_footnote)
    private val alertsBanner: LinearLayout =
        findViewById(R.id.routesListActivity_alert_banner)
    private val footerText: TextView = findViewById(
        R.id.routesListActivity_footer_text
    )
    /**
     * Created from bottomSheet, so it must be declared after that property.
     */
    private val sheetBehavior: BottomSheetBehavior<LinearLayout> =
        BottomSheetBehavior.from(bottomSheet)
    /**
     * Looked up from the activity's fragment manager rather than from this view's children.
     */
    private val mapFragment: TappableMapFragment =
        activity.findFragmentById(R.id.routesListActivity_map_fragment)

    /**
     * Each read builds fresh click observables, merging taps on the whole retry container with
     * taps on its button.
     */
    val refreshButtonTapped: Observable<Unit>
        get() {
            val refreshButtonContainer = retryContainer.clicks()
            val refreshButton = retryButton.clicks()
            return Observable.merge(refreshButtonContainer, refreshButton)
        }

    /**
     * Moves the camera at once without animating, then installs the idle listener so every later
     * camera stop republishes zoom, center and bounds.
     */
    fun setInitialMapPosition(latLngAndZoom: LatLngAndZoom) {
        // Sizes the map to the sheet's current top before the first camera move.
        updateMapHeight()

        mapFragment.runOnMap { map: GoogleMap ->
            val update = CameraUpdateFactory.newLatLngZoom(
                latLngAndZoom.latLng,
                latLngAndZoom.zoom
            )
            map.moveCamera(update)
            map.setOnCameraIdleListener { publishCameraState(map) }
        }
    }

    /**
     * Removes the idle listener and installs it again in the same block, then animates; the
     * callback emits the bounds at the end of the animation.
     */
    fun setMapLocation(latLngAndZoom: LatLngAndZoom) {
        mapFragment.runOnMap { map: GoogleMap ->
            map.setOnCameraIdleListener(null)

            val update: CameraUpdate = CameraUpdateFactory.newLatLngZoom(
                latLngAndZoom.latLng,
                latLngAndZoom.zoom
            )
            map.animateCamera(update, CameraAnimationCallback(this, map))

            map.setOnCameraIdleListener { publishCameraState(map) }
        }
    }

    /**
     * Copies every display value from the view model onto the views; it reads no state of its own
     * besides the marker collections.
     */
    fun render(viewModel: RoutesMapState) {
        // Overall visibilities
        overlayFrame.visibility = viewModel.getOverlayVisibility()
        infoPanel.visibility = viewModel.getInfoPanelVisibility()

        // Selected stop
        viewModel.getSelectedStopBitmaps().let {
            // Visibility is applied to each stop marker, but icons change only when selected-stop
            // bitmaps are present; with a null result the icons stay as they were.
            stopMarkers.forEach { marker ->
                marker.isVisible = viewModel.stopMarkersVisible

                if (it != null) {
                    // Markers are matched to the selection through the Stop2 set as their tag in
                    // addStopMarkers.
                    val stopId = (marker.tag as? Stop2)?.id
                    if (stopId == it.selectedStopId) {
                        marker.setIcon(it.selectedBitmapDescriptor)
                    } else {
                        marker.setIcon(it.unselectedBitmapDescriptor)
                    }
                }
            }
        }

        // Only visibility is set here; positions and rotations are changed by
        // updateVehicleMarkers.
        vehicleMarkersByTitle.forEach { (_: String?, marker: Marker) ->
            marker.isVisible = viewModel.vehicleMarkersVisible
        }

        // Info panel
        retryContainer.visibility = viewModel.getRetryVisibility()

        titleText.text = viewModel.getTitleText()
        titleText.setTextColor(viewModel.getTitleTextColor())

        statusIcon.visibility = viewModel.getStatusIconVisibility()
        statusIcon.setColorFilter(viewModel.getProgressTint())

        progressBar.visibility = viewModel.getProgressVisibility()
        progressBar.indeterminateTintList = ColorStateList.valueOf(viewModel.getProgressTint())

        retryButton.setBackgroundColor(viewModel.getRetryBackgroundColor())
        retryButton.setTextColor(viewModel.getRetryTextColor())
        retryButton.setCompoundDrawableTintList(ColorStateList.valueOf(viewModel.getRetryTextColor()))

        alertIcon.visibility = viewModel.getAlertIconVisibility()
        alertText.setText(viewModel.getAlertText())

        // Secondary and tertiary panel
        secondaryPanel.visibility = viewModel.getSecondaryPanelVisibility()
        tertiaryPanel.visibility = viewModel.getTertiaryPanelVisibility()

        detailsRow.visibility = viewModel.getDetailsRowVisibility()

        // Error or empty state
        errorTitleText.setText(viewModel.getErrorAndEmptyTitle())

        // The error and empty titles share one string from the view model; setErrorAndEmptyAlphas
        // decides which one shows.
        emptyTitleText.setText(viewModel.getErrorAndEmptyTitle())

        // Map UI
        mapFragment.setInfoButtonVisible(viewModel.infoButtonVisible)
        mapFragment.setLocationButtonVisible(viewModel.locationButtonVisible)

        with(statusText) {
            text = viewModel.statusText
            visibility = viewModel.statusTextVisibility
        }

        with(viewOnDemandServicesButton) {
            text = viewModel.viewOnDemandText
            visibility = viewModel.viewOnDemandVisibility
        }

        with(emptyRoutesAgencyButton) {
            text = viewModel.emptyAgencyButtonText
            visibility = viewModel.emptyAgencyButtonVisibility
        }

        // Error or empty state
        footnoteText.visibility = viewModel.footnoteVisibility

        // AlertsBanner
        alertsBanner.visibility = viewModel.alertsBannerVisibility

        // Footer
        footerText.text = viewModel.footerText
    }

    /**
     * Clears everything drawn on the map, but the polyline and marker lists and the vehicle map
     * are not emptied, so later set calls still call remove on those objects.
     */
    fun resetMap() {
        mapFragment.runOnMap(::clearMap)
    }

    val primaryAgencyButtonTapped: Observable<Unit>
        get() {
            return mapFragment.agencyClicks
        }

    val emptyRoutesViewPrimaryAgencyButtonTapped: Observable<Unit>
        get() {
            return emptyRoutesAgencyButton.clicks()
        }

    val onViewOnDemandServicesTapped: Observable<Unit>
        get() {
            return viewOnDemandServicesButton.clicks()
        }

    val onAlertsBannerTapped: Observable<Unit>
        get() {
            return alertsBanner.clicks()
        }

    val onRouteRowTapped: Observable<Int>
        get() {
            return routesAdapter.rowTaps()
        }

    val onRouteRowSecondaryTapped: Observable<Int>
        get() {
            return routesAdapter.secondaryRowTaps()
        }

    /**
     * Passed by reference to runOnMap in resetMap.
     */
    private fun clearMap(map: GoogleMap) {
        map.clear()
    }

    /**
     * Animates to the stop at DEFAULT_ZOOM and emits the selection right away, inside the map
     * callback, without waiting for the animation to end.
     */
    fun focusStop(stop: Stop2) {
        mapFragment.runOnMap { map: GoogleMap ->
            val update = CameraUpdateFactory.newLatLngZoom(
                stop.latLng,
                DEFAULT_ZOOM
            )
            map.animateCamera(update)

            stopConfirmedSubject.onNext(
                SelectedStop(stop)
            )
        }
    }

    /**
     * Emits zoom, then center, then visible bounds, in that order, from the camera position at
     * idle time.
     */
    private fun publishCameraState(map: GoogleMap) {
        mapZoomSubject.onNext(map.cameraPosition.zoom)
        mapCenterSubject.onNext(map.cameraPosition.target)
        val mapBounds: LatLngBounds = map.projection.visibleRegion.latLngBounds
        mapViewBoundsSubject.onNext(mapBounds)
    }

    /**
     * Makes the map fill only the space above the sheet: the map's height is set to the sheet's
     * top edge in pixels; it does nothing until the fragment has a view.
     */
    private fun updateMapHeight() {
        val mapView = mapFragment.view ?: return
        val params = mapView.layoutParams
        params.height = bottomSheet.top
        mapView.requestLayout()
    }

    /**
     * Old polylines are removed at once, while new ones are added only when runOnMap runs its
     * block.
     */
    fun setPolylines(newRoutePolylines: List<List<PolylineOptions>>) {
        for (oldPolyline in polylines) {
            oldPolyline.remove()
        }
        polylines.clear()
        mapFragment.runOnMap { map: GoogleMap -> addPolylines(newRoutePolylines, map) }
    }

    /**
     * Each inner list is one route made of several segments; all of them go into the same flat
     * list.
     */
    private fun addPolylines(routePolylines: List<List<PolylineOptions>>, map: GoogleMap) {
        for (routePolyline in routePolylines) {
            for (segment in routePolyline) {
                val polyline: Polyline = map.addPolyline(segment)
                polylines.add(polyline)
            }
        }
    }

    /**
     * Removes the previous stop markers, then builds the new list once the map is ready.
     */
    fun setStopMarkers(markerOptions: List<StopMarkerOptions>) {
        for (stopMarker in stopMarkers) {
            stopMarker.remove()
        }
        stopMarkers.clear()
        mapFragment.runOnMap { map: GoogleMap -> addStopMarkers(markerOptions, map) }
    }

    private fun addStopMarkers(markerOptions: List<StopMarkerOptions>, map: GoogleMap) {
        stopMarkers = markerOptions
            .mapNotNull {
                val marker = map.addMarker(it.markerOptions)
                if (marker != null) {
                    marker.tag = it.stop
                }
                marker
            }
            .toCollection(ArrayList())
    }

    /**
     * Unlike stops and polylines, vehicles are updated in place instead of being cleared and
     * redrawn.
     */
    fun setVehicleMarkerOptions(markerOptions: List<MarkerOptions>) {
        mapFragment.runOnMap { map: GoogleMap ->
            updateVehicleMarkers(
                markerOptions,
                map
            )
        }
    }

    /**
     * Diffs by title. Example: markers A and B exist and the options hold A and C; B is removed,
     * A's snippet is copied and it is animated only if position or rotation changed, and C is
     * added as a new marker.
     */
    private fun updateVehicleMarkers(markerOptions: List<MarkerOptions>, map: GoogleMap) {
        // Copies the keys first so that removing from the map below does not change the collection
        // being filtered.
        val markersToRemove: List<String> = ArrayList(vehicleMarkersByTitle.keys)
            .filter { vehicleMarkerTitle: String ->
                markerOptions.none {
                    it.title == vehicleMarkerTitle
                }
            }

        markersToRemove.forEach { title: String ->
            val removedMarker = vehicleMarkersByTitle.remove(title)
            removedMarker?.remove()
        }

        // Duplicate titles in the input create one marker; the later option then animates that
        // same marker to its own position.
        markerOptions.forEach { markerOption: MarkerOptions ->
            val currentMarker = vehicleMarkersByTitle[markerOption.title]
            if (currentMarker != null) {
                currentMarker.snippet = markerOption.snippet

                if (currentMarker.position != markerOption.position) {
                    markerAnimationUtil.animatePosition(currentMarker, markerOption.position)
                }

                if (currentMarker.rotation != markerOption.rotation) {
                    markerAnimationUtil.animateRotation(currentMarker, markerOption.rotation)
                }
            } else {
                // Options without a title are never added, since they could not be looked up again
                // on a later update.
                markerOption.title?.let { title: String ->
                    map.addMarker(markerOption)?.let {
                        vehicleMarkersByTitle[title] = it
                    }
                }
            }
        }
    }

    /**
     * Clears the old voting markers inside the map callback, then adds the new ones through a
     * further runOnMap call.
     */
    fun setVoterInfoMarkerOptions(markerOptions: List<VoteMarkerOptions>) {
        mapFragment.runOnMap { map: GoogleMap ->
            voterInfoMarkers.forEach { it.remove() }
            voterInfoMarkers.clear()

            mapFragment.runOnMap { map: GoogleMap ->
                addVoterInfoMarkers(
                    markerOptions,
                    map
                )
            }
        }
    }

    /**
     * Tags each marker with its VotingLocation so the click listener can route taps to
     * votingLocationTapped.
     */
    private fun addVoterInfoMarkers(markerOptions: List<VoteMarkerOptions>, map: GoogleMap) {
        voterInfoMarkers = markerOptions
            .mapNotNull {
                val marker = map.addMarker(it.markerOptions)
                if (marker != null) {
                    marker.tag = it.votingLocation
                }
                marker
            }
            .toCollection(ArrayList())
    }

    /**
     * Cross-fades by sheet offset: the empty section fades out over the first half and the error
     * section fades in over the second half.
     */
    private fun setErrorAndEmptyAlphas(slide: Float) {
        // slide 0.25 gives 1 - 0.5 = 0.5; any slide of 0.5 or more gives 0.
        val emptyAlpha = 1 - min(1.0f, slide * 2.0f)
        // slide 0.75 gives 0.5 and slide 1 gives 1; for slide below 0.5 the result is negative.
        val errorAlpha = min(1.0f, (slide - 0.5f) * 2.0f)
        errorSection.alpha = errorAlpha
        emptySection.alpha = emptyAlpha
        errorTitleText.alpha = errorAlpha
        emptyTitleText.alpha = emptyAlpha // fade out
        emptyMessageText.alpha = emptyAlpha // fade out
    }

    /**
     * Goes through the behavior, so the bottom sheet callback still sees the change and may update
     * sheetState.
     */
    fun setRouteListSheetState(state: Int) {
        sheetBehavior.setState(state)
    }

    /**
     * The adapter owns the rows; taps on them come back through onRouteRowTapped and
     * onRouteRowSecondaryTapped.
     */
    fun setRouteListRows(routeListViewModels: List<RouteListViewModel>) {
        routesAdapter.setItems(routeListViewModels)
    }

    /**
     * A false argument is a no-op, so render-style callers can pass a flag every time.
     */
    fun showSnackbar(show: Boolean) {
        if (!show) return

        Snackbar.make(
            this,
            resources.getText(R.string.error_state_toast),
            Snackbar.LENGTH_LONG
        ).show()
    }

    fun showAlertDialog(params: VotingLocationDialogParams) {
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.dialog_text)

        // These lookups can return null, and the safe calls below simply skip any view the dialog
        // layout does not have.
        val title = dialog.findViewById<TextView>(R.id.dialog_text_title)
        val body = dialog.findViewById<TextView>(R.id.dialog_text_body)
        val link = dialog.findViewById<TextView>(R.id.dialog_text_link)

        link?.visibility = params.buttonVisibility
        title?.text = params.title
        body?.text = params.details
        link?.text = params.buttonText
        // Dismisses before emitting, so subscribers react with the dialog already closed.
        link?.setOnClickListener {
            dialog.dismiss()
            votingLocationLinkSubject.onNext(Unit)
        }
        dialog.show()
    }

    /**
     * Holds the view and the map so that onFinish can read the visible bounds once the animation
     * lands.
     */
    class CameraAnimationCallback(
        private val routesView: RoutesView,
        private val map: GoogleMap
    ) : GoogleMap.CancelableCallback {
        override fun onFinish() {
            val mapBounds: LatLngBounds = map.projection.visibleRegion.latLngBounds
            routesView.mapBoundsFinishedSubject.onNext(mapBounds)
        }

        /**
         * A cancelled animation emits nothing on mapBoundsFinishedAnimation.
         */
        override fun onCancel() {}
    }

    companion object {
        /**
         * Zoom used by focusStop.
         */
        private const val DEFAULT_ZOOM = 17f
    }

    /**
     * Runs after every property above, so views, sheetBehavior and mapFragment all exist here.
     */
    init {
        routeList.adapter = routesAdapter

        sheetBehavior.setHideable(true)
        // Starts the sheet in the initial sheetState while hiding is still allowed.
        sheetBehavior.setState(sheetState)

        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Each slide step refades the sections and resizes the map, so the map tracks the
                // sheet's top edge as it moves.
                setErrorAndEmptyAlphas(slideOffset)
                updateMapHeight()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Once the sheet first settles collapsed or expanded, hiding is switched off,
                    // so the user can no longer drag it out of view.
                    sheetState = newState
                    sheetBehavior.setHideable(false)
                }
            }
        })

        viewTreeObserver
            .addOnGlobalLayoutListener { hasLaidOutSubject.onNext(Unit) }

        // The map starts non-interactive, with its location and routes buttons hidden.
        mapFragment.setMapInteractive(false)
        mapFragment.hideLocationFab()
        mapFragment.hideRoutesButton()

        routeList.layoutManager = layoutManager

        mapFragment.runOnMap { map: GoogleMap ->
            map.setOnCameraMoveStartedListener { reason: Int ->
                if (reason == 1 && sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    // A camera move whose reason code is 1 while the sheet is expanded collapses
                    // it.
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

            map.setOnMarkerClickListener { marker: Marker ->
                when (val tag = marker.tag) {
                    is Stop2 -> {
                        // Returning true consumes the tap, so the map skips its default marker
                        // handling; untagged markers return false and keep it.
                        stopTappedSubject.onNext(tag)
                        return@setOnMarkerClickListener true
                    }

                    is VoterInfoResponse.VotingLocation -> {
                        votingLocationSubject.onNext(tag)
                        return@setOnMarkerClickListener true
                    }
                    else -> false
                }
            }
        }

        // Tapping anywhere on the sheet expands it.
        bottomSheet.setOnClickListener { view: View? ->
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        // Turns the scroll shadow on or off as the route list scrolls.
        routeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The shadow shows whenever findFirstVisibleItemPosition() is positive. INVISIBLE
                // rather than GONE keeps its space, so the layout does not shift.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    scrollShadow.visibility = VISIBLE
                } else {
                    scrollShadow.visibility = INVISIBLE
                }
            }
        })
    }
}
