/*
 * Drives the ride-configuration screen: a map with pickup and dropoff marker views, service-region
 * overlays and agency stop markers, plus fields, passenger count, accessibility switches, a book
 * button, an announcements banner and a location bottom sheet. Data comes in through
 * bindViewModel, which shares one view-model stream and fans it out into one main-thread
 * subscription per widget. User actions go out as Observables, either rxbinding click streams or
 * PublishSubjects fed by map and sheet callbacks. Every map call goes through
 * mapFragment.runOnMap, and the init block's map callback is where markerManager and
 * markerCollection are set. pickupLatLng and dropoffLatLng are shared state that
 * updateMarkerAnchors projects to screen positions whenever the camera moves or a coordinate
 * changes.
 */
package com.ixnonia.android.rider.rideconfig

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets

import app.di.FeatureScope

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.itemClickEvents
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.data.ColorGroup
import com.ixnonia.android.rider.data.RegionsAndBounds
import com.ixnonia.android.rider.extensions.replaceDrawables
import com.ixnonia.android.rider.extensions.setCompoundDrawables
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.findFragmentById
import com.ixnonia.android.rider.util.mapNonNull
import com.ixnonia.android.rider.util.setInsetsListener
import com.ixnonia.android.rider.views.PudoMarkerView
import com.ixnonia.android.rider.views.TwoLineButton
import com.ixnonia.android.rider.views.map.TappableMapFragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.ArrayList

import javax.inject.Inject

/**
 * Coordinator-based view for the ride configuration screen. It renders whatever
 * RideConfigViewModel emits and exposes taps and map events as Observables. The first init block
 * must stay above the findViewById properties, because Kotlin runs initializers in declaration
 * order.
 */
@FeatureScope
class RideConfigView @Inject constructor(
    activity: BaseActivity,
    private val colorUtils: ColorResolver,
    private val drawableUtils: DrawableUtils
) : CoordinatorLayout(activity), BaseView {

    init {
        // Inflates the layout before any property initializer below runs. Without it, each
        // findViewById would find no view and the non-null property types would fail at
        // construction.
        View.inflate(activity, R.layout.ride_config_view, this)
    }

    private val toolbar: Toolbar = findViewById(R.id.rider_toolbar)
    private val appBarLayout: AppBarLayout = findViewById(R.id.app_bar)
    private val pickupField: TextView = findViewById(R.id.pickup_field)
    private val dropoffField: TextView = findViewById(R.id.dropoff_field)
    private val passengerCountLayout: TextInputLayout = findViewById(R.id.passenger_count_layout)
    private val passengerCountField: AutoCompleteTextView = findViewById(R.id.passenger_count_field)
    private val wheelchairRow: View = findViewById(R.id.wheelchair_accessible_row)
    private val bicycleRow: View = findViewById(R.id.bicycle_friendly_row)
    private val wheelchairSwitch: SwitchMaterial = findViewById(R.id.wheelchair_accessible_switch)
    private val bicycleSwitch: SwitchMaterial = findViewById(R.id.bicycle_friendly_switch)
    private val announcementsText: TextView = findViewById(R.id.announcements_text)
    private val pickupMarkerView: PudoMarkerView = findViewById(R.id.pickup_place_marker)
    private val dropoffMarkerView: PudoMarkerView = findViewById(R.id.dropoff_place_marker)
    private val bookRideButton: TwoLineButton = findViewById(R.id.review_trip_button)
    /**
     * The map fragment is looked up through the activity rather than among this view's children.
     */
    private val mapFragment: TappableMapFragment = activity.findFragmentById<TappableMapFragment>(R.id.map_fragment)
    private val pudoCallToAction: TextView = findViewById(R.id.call_to_action)

    private var alertDialog: AlertDialog? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * The base tint for both route icons. It is also the source of pickupColorGroup, whose primary
     * colour tints both the pickup and the dropoff foreground icons.
     */
    private val baseIconColor: Int = colorUtils.getColor(R.color.rideServiceIconColor)
    private val pickupColorGroup: ColorGroup = colorUtils.getColorGroup(baseIconColor)
    private val textColorGroup: ColorGroup = colorUtils.getColorGroupForRes(R.color.primaryTextColor)
    /**
     * The GeoJSON layers currently on the map. replaceMapOverlays and dismissAll remove exactly
     * these, so the list must always match what was added.
     */
    private var mapOverlays: List<GeoJsonLayer> = listOf()
    private val dimmingFillColor: Int = colorUtils.getColor(R.color.defaultMapDimmingColor)
    private val dimmingStrokeColor: Int = colorUtils.getColor(android.R.color.white)
    private val dimmingStrokeWidth: Int = resources.getDimensionPixelSize(R.dimen.dimming_overlay_stroke_width)
    /**
     * The agency stop markers now in markerCollection, each tagged with its AgencyAddress.
     * setAgencyAddressMarkers diffs new requests against this list by tag.
     */
    private var agencyAddressMarkers: List<Marker> = listOf()
    /**
     * The single highlighted agency marker. setSelectedAgencyAddressMarker replaces it on every
     * emission.
     */
    private var selectedMarker: Marker? = null
    /**
     * These four drawables are assigned in setUpToolbarIcons, which the second init block calls.
     * bindViewModel's tint subscriptions read them, and that is valid only because construction
     * has already finished.
     */
    private lateinit var pickupIconBase: Drawable
    private lateinit var dropoffIconBase: Drawable
    private lateinit var pickupIcon: Drawable
    private lateinit var dropoffIcon: Drawable


    private lateinit var markerManager: MarkerManager
    private lateinit var markerCollection: MarkerManager.Collection

    /**
     * The fallback edge padding in applyCameraBounds, used when the map view is too small for the
     * explicit-size camera update.
     */
    private val mapPaddingPx: Int = resources.getDimensionPixelSize(R.dimen.map_bounds_padding)
    /**
     * The zoom used when the bounds collapse to a single point. The sheet uses the separate
     * companion value of 17.
     */
    private val defaultZoom: Float = 13F
    /**
     * Each relay is a PublishSubject exposed only as a read-only Observable, so outside code
     * cannot emit. Events emitted before anyone subscribes are not replayed.
     */
    private val pickupDropoffRelay: PublishSubject<RideStop> = PublishSubject.create()
    val pickupDropoffLocationTapped: Observable<RideStop> = pickupDropoffRelay
    private val setAsPickupRelay: PublishSubject<RideStop> = PublishSubject.create()
    val setAsPickupTapped: Observable<RideStop> = setAsPickupRelay
    private val setAsDropoffRelay: PublishSubject<RideStop> = PublishSubject.create()
    val setAsDropoffTapped: Observable<RideStop> = setAsDropoffRelay
    private val sheetDismissedRelay: PublishSubject<Unit> = PublishSubject.create()
    val pickupDropoffSheetDismissed: Observable<Unit> = sheetDismissedRelay
    private val mapBoundsRelay: PublishSubject<LatLngBounds> = PublishSubject.create()
    val mapViewBounds: Observable<LatLngBounds> = mapBoundsRelay

    /**
     * Both coordinates start at 0,0 until the view model supplies real ones. Until then,
     * updateMarkerAnchors projects that point.
     */
    private var pickupLatLng: LatLng = LatLng(0.0, 0.0)
    private var dropoffLatLng: LatLng = LatLng(0.0, 0.0)

    /**
     * Starts empty. The RideIntegerListMapper subscription in bindViewModel fills it, and
     * getPassengerCountSelected reads it by position.
     */
    private val passengerCountAdapter: ArrayAdapter<Int> =
        ArrayAdapter(context, android.R.layout.simple_list_item_1)


    /**
     * Runs after every property initializer above, so every view and colour field already exists
     * here.
     */
    init {
        passengerCountField.setAdapter(passengerCountAdapter)
        // Routes window insets to applyWindowInsets, which moves the book button and the app bar
        // padding.
        setInsetsListener(::applyWindowInsets)
        // Swallows taps on the call-to-action text.
        pudoCallToAction.setOnClickListener { }

        // Sets the initial hamburger tint. bindViewModel later replaces it with the colour from
        // RideIntegerMapper.
        setNavigationIconColor(colorUtils.getColor(R.color.primaryToolbarElementColor))
        setUpToolbarIcons(drawableUtils)

        // Middle truncation keeps both the start and the end of a long subtitle visible.
        bookRideButton.subtitle.ellipsize = TextUtils.TruncateAt.MIDDLE

        // These four pixel values are passed to setMapPadding in order: the default padding in the
        // first and third positions, with separate left and bottom values.
        val mapPadding = resources.getDimensionPixelSize(R.dimen.default_map_padding)
        val mapLeftPadding =
            resources.getDimensionPixelSize(R.dimen.default_left_map_padding)
        val mapBottomPadding =
            resources.getDimensionPixelSize(R.dimen.default_bottom_map_padding_without_button)
        // The resource integer is converted to a float for setMaxZoomPreference below.
        val maxZoom = resources.getInteger(R.integer.max_zoom_level)

        mapFragment.setMapPadding(mapPadding, mapLeftPadding, mapPadding, mapBottomPadding)
        // All listener wiring needs the GoogleMap instance, so it happens inside this callback.
        mapFragment.runOnMap { googleMap ->
            googleMap.setOnPoiClickListener { pickupDropoffRelay.onNext(RideStop.Poi(it)) }

            // Caps how far the user can zoom in.
            googleMap.setMaxZoomPreference(maxZoom.toFloat())
            // During a move, only the overlay marker views follow the camera. On idle, the visible
            // bounds are also published through mapViewBounds.
            googleMap.setOnCameraMoveListener { updateMarkerAnchors(googleMap) }
            googleMap.setOnCameraIdleListener {
                mapBoundsRelay.onNext(googleMap.projection.visibleRegion.latLngBounds)
                updateMarkerAnchors(googleMap)
            }
            // The pickup and dropoff marker views become visible only after the map has loaded and
            // their anchors have been computed once. This keeps them from appearing at an
            // unprojected position.
            googleMap.setOnMapLoadedCallback {
                updateMarkerAnchors(googleMap)
                pickupMarkerView.visibility = View.VISIBLE
                dropoffMarkerView.visibility = View.VISIBLE
            }

            // markerManager and markerCollection are only assigned inside this map callback. Every
            // other use sits inside a runOnMap block; reading them outside one can throw
            // UninitializedPropertyAccessException.
            markerManager = MarkerManager(googleMap).apply {
                // The click listener emits an AgencyStop only for markers whose tag is an
                // AgencyAddress. Other markers in this collection, such as selectedMarker, do
                // nothing.
                markerCollection = this.newCollection().also { collection ->
                    collection.setOnMarkerClickListener { marker ->
                        if (marker.tag is AgencyAddress) {
                            // marker.tag is a Java getter, so the is-check does not smart-cast it
                            // and an explicit cast is needed.
                            pickupDropoffRelay.onNext(RideStop.AgencyStop(marker.tag as AgencyAddress))
                        }
                        // Returning true tells Google Maps the click is consumed, so the default
                        // centering and info window never happen, for tagged and untagged markers
                        // alike.
                        true
                    }
                }

            }
        }
        // Hides the built-in map controls.
        mapFragment.setControlsEnabled(false)
        // mapOverlays is still empty at this point, so this call removes and adds nothing and
        // leaves the list empty.
        replaceMapOverlays(listOf())
    }

    /* ------------------------------------------------------------------------------------------ *
     * Abstract implementations
     * ------------------------------------------------------------------------------------------ */

    override fun navigationClicks(): Observable<Unit> {
        // A toolbar navigation-icon click stream from rxbinding, fulfilling the BaseView contract.
        return toolbar.navigationClicks()
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config dropoff marker
     * ------------------------------------------------------------------------------------------ */

    private fun setDropoffLatLng(latLng: LatLng) {
        // Stores the coordinate before the map callback runs, because updateMarkerAnchors reads
        // the field rather than the argument.
        dropoffLatLng = latLng
        mapFragment.runOnMap { googleMap ->
            refreshDropoffMarker(googleMap)
        }
    }

    /**
     * Recomputes both anchors, not just the dropoff one, since updateMarkerAnchors always handles
     * the pair.
     */
    private fun refreshDropoffMarker(googleMap: GoogleMap) {
        updateMarkerAnchors(googleMap)
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config pickup marker
     * ------------------------------------------------------------------------------------------ */

    private fun setPickupLatLng(latLng: LatLng) {
        // Same pattern as setDropoffLatLng: store the coordinate, then reposition both marker
        // views.
        pickupLatLng = latLng
        mapFragment.runOnMap { googleMap ->
            refreshPickupMarker(googleMap)
        }
    }

    /**
     * Like refreshDropoffMarker, this repositions both marker views.
     */
    private fun refreshPickupMarker(googleMap: GoogleMap) {
        updateMarkerAnchors(googleMap)
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config polygons
     * ------------------------------------------------------------------------------------------ */

    private fun replaceMapOverlays(newOverlays: List<GeoJsonLayer>) {
        // Removes every current overlay and adds every new one, then keeps the new list,
        // which the next call and dismissAll act on.
        mapOverlays.map { it.removeLayerFromMap() }
        // map is used only for its side effect of adding each layer, and the resulting list is
        // discarded.
        newOverlays.map { it.addLayerToMap() }
        mapOverlays = newOverlays
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config map bounds
     * ------------------------------------------------------------------------------------------ */

    private fun setMapBounds(mapBounds: MapBounds) {
        // Reached from bindViewModel only after combineLatest has seen a map-ready event.
        mapFragment.runOnMap { googleMap ->
            applyCameraBounds(mapBounds, googleMap)
        }
    }

    /**
     * Chooses a camera update from the bounds. For example, with a 1080 by 1920 px map view and
     * paddings of 200 and 400, the bounds are fitted into an 880 by 1520 box with zero edge
     * padding. If the view is missing or the paddings are too large, the difference is not
     * positive and the update falls back to mapPaddingPx.
     */
    private fun applyCameraBounds(
        mapBounds: MapBounds,
        googleMap: GoogleMap
    ) {
        val latLngBounds = mapBounds.bounds
        // Equal corners mean a single point, which has no area to fit, so the camera centres on it
        // at defaultZoom instead.
        val cameraUpdate = if (latLngBounds.southwest == latLngBounds.northeast) {
            CameraUpdateFactory.newLatLngZoom(latLngBounds.southwest, defaultZoom)
        } else {
            // A null fragment view counts as width 0, which makes the difference non-positive and
            // selects the fallback branch.
            val mapPaddingHorizontal = (mapFragment.view?.width ?: 0) - mapBounds.paddingHorizontalPx
            val mapPaddingVertical = (mapFragment.view?.height ?: 0) - mapBounds.paddingVerticalPx
            if (mapPaddingHorizontal > 0 && mapPaddingVertical > 0) {
                // The width-and-height form fits the bounds into a box of that size at the centre
                // of the map.
                CameraUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    mapPaddingHorizontal,
                    mapPaddingVertical,
                    0
                )
            } else {
                CameraUpdateFactory.newLatLngBounds(latLngBounds, mapPaddingPx)
            }
        }
        // moveCamera jumps without animation.
        googleMap.moveCamera(cameraUpdate)
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config service region
     * ------------------------------------------------------------------------------------------ */

    private fun setServiceRegion(serviceRegion: RegionsAndBounds) {
        mapFragment.runOnMap { googleMap ->
            drawServiceRegion(serviceRegion, googleMap)
        }
    }

    /**
     * Builds one layer per dimming region plus an optional outline layer, all sharing
     * markerManager, then swaps them in through replaceMapOverlays. With no dimming regions and no
     * stroke region, the result is an empty list, which just clears the current overlays.
     */
    private fun drawServiceRegion(
        regions: RegionsAndBounds,
        googleMap: GoogleMap
    ) {
        val newDimmingOverlays: List<GeoJsonLayer> = regions.dimmingRegions.map { jsonObject ->
            GeoJsonLayer(googleMap, jsonObject, markerManager, null, null, null).apply {
                defaultPolygonStyle.fillColor = dimmingFillColor
                // Dimming polygons draw fill only. Any outline comes from the separate
                // strokeRegion layer.
                defaultPolygonStyle.strokeWidth = 0f
            }
        }
        val overlays = regions.strokeRegion
        val newMapOverlays = if (overlays != null) {
            newDimmingOverlays.plus(
                GeoJsonLayer(googleMap, overlays, markerManager, null, null, null).apply {
                    defaultLineStringStyle.color = dimmingStrokeColor
                    // The stroke width is in pixels, converted to float for the style.
                    defaultLineStringStyle.width = dimmingStrokeWidth.toFloat()
                }
            )
        } else {
            newDimmingOverlays
        }
        // Removes the previous region's layers before adding these, so regions never stack.
        replaceMapOverlays(newMapOverlays)
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config agency stops
     * ------------------------------------------------------------------------------------------ */

    private fun setAgencyAddressMarkers(newAgencyAddressAndMarkerOptions: List<AgencyAddressAndMarkerOptions>) {
        // toRemove starts as every requested address and toAdd as every existing marker, and each
        // match is struck from both lists. For example, with markers for A and B and a request for
        // A and C, A is updated in place and kept. B is left in toAdd and goes to
        // markerCollection.remove, and C is left in toRemove and gets a fresh marker from addMarker.
        val toRemove = ArrayList<AgencyAddressAndMarkerOptions>()
        val toAdd = ArrayList<Marker>()
        val keepMarkers = ArrayList<Marker>()

        toRemove.addAll(newAgencyAddressAndMarkerOptions)
        toAdd.addAll(agencyAddressMarkers)

        newAgencyAddressAndMarkerOptions.forEach { addressAndMarkerOptions ->
            for (marker in agencyAddressMarkers) {
                // Markers are matched to requests by tag equality, and break stops at the first
                // match for each request.
                if (marker.tag == addressAndMarkerOptions.address) {
                    // In-place updates happen right here on the calling thread. Only removals and
                    // new markers wait for runOnMap.
                    marker.setIcon(addressAndMarkerOptions.markerOptions.icon)
                    marker.isVisible = addressAndMarkerOptions.markerOptions.isVisible
                    toAdd.remove(marker)
                    toRemove.remove(addressAndMarkerOptions)
                    keepMarkers.add(marker)
                    break
                }
            }
        }
        // Removal and creation both go through markerCollection, so they run inside the map
        // callback, where it is known to be assigned.
        mapFragment.runOnMap { googleMap ->
            toAdd.forEach { marker ->
                markerCollection.remove(marker)
            }
            val newAgencyAddressMarkers =
                toRemove.map { addressAndMarkerOptions: AgencyAddressAndMarkerOptions ->
                    markerCollection.addMarker(addressAndMarkerOptions.markerOptions)
                        .also {
                            it.tag = addressAndMarkerOptions.address
                        }
                }
            // Newly created markers come first, then kept ones, so the list does not follow the
            // request order.
            agencyAddressMarkers = newAgencyAddressMarkers + keepMarkers
        }
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config built-ins
     * ------------------------------------------------------------------------------------------ */

    private fun setUpToolbarIcons(drawableUtils: DrawableUtils) {
        // Each field icon is a LayerDrawable, with a base tinted by baseIconColor under a
        // foreground tinted by pickupColorGroup.primary. The four layer drawables are also kept in
        // fields, and those same instances are what the bindViewModel tint subscriptions receive.
        pickupIconBase = drawableUtils.newBuilder(R.drawable.ic_route_marker_base)
            .setSize(R.dimen.icon_size)
            .tint(baseIconColor)
            .getDrawable()
        pickupIcon = drawableUtils.newBuilder(R.drawable.ic_pickup_route_foreground)
            .setSize(R.dimen.icon_size)
            .tint(pickupColorGroup.primary)
            .getDrawable()
        val set = LayerDrawable(arrayOf(pickupIconBase, pickupIcon))
        // The layered icon goes at the start side of the pickup field. Text and hint use the
        // primary and secondary text colours.
        pickupField.setCompoundDrawables(start = set)
        pickupField.setTextColor(textColorGroup.primary)
        pickupField.setHintTextColor(textColorGroup.secondary)
        dropoffIconBase = drawableUtils.newBuilder(R.drawable.ic_route_marker_base)
            .setSize(R.dimen.icon_size)
            .tint(baseIconColor)
            .getDrawable()
        dropoffIcon = drawableUtils.newBuilder(R.drawable.ic_dropoff_route_foreground)
            .setSize(R.dimen.icon_size)
            .tint(pickupColorGroup.primary)
            .getDrawable()
        // The dropoff icon is assembled the same way, with its own base and foreground instances
        // so the two can be tinted separately.
        val set2 = LayerDrawable(arrayOf(dropoffIconBase, dropoffIcon))
        dropoffField.setCompoundDrawables(start = set2)
        dropoffField.setTextColor(textColorGroup.primary)
        dropoffField.setHintTextColor(textColorGroup.secondary)
    }

    /**
     * Removes any shown selected marker first, then adds one only when the Optional holds options.
     * An empty Optional therefore just removes the current highlight.
     */
    private fun setSelectedAgencyAddressMarker(markerOptions: Optional<MarkerOptions>) {
        mapFragment.runOnMap { googleMap ->
            if (selectedMarker != null) {
                // The !! is needed because selectedMarker is a mutable property, which Kotlin will
                // not smart-cast after the null check.
                markerCollection.remove(selectedMarker!!)
            }
            markerOptions.valueOrNull()?.let {
                selectedMarker = markerCollection.addMarker(it)
            }
        }
    }

    /**
     * Builds the dialog once and reuses it, so repeated calls show the same instance. The OK
     * button has no listener, so a tap only closes the dialog.
     */
    fun showAlertDialog() {
        if (alertDialog == null) {
            alertDialog = AlertDialog.Builder(context).apply {
                setTitle(R.string.pick_up_not_available_title)
                setMessage(R.string.pick_up_not_available_message)
                setPositiveButton(android.R.string.ok, null)
            }.create()
        }
        alertDialog?.also { it.show() }
    }

    /**
     * Builds a new tinted hamburger drawable on each call, from init and from each distinct
     * RideIntegerMapper value.
     */
    private fun setNavigationIconColor(color: Int) {
        val hamburgerColorGroup = colorUtils.getColorGroup(color)
        toolbar.navigationIcon = drawableUtils.newBuilder(R.drawable.ic_hamburger)
            .tint(hamburgerColorGroup.primary)
            .getDrawable()
    }

    /**
     * Applies one button state at once: both texts, a tint on the existing background, a shared
     * text colour, and the end icon on the title.
     */
    private fun setBookRideButtonViewModel(bookRideAndPudoViewModel: BookRideButtonViewModel) {
        bookRideButton.title.text = bookRideAndPudoViewModel.titleText
        bookRideButton.subtitle.text = bookRideAndPudoViewModel.subtitleText
        bookRideButton.background.setTint(bookRideAndPudoViewModel.backgroundColor)
        bookRideButton.title.setTextColor(bookRideAndPudoViewModel.textColor)
        bookRideButton.subtitle.setTextColor(bookRideAndPudoViewModel.textColor)
        bookRideButton.title.replaceDrawables(end = bookRideAndPudoViewModel.titleRightIcon)

    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config other updates
     * ------------------------------------------------------------------------------------------ */

    fun bindViewModel(viewModel: Observable<RideConfigViewModel>): Disposable = CompositeDisposable().apply {
        // replay().refCount() shares a single upstream subscription among every chain below, and
        // the replay lets later chains receive values already emitted. Disposing the returned
        // CompositeDisposable drops the count to zero, which disposes the upstream. Each chain
        // maps one piece, skips unchanged values with distinctUntilChanged, switches to the main
        // thread for view work, and adds itself to this composite.
        val result = viewModel.replay().refCount()

        /* Toolbar */
        result.map(RideIntegerMapper.instance)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ToolbarBackgroundColorConsumer(toolbar))
            .addTo(this)
        // Uses the same mapper as the toolbar background, so the background and the navigation
        // icon change on the same value.
        result.map(RideIntegerMapper.instance)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { setNavigationIconColor(it) }
            .addTo(this)
        /* Map frame */
        result.map(RideKindMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TextViewTextConsumer(pickupField))
            .addTo(this)
        result.map(RideThirdStringMapper.instance)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TextViewTextSetter(dropoffField))
            .addTo(this)
        // The four drawable tint chains act on the lateinit layer drawables, which are already
        // assigned because setUpToolbarIcons ran in init.
        result.map(RideCountMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DrawableTintSetterB(pickupIconBase))
            .addTo(this)
        result.map(RideLevelMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DrawableTintSetterD(pickupIcon))
            .addTo(this)
        result.map(RideTotalMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DrawableTintSetterF(dropoffIconBase))
            .addTo(this)
        result.map(RideOrderMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DrawableTintSetterH(dropoffIcon))
            .addTo(this)
        // The pickup marker view gets five separate chains, for tint, text colour, drawable tint,
        // text and content description. Each updates only when its own value changes.
        result.map(RideIndexMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PudoMarkerTintSetter(pickupMarkerView))
            .addTo(this)
        result.map(RideCapacityMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PudoTextColorConsumer(pickupMarkerView))
            .addTo(this)
        result.map(RideSecondIntegerMapper.instance)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PudoDrawablesTintConsumer(pickupMarkerView))
            .addTo(this)
        result.map(RideStringMapper.instance)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PudoTextConsumer(pickupMarkerView))
            .addTo(this)
        result.map(RideSecondStringMapper.instance)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PudoContentDescriptionConsumer(pickupMarkerView))
            .addTo(this)
        // The dropoff marker view is bound the same way through its own five mappers.
        result.map(RideThirdIntegerMapper.instance)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PudoTintConsumer(dropoffMarkerView))
            .addTo(this)
        result.map(RideFourthIntegerMapper.instance)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PudoTextColorSecondConsumer(dropoffMarkerView))
            .addTo(this)
        result.map(RideFifthIntegerMapper.instance)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PudoDrawablesTintSecondConsumer(dropoffMarkerView))
            .addTo(this)
        result.map(RideLabelMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PudoMarkerTextSetter(dropoffMarkerView))
            .addTo(this)
        result.map(RideSubtitleMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PudoMarkerDescriptionSetter(dropoffMarkerView))
            .addTo(this)
        /* Ride settings section */
        result.map(RideDescriptionMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { passengerCountField.setText(it, false) }
            .addTo(this)
        result.map(RideIconMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { passengerCountLayout.startIconDrawable = it }
            .addTo(this)
        // The wheelchair row's visibility, switch state and description each come from their own
        // mapper.
        result.map(RideStatusCodeMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ViewVisibilityIntSetter(wheelchairRow))
            .addTo(this)
        result.map(RideFlagMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { wheelchairSwitch.isChecked = it }
            .addTo(this)
        result.map(RideTitleMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ViewDescriptionSetter(wheelchairRow))
            .addTo(this)
        // The bicycle row mirrors the wheelchair row, with its own visibility, switch state and
        // description chains.
        result.map(RideDurationMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ViewVisibilityIntConsumer(bicycleRow))
            .addTo(this)
        result.map(BicycleRequiredMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bicycleSwitch.isChecked = it }
            .addTo(this)
        result.map(RideNameMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ViewDescriptionConsumer(bicycleRow))
            .addTo(this)
        // The whole button state is replaced whenever the mapped value changes.
        result.map(RideModeMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { setBookRideButtonViewModel(it) }
            .addTo(this)

        result.map(RideAddressMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TextViewCharSequenceSetter(pudoCallToAction))
            .addTo(this)
        result.map(RideSeatMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TextViewVisibilitySetter(pudoCallToAction))
            .addTo(this)

        // These announcement chains have no distinctUntilChanged, so they reapply on every
        // view-model emission.
        result.map(RideQuantityMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TextViewVisibilityIntSetter(announcementsText))
            .addTo(this)
        result.map(RidePickupTextMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TextViewCharSequenceConsumer(announcementsText))
            .addTo(this)

        // Expects the background to be a RippleDrawable whose layer 1 is a GradientDrawable; any
        // other shape throws a ClassCastException. mutate() keeps the colour change from reaching
        // other views that share the same drawable state.
        result.map(RideSlotMapper).observeOn(AndroidSchedulers.mainThread()).subscribe { color ->
            ((announcementsText.background.mutate() as RippleDrawable)
                .getDrawable(1) as GradientDrawable).setColor(color)
        }.addTo(this)
        // compoundDrawables[0] is the left drawable. When there is none, only the text colour
        // changes.
        result.map(RideSectionMapper).observeOn(AndroidSchedulers.mainThread()).subscribe { textColor ->
            announcementsText.setTextColor(textColor)
            announcementsText.compoundDrawables[0]?.also { drawable -> drawable.setTint(textColor) }
        }.addTo(this)

        // There is no distinct filter, so each emission runs a full marker reconciliation.
        result.map(RideListMapper.instance).observeOn(AndroidSchedulers.mainThread()).subscribe { markerOptionsList ->
            setAgencyAddressMarkers(markerOptionsList)
        }.addTo(this)

        // Combining with mapReadyEvents holds the camera until the map is ready and reapplies
        // bounds when the map becomes ready again. distinctUntilChanged then drops a repeat of the
        // same bounds. For example, bounds B followed by two ready events moves the camera only
        // once.
        Observable.combineLatest(
            result.mapNonNull { it.mapBounds },
            mapFragment.mapReadyEvents
        ) { mapBounds, mapReady -> mapBounds }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setMapBounds(it)
            }
            .addTo(this)

        // After a new coordinate, the matching marker view is repositioned.
        result.mapNonNull { it.pickupLatLng }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setPickupLatLng(it)
            }
            .addTo(this)

        result.mapNonNull { it.dropoffLatLng }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setDropoffLatLng(it)
            }
            .addTo(this)

        // Without a distinct filter, every emission removes the highlighted marker and adds a
        // fresh one from the options.
        result.map(RideMarkerOptionsMapper.instance)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { markerOptions ->
                setSelectedAgencyAddressMarker(markerOptions)
            }
            .addTo(this)

        // Each new region replaces all current overlays through drawServiceRegion.
        result.mapNonNull { it.serviceRegion }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { serviceRegion -> setServiceRegion(serviceRegion) }
            .addTo(this)

        // Each emission opens the sheet, including a repeat of the same location.
        result.mapNonNull { it.selectedPudoLocation }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showSheet(it) }
            .addTo(this)

        result.map(RideBooleanMapper.instance)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { visibleWithMargin ->
                mapFragment.setInfoButtonVisible(visibleWithMargin)
            }
            .addTo(this)

        // The adapter is rebuilt from scratch each time: cleared, then filled with the new counts.
        result.map(RideIntegerListMapper.instance)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { integers ->
                passengerCountAdapter.apply {
                    clear()
                    addAll(integers)
                }
            }
            .addTo(this)
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config taps
     * ------------------------------------------------------------------------------------------ */

    fun getAnnouncementsTapped(): Observable<Unit> = announcementsText.clicks()

    fun getBicycleRequiredTapped(): Observable<Unit> = bicycleSwitch.clicks()

    /**
     * Subscribers to one returned Observable share a single underlying click subscription. Each
     * call to this method builds its own chain.
     */
    fun getBookRideTapped(): Observable<Unit> =
        bookRideButton.clicks().publish().refCount()

    fun getDropoffMarkerTapped(): Observable<Unit> = dropoffMarkerView.clicks

    fun getMapZoomChanged(): Observable<Float> = mapFragment.cameraPositions.map(CameraZoomMapper)

    /**
     * The tapped row's position is looked up in the adapter, and a null item falls back to 1.
     */
    fun getPassengerCountSelected(): Observable<Int> =
        passengerCountField.itemClickEvents().map { passengerCountAdapter.getItem(it.position) ?: 1 }

    fun getPickupMarkerTapped(): Observable<Unit> = pickupMarkerView.clicks

    /**
     * Merges taps on both fields into one stream that carries which field was tapped.
     */
    fun getPudoFieldTaps(): Observable<PudoSearchParams.FieldType> =
        Observable.merge(
            pickupField.clicks().map(PickupModeMapper),
            dropoffField.clicks().map(DropoffModeMapper)
        )

    fun getWheelchairRequiredTapped(): Observable<Unit> = wheelchairSwitch.clicks()

    /* ------------------------------------------------------------------------------------------ *
     * Window insets
     * ------------------------------------------------------------------------------------------ */

    private fun applyWindowInsets(windowInsets: Insets) {
        // The layout params are edited in place and reassigned, which makes the button lay out
        // again with the new margin.
        with(bookRideButton.layoutParams as ViewGroup.MarginLayoutParams) {
            // 8 dp converted to pixels; at density 3.0 this is 24 px, and with windowInsets.bottom = 63
            // bottomMargin becomes 87.
            val abovePudoMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8F,
                resources.displayMetrics
            ).toInt()
            bottomMargin = abovePudoMargin + windowInsets.bottom
            bookRideButton.layoutParams = this
        }

        // The top padding comes from windowInsets.top, while the other three sides are copied from
        // the toolbar, not from appBarLayout.
        appBarLayout.setPadding(
            toolbar.paddingLeft,
            windowInsets.top,
            toolbar.paddingRight,
            toolbar.paddingBottom
        )
    }

    /* ------------------------------------------------------------------------------------------ *
     * Generic dismiss
     * ------------------------------------------------------------------------------------------ */

    fun dismissAll() {
        // The list is cleared after removing them so that a later replaceMapOverlays does not
        // remove these overlays again.
        mapOverlays.forEach { it.removeLayerFromMap() }
        mapOverlays = listOf()
        alertDialog?.dismiss()
        bottomSheetDialog?.dismiss()
    }

    /* ------------------------------------------------------------------------------------------ *
     * Bottomsheet
     * ------------------------------------------------------------------------------------------ */

    private fun showSheet(selectedPudoLocation: SelectedPudoLocation) {
        // The dialog and its layout are created once. Listeners and enabled states are reset on
        // every showing.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(context).apply {
                setContentView(R.layout.location_bottomsheet)
            }
        }
        bottomSheetDialog?.apply {
            val locationDescription = findViewById<TextView>(R.id.location_description)
            // The sheet shows the location's name.
            locationDescription?.text = selectedPudoLocation.location.name
            val setAsPickup = findViewById<TextView>(R.id.set_as_pickup)
            setAsPickup?.isEnabled = selectedPudoLocation.allowedPudoSelection.pickup
            // The enabled state is set just above, so this check follows the pickup permission.
            if (setAsPickup?.isEnabled == true) {
                setAsPickup.setOnClickListener {
                    bottomSheetDialog?.dismiss()
                    setAsPickupRelay.onNext(selectedPudoLocation.location)
                }
            } else {
                // Clear any listener left from an earlier showing.
                setAsPickup?.setOnClickListener(null)
            }
            val setAsDropoff = findViewById<TextView>(R.id.set_as_dropoff)
            // The dropoff button follows the same rule as pickup, using the dropoff permission.
            setAsDropoff?.isEnabled = selectedPudoLocation.allowedPudoSelection.dropoff
            if (setAsDropoff?.isEnabled == true) {
                setAsDropoff.setOnClickListener {
                    bottomSheetDialog?.dismiss()
                    setAsDropoffRelay.onNext(selectedPudoLocation.location)
                }
            } else {
                setAsDropoff?.setOnClickListener(null)
            }
            // Replaced on each showing. It fires for every dismissal, whether by back press, a
            // set-as button or dismissAll.
            setOnDismissListener {
                sheetDismissedRelay.onNext(Unit)
            }
            // Animates to the location at zoom 17 over 500 ms. Nothing in this method calls
            // show(); the dialog is handed to SheetShowOnFinishCallback along with the animation.
            mapFragment.runOnMap { googleMap ->
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(selectedPudoLocation.location.latLng, DEFAULT_ZOOM_LEVEL),
                    ANIMATION_DURATION_MS,
                    SheetShowOnFinishCallback(this)
                )
            }
        }
    }

    /* ------------------------------------------------------------------------------------------ *
     * Internal marker utilities
     * ------------------------------------------------------------------------------------------ */

    private fun updateMarkerAnchors(googleMap: GoogleMap) {
        // Projects both coordinates to pixel positions inside the map and adds the map view's y
        // offset within its parent. For example, a point at y 400 in a map whose view sits at y
        // 168 anchors at 568. A null view adds 0.
        val hackToMatchScreenPositionMarkerWindowAndActualMarker =
            mapFragment.view?.y?.toInt() ?: 0

        pickupMarkerView.setAnchor(
            googleMap.projection.toScreenLocation(pickupLatLng).also {
                it.y += hackToMatchScreenPositionMarkerWindowAndActualMarker
            })

        dropoffMarkerView.setAnchor(
            googleMap.projection.toScreenLocation(dropoffLatLng).also {
                it.y += hackToMatchScreenPositionMarkerWindowAndActualMarker
            })
    }

    /**
     * Used only by showSheet's camera animation.
     */
    companion object {
        private const val ANIMATION_DURATION_MS = 500
        private const val DEFAULT_ZOOM_LEVEL = 17F
    }
}
