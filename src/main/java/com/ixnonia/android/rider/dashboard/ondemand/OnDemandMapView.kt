/*
 * A FrameLayout for an on-demand dashboard tab. It inflates its content, attaches a horizontally
 * paged card list and a map fragment, and pushes each field of an OnDemandViewModel2 stream onto
 * its view. bindViewModel shares one upstream among many per-field branches, each moved to the
 * main thread, and collects them into the Disposable it returns. googleMap stays null until the
 * fragment's map callback reaches onMapReady. Until then, overlay and marker updates do nothing
 * and are not queued. User input and map readiness are exposed as observables.
 */
package com.ixnonia.android.rider.dashboard.ondemand

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import app.di.FeatureScope
import app.map.listeners.MapTapEvent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.AlertsList
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.extensions.scrollPositions
import com.ixnonia.android.rider.rideconfig.MapBounds
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.isNotEmptyBounds
import com.ixnonia.android.rider.util.mapNonNull
import com.ixnonia.android.rider.views.map.TappableMapFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.SingleSubject
import javax.inject.Inject
import kotlin.math.max

@FeatureScope
class OnDemandMapView @Inject constructor(
    activity: BaseActivity,
    private val adapter: OnDemandCardAdapter,
    private val colorUtils: ColorResolver
) : FrameLayout(activity), BaseView {
    /**
     * Completed once by onMapReady. A SingleSubject keeps its value, so a subscriber to mapReady
     * that arrives after the map is ready still receives true.
     */
    private val mapReadySubject = SingleSubject.create<Boolean>()
    /**
     * Exposed as a plain Single so callers can observe readiness but cannot complete the subject
     * themselves.
     */
    private val mapReadySingle = mapReadySubject as Single<Boolean>
    /**
     * Set only in onMapReady. setOnDemandServiceOverlays and setMarkerOptions skip their work
     * while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Holds every GeoJSON layer now on the map, both dimming fills and region strokes, so the next
     * update or clearMapOverlays can remove them.
     */
    private var dimmingOverlays: List<GeoJsonLayer> = listOf()
    /**
     * Markers now on the map. Each setMarkerOptions call removes and replaces all of them.
     */
    private var markers: List<Marker> = listOf()
    /**
     * The dimming color and dimensions below are resolved once at construction, so configuration
     * changes need a new instance to take effect.
     */
    private val dimmingColor = colorUtils.getColor(R.color.serviceRegionDimming)
    private val strokeWidthPrimary = resources.getDimensionPixelSize(R.dimen.serviceRegionOutlineWidthPrimary)
    private val strokeWidthSecondary =
        resources.getDimensionPixelSize(R.dimen.serviceRegionOutlineWidthSecondary)
    private val mapPaddingTop = resources.getDimensionPixelSize(R.dimen.on_demand_map_padding_top)
    private val mapPaddingHorizontal =
        resources.getDimensionPixelSize(R.dimen.on_demand_map_padding_horizontal)

    private val loadingContainer: View
    private val pageLoadingView: View
    private val titleText: TextView
    private val subtitleText: TextView
    private val logoImage: ImageView
    private val progressBar: ProgressBar
    private val emptyStateText: TextView
    private val alertsBanner: LinearLayout
    private val alertsText: TextView
    private val bannerDivider: View
    private val mapFragment: TappableMapFragment
    private val cardList: RecyclerView
    private val cardListContainer: View
    private val infoText: TextView
    private val previousPageButton: View
    private val nextPageButton: View
    private val nextPageIcon: ImageView
    private val previousPageIcon: ImageView
    private val errorContainer: View
    private val errorText: TextView

    /**
     * Each getter below builds a new observable on every access, so read a getter once per
     * subscription instead of each time it is used.
     */
    val cardListPageChanged: Observable<Int> get() = cardList.scrollPositions()
    /**
     * The tap location from the fragment's locationChanges is discarded, and callers only learn
     * that a tap happened.
     */
    val mapTapped: Observable<Unit> get() = mapFragment.locationChanges
        .map(MapTapConsumer)
    val nextPageButtonTapped get() = nextPageButton.clicks()
    val onAlertsBannerTapped get() = alertsBanner.clicks()
    val previousPageButtonTapped get() = previousPageButton.clicks()
    val mapReady get() = mapReadySingle

    init {
        // Inflating with this view as the root attaches the content to it. Every findViewById
        // below depends on this running first.
        View.inflate(activity, R.layout.on_demand_map_view_content, this)
        loadingContainer = findViewById(R.id.on_demand_mapview_loading_container)
        pageLoadingView = findViewById(R.id.on_demand_mapview_loading)
        titleText = findViewById(R.id.on_demand_mapview_top_title)
        subtitleText = findViewById(R.id.on_demand_mapview_top_subtitle)
        logoImage = findViewById(R.id.on_demand_mapview_top_logo)
        progressBar = findViewById<ProgressBar>(R.id.on_demand_mapview_progress_bar)
        emptyStateText = findViewById<TextView>(R.id.on_demand_mapview_empty_state)
        alertsBanner = findViewById(R.id.on_demand_mapview_alerts_banner)
        alertsText = findViewById(R.id.on_demand_mapview_alerts_text)
        bannerDivider = findViewById(R.id.on_demand_mapview_top_divider)

        // The fragment is found through the activity's support fragment manager, not this view's
        // hierarchy. The cast throws if no TappableMapFragment has this id.
        mapFragment = (activity.supportFragmentManager.findFragmentById(R.id.on_demand_mapview_map) as TappableMapFragment)
            .apply {
                setSelectableBackground(true)
                // onMapReady lives in the companion object, so the view is passed explicitly. The
                // callback stores the map and completes mapReadySubject.
                runOnMap { onMapReady(this@OnDemandMapView, it) }
            }

        cardList = findViewById<RecyclerView>(R.id.on_demand_mapview_card_list).apply {
            layoutManager = LinearLayoutManager(this@OnDemandMapView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@OnDemandMapView.adapter
            // Snapping lets each fling settle on exactly one card, so the list behaves as pages
            // that the previous and next buttons step through.
            PagerSnapHelper().attachToRecyclerView(this)
        }

        cardListContainer = findViewById(R.id.on_demand_mapview_card_list_container)

        // Pad the map's bottom by the space the card list container covers; if it is not laid out yet,
        // wait for its first layout change to measure it
        if (cardListContainer.isLaidOut && !cardListContainer.isLayoutRequested) {
            // The bottom padding is the distance from the container's top to this view's bottom.
            // For example, a bottom of 1800 and a top of 1500 give 300. max keeps the padding at
            // zero when the container starts below that edge.
            mapFragment.setMapPadding(
                mapPaddingHorizontal,
                mapPaddingTop,
                mapPaddingHorizontal,
                max(0, bottom - cardListContainer.top)
            )
        } else {
            cardListContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the padding is measured only on the
                    // first layout. Later resizes of the container do not update it.
                    view.removeOnLayoutChangeListener(this)
                    mapFragment.setMapPadding(
                        mapPaddingHorizontal,
                        mapPaddingTop,
                        mapPaddingHorizontal,
                        max(0, this@OnDemandMapView.bottom - view.top)
                    )
                }
            })
        }

        infoText = findViewById(R.id.on_demand_mapview_info_text)
        previousPageButton = findViewById(R.id.on_demand_mapview_previous_page_button)
        nextPageButton = findViewById(R.id.on_demand_mapview_next_page_button)
        nextPageIcon = findViewById(R.id.on_demand_mapview_next_page_icon)
        previousPageIcon = findViewById(R.id.on_demand_mapview_previous_page_icon)
        errorContainer = findViewById(R.id.on_demand_mapview_error_container)
        errorText = findViewById(R.id.on_demand_mapview_error_message)
    }

    /**
     * All branches are added to one CompositeDisposable. Disposing the returned value tears down
     * every binding at once.
     */
    fun bindViewModel(viewModel: Observable<OnDemandViewModel2>): Disposable = CompositeDisposable().apply {
        // replay().refCount() lets all branches share one upstream subscription. The replay means
        // branches subscribed after the first one still get items already emitted.
        viewModel.replay().refCount()
            .run {
                // Card items go straight into the adapter. distinctUntilChanged compares the lists
                // by equality, so an unchanged list does not reset the adapter.
                map(AlertListMapper)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { adapter.setItems(it) }
                    .addTo(this@apply)

                map(InfoTextMapper)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(InfoTextBinder(infoText))
                    .addTo(this@apply)

                map(SubtitleMapper)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SubtitleTextBinder(subtitleText))
                    .addTo(this@apply)

                // Button and icon share one enabled flag so the icon's enabled-state appearance
                // follows the button.
                map(PreviousButtonsEnabledMapper)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        previousPageButton.isEnabled = it
                        previousPageIcon.isEnabled = it
                    }
                    .addTo(this@apply)

                map(NextButtonsEnabledMapper)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        nextPageButton.isEnabled = it
                        nextPageIcon.isEnabled = it
                    }
                    .addTo(this@apply)

                // ScrollDestination is a data class, so repeats are compared on both position and
                // type. Emitting (3, SMOOTH) twice scrolls once, while (3, INSTANT) afterwards
                // scrolls again.
                map(ScrollDestinationMapper)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        when (it.scrollType) {
                            ScrollDestination.ScrollType.INSTANT -> cardList.scrollToPosition(it.position)
                            ScrollDestination.ScrollType.SMOOTH -> cardList.smoothScrollToPosition(it.position)
                        }
                    }
                    .addTo(this@apply)

                // combineLatest emits only once a non-null bounds value and a map-ready event have
                // both arrived. After that, a new value from either side re-applies the latest
                // bounds.
                Observable.combineLatest(
                    mapNonNull { it.mapBounds }
                        .distinctUntilChanged(),
                    mapFragment.mapReadyEvents,
                    BoundsWithUnitCombiner
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { mapBounds ->
                        setMapBounds(mapBounds)
                    }
                    .addTo(this@apply)

                map(ErrorVisibilityMapper)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::setErrorMessageVisibility)
                    .addTo(this@apply)

                // Null service states are filtered out, so the current overlays stay until a
                // non-null state arrives.
                mapNonNull { it.serviceState }
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { state -> setMapOverlays(state) }
                    .addTo(this@apply)

                // This branch has no distinctUntilChanged, so every view-model emission removes
                // and re-adds all markers even when the options are unchanged.
                map(MarkerOptionsMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { setMarkerOptions(it) }
                    .addTo(this@apply)

                // This branch and the three after it skip distinctUntilChanged, so each emission
                // re-applies the value to the view.
                map(LoadingVisibilityMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoadingVisibilityBinder(pageLoadingView))
                    .addTo(this@apply)

                map(LoadingContainerVisibilityMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoadingContainerVisibilityBinder(loadingContainer))
                    .addTo(this@apply)

                map(BannerDividerVisibilityMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BannerDividerVisibilityBinder(bannerDivider))
                    .addTo(this@apply)

                map(BannerDividerColorMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BannerDividerColorBinder(bannerDivider))
                    .addTo(this@apply)

                // A null logo leaves the previous drawable in place.
                mapNonNull { it.logo }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LogoImageBinder(logoImage))
                    .addTo(this@apply)

                map(AlertsBannerVisibilityMapper)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AlertsBannerVisibilityBinder(alertsBanner))
                    .addTo(this@apply)

                map(AlertsTextMapper)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AlertsTextBinder(alertsText))
                    .addTo(this@apply)
            }
    }

    /**
     * The tab has no navigation control.
     */
    override fun navigationClicks(): Observable<Unit> = Observable.never()

    /**
     * Clears the region overlays as well as the markers.
     */
    fun clearMarkers() {
        clearMapOverlays()
        markers.forEach { it.remove() }
        markers = listOf()
    }

    private fun clearMapOverlays() {
        dimmingOverlays.forEach { it.removeLayerFromMap() }
        dimmingOverlays = listOf()
    }

    /**
     * The container and its message get the same visibility value.
     */
    private fun setErrorMessageVisibility(visibility: Int) {
        errorContainer.visibility = visibility
        errorText.visibility = visibility
    }

    /**
     * Nothing moves when the bounds are empty. Otherwise the camera fits the bounds into the map
     * view's size minus the padding. For example, a 1080x1600 view with paddingHorizontalPx 100
     * and paddingVerticalPx 200 gives a 980x1400 box. If either side is not positive, such as
     * before the view is measured, the camera uses the map's own size with zero padding.
     */
    private fun setMapBounds(mapBounds: MapBounds) {
        mapFragment.runOnMap { googleMap ->
            with(googleMap) {
                mapBounds.run {
                    if (bounds.isNotEmptyBounds()) {
                        // A null fragment view counts as size 0, which sends the camera to the
                        // fallback form.
                        val width = (mapFragment.view?.width ?: 0) - paddingHorizontalPx
                        val height = (mapFragment.view?.height ?: 0) - paddingVerticalPx
                        val cameraUpdate = if (width > 0 && height > 0) {
                            CameraUpdateFactory.newLatLngBounds(bounds, width, height, 0)
                        } else {
                            CameraUpdateFactory.newLatLngBounds(bounds, 0)
                        }
                        animateCamera(cameraUpdate)
                    }
                }
            }
        }
    }

    /**
     * NoService clears only the region overlays. Markers stay until setMarkerOptions or
     * clearMarkers replaces them.
     */
    private fun setMapOverlays(state: OnDemandServiceState) {
        when (state) {
            is OnDemandServiceState.OnDemandService -> setOnDemandServiceOverlays(state)
            is OnDemandServiceState.NoService -> clearMapOverlays()
        }
    }

    /**
     * All new layers are built before any old one is removed, and the old set is then swapped for
     * the new one. If the map is not ready yet, nothing happens and the previous overlays stay.
     */
    private fun setOnDemandServiceOverlays(state: OnDemandServiceState.OnDemandService) {
        googleMap?.also { googleMap ->
            with(state.regionBoundsAndColor) {
                val dimmingRegions = regionsAndBounds.dimmingRegions
                val strokeRegion = regionsAndBounds.strokeRegion

                // Each dimming region becomes its own layer with a zero-width stroke, so only the
                // fill color shows.
                var overlays: List<GeoJsonLayer> = dimmingRegions.map { region ->
                    GeoJsonLayer(googleMap, region).apply {
                        defaultPolygonStyle.apply {
                            setFillColor(dimmingColor)
                            setStrokeWidth(0f)
                        }
                    }
                }
                // The optional stroke region is drawn twice on the same geometry. One line uses
                // the color group's primary shade at the primary width, and the other uses
                // regionColor itself at the secondary width.
                strokeRegion?.also { region ->
                    val color = regionColor
                    // overlays is a read-only List, so += builds a new list each time.
                    overlays += GeoJsonLayer(googleMap, region).apply {
                        defaultLineStringStyle.apply {
                            setColor(colorUtils.getColorGroup(color).primary)
                            setWidth(strokeWidthPrimary.toFloat())
                        }
                    }
                    overlays += GeoJsonLayer(googleMap, region).apply {
                        defaultLineStringStyle.apply {
                            setColor(color)
                            setWidth(strokeWidthSecondary.toFloat())
                        }
                    }
                }
                dimmingOverlays.forEach { it.removeLayerFromMap() }
                // The new layers reach the map only after the old ones are removed, so the two
                // sets never show together.
                overlays.forEach { it.addLayerToMap() }
                dimmingOverlays = overlays
            }
        }
    }

    /**
     * Markers for which addMarker returns null are dropped from the list, so markers holds only
     * markers that were actually added.
     */
    private fun setMarkerOptions(markerOptionsList: List<MarkerOptions>) {
        googleMap?.also { googleMap ->
            markers.forEach { it.remove() }
            markers = markerOptionsList
                .mapNotNull { googleMap.addMarker(it) }
        }
    }

    /**
     * Turns each tap event into Unit for mapTapped.
     */
    private object MapTapConsumer : Function<MapTapEvent, Unit> {
        override fun apply(it: MapTapEvent) { }
    }

    /**
     * Keeps the bounds and ignores the map-ready signal it was paired with.
     */
    private object BoundsWithUnitCombiner : BiFunction<MapBounds, Unit, MapBounds> {
        override fun apply(t1: MapBounds, t2: Unit) = t1
    }

    /**
     * The mappers below each read one field of OnDemandViewModel2 for one bindViewModel branch.
     */
    private object InfoTextMapper : Function<OnDemandViewModel2, String> {
        override fun apply(it: OnDemandViewModel2) = it.infoText
    }

    /**
     * Accepts CharSequence, so it can consume the String streams produced by the text mappers.
     */
    private class InfoTextBinder(private val view: TextView) : Consumer<CharSequence> {
        override fun accept(it: CharSequence) {
            view.text = it
        }
    }

    private object SubtitleMapper : Function<OnDemandViewModel2, String> {
        override fun apply(it: OnDemandViewModel2) = it.subtitle
    }

    private class SubtitleTextBinder(private val view: TextView) : Consumer<CharSequence> {
        override fun accept(it: CharSequence) {
            view.text = it
        }
    }

    private object PreviousButtonsEnabledMapper : Function<OnDemandViewModel2, Boolean> {
        override fun apply(it: OnDemandViewModel2) = it.previousPageEnabled
    }

    private object NextButtonsEnabledMapper : Function<OnDemandViewModel2, Boolean> {
        override fun apply(it: OnDemandViewModel2) = it.nextPageEnabled
    }

    private object ScrollDestinationMapper : Function<OnDemandViewModel2, ScrollDestination> {
        override fun apply(it: OnDemandViewModel2) = it.scrollDestination
    }

    private object ErrorVisibilityMapper : Function<OnDemandViewModel2, Int> {
        override fun apply(it: OnDemandViewModel2) = it.errorVisibility
    }

    private object AlertListMapper : Function<OnDemandViewModel2, List<AlertsList.ListItem>> {
        override fun apply(it: OnDemandViewModel2) = it.cardItems
    }

    private object MarkerOptionsMapper : Function<OnDemandViewModel2, List<MarkerOptions>> {
        override fun apply(it: OnDemandViewModel2) = it.markerOptions
    }

    private object LoadingVisibilityMapper : Function<OnDemandViewModel2, Int> {
        override fun apply(it: OnDemandViewModel2) = it.loadingVisibility
    }

    /**
     * The int is passed straight to View.visibility, so it must be one of View's visibility
     * constants.
     */
    private class LoadingVisibilityBinder(private val view: View) : Consumer<Int> {
        override fun accept(it: Int) {
            view.visibility = it
        }
    }

    private object LoadingContainerVisibilityMapper : Function<OnDemandViewModel2, Int> {
        override fun apply(it: OnDemandViewModel2) = it.loadingContainerVisibility
    }

    private class LoadingContainerVisibilityBinder(private val view: View) : Consumer<Int> {
        override fun accept(it: Int) {
            view.visibility = it
        }
    }

    private object BannerDividerVisibilityMapper : Function<OnDemandViewModel2, Int> {
        override fun apply(it: OnDemandViewModel2) = it.bannerDividerVisibility
    }

    private class BannerDividerVisibilityBinder(private val view: View) : Consumer<Int> {
        override fun accept(it: Int) {
            view.visibility = it
        }
    }

    private object BannerDividerColorMapper : Function<OnDemandViewModel2, Int> {
        override fun apply(it: OnDemandViewModel2) = it.bannerDividerColorRes
    }

    /**
     * The value is used as a drawable or color resource id for the background, not as a color int.
     */
    private class BannerDividerColorBinder(private val view: View) : Consumer<Int> {
        override fun accept(it: Int) {
            view.setBackgroundResource(it)
        }
    }

    /**
     * Receives only non-null drawables, because the logo branch filters out nulls.
     */
    private class LogoImageBinder(private val view: ImageView) : Consumer<Drawable> {
        override fun accept(it: Drawable) {
            view.setImageDrawable(it)
        }
    }

    private object AlertsBannerVisibilityMapper : Function<OnDemandViewModel2, Int> {
        override fun apply(it: OnDemandViewModel2) = it.alertsBannerVisibility
    }

    private class AlertsBannerVisibilityBinder(private val view: LinearLayout) : Consumer<Int> {
        override fun accept(it: Int) {
            view.visibility = it
        }
    }

    private object AlertsTextMapper : Function<OnDemandViewModel2, String> {
        override fun apply(it: OnDemandViewModel2) = it.alertsText
    }

    private class AlertsTextBinder(private val view: TextView) : Consumer<CharSequence> {
        override fun accept(it: CharSequence) {
            view.text = it
        }
    }

    /**
     * Tells the card list which page to show and whether to jump there or animate.
     */
    data class ScrollDestination(
        val position: Int,
        val scrollType: ScrollType
    ) {
        /**
         * INSTANT maps to scrollToPosition and SMOOTH to smoothScrollToPosition.
         */
        enum class ScrollType {
            INSTANT,
            SMOOTH
        }
    }

    companion object {
        /**
         * Stores the map, turns off every gesture so the map cannot be panned or zoomed by touch,
         * and then signals readiness. A SingleSubject delivers only its first value, so a repeated
         * call does not emit again.
         */
        private fun onMapReady(view: OnDemandMapView, googleMap: GoogleMap) {
            with(googleMap) {
                view.googleMap = this
                uiSettings.setAllGesturesEnabled(false)
                view.mapReadySubject.onSuccess(true)
            }
        }
    }
}
