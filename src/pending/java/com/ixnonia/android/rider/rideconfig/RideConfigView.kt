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
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.data.ColorGroup
import com.ixnonia.android.rider.data.RegionsAndBounds
import com.ixnonia.android.rider.extensions.replaceDrawables
import com.ixnonia.android.rider.extensions.setDrawables
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.doOnApplyWindowInsets
import com.ixnonia.android.rider.util.findFragment
import com.ixnonia.android.rider.util.mapNotNull
import com.ixnonia.android.rider.views.PudoMarkerView
import com.ixnonia.android.rider.views.TwoLineButton
import com.ixnonia.android.rider.views.map.TappableMapFragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservablePublish
import io.reactivex.rxjava3.internal.operators.observable.ObservableRefCount
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.ArrayList

import javax.inject.Inject

/**
 * This screen view inflates ride_config_view, binds RideConfigViewModel streams to widgets and the
 * map, and exposes user taps as Observables.
 */
@H9.a_2
class RideConfigView @Inject constructor(
    activity: BaseActivity,
    private val colorUtils: ColorResolver,
    private val drawableUtils: DrawableUtils
) : CoordinatorLayout(activity), BaseView {

    /**
     * This must stay in the first init block, above the properties that call findViewById. Kotlin
     * runs init blocks and property initializers in declaration order, so inflating any later
     * would make those non-null lookups return null.
     */
    init {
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
    private val mapFragment: TappableMapFragment = activity.findFragment(R.id.map_fragment) as TappableMapFragment
    private val pudoCallToAction: TextView = findViewById(R.id.call_to_action)

    private var alertDialog: AlertDialog? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private val baseIconColor: Int = colorUtils.getColor(R.color.rideServiceIconColor)
    private val pickupColorGroup: ColorGroup = colorUtils.colorGroupOf(baseIconColor)
    private val textColorGroup: ColorGroup = colorUtils.colorGroupFromResource(R.color.primaryTextColor)
    private var mapOverlays: List<D6.d_2> = listOf()
    private val dimmingFillColor: Int = colorUtils.getColor(R.color.defaultMapDimmingColor)
    private val dimmingStrokeColor: Int = colorUtils.getColor(android.R.color.white)
    private val dimmingStrokeWidth: Int = resources.getDimensionPixelSize(R.dimen.dimming_overlay_stroke_width)
    private var agencyAddressMarkers: List<Marker> = listOf()
    private var selectedMarker: Marker? = null
    private lateinit var pickupIconBase: Drawable
    private lateinit var dropoffIconBase: Drawable
    private lateinit var pickupIcon: Drawable
    private lateinit var dropoffIcon: Drawable


    private lateinit var markerManager: B6.c_2
    private lateinit var markerCollection: B6.c_2.a_2

    private val mapPaddingPx: Int = resources.getDimensionPixelSize(R.dimen.map_bounds_padding)
    private val defaultZoom: Float = 13F
    /**
     * These are PublishSubjects exposed as plain Observables, so subscribers miss any event sent
     * before they subscribe.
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
     * Both points default to 0,0 until the view model emits, and anchors are projected from these
     * values.
     */
    private var pickupLatLng: LatLng = LatLng(0.0, 0.0)
    private var dropoffLatLng: LatLng = LatLng(0.0, 0.0)

    private val passengerCountAdapter: ArrayAdapter<Int> =
        ArrayAdapter(context, android.R.layout.simple_list_item_1)


    /**
     * This runs after every property above is initialised, including passengerCountAdapter.
     */
    init {
        passengerCountField.setAdapter(passengerCountAdapter)
        doOnApplyWindowInsets(::applyWindowInsets)
        // Swallows taps on the call-to-action text.
        pudoCallToAction.setOnClickListener { }

        setNavigationIconColor(colorUtils.getColor(R.color.primaryToolbarElementColor))
        // This runs in init, so the lateinit icons are always set before bindViewModel reads them
        // for the tint setters.
        setUpToolbarIcons(drawableUtils)

        bookRideButton.subtitle.ellipsize = TextUtils.TruncateAt.MIDDLE

        val mapPadding = resources.getDimensionPixelSize(R.dimen.default_map_padding)
        val mapLeftPadding =
            resources.getDimensionPixelSize(R.dimen.default_left_map_padding)
        val mapBottomPadding =
            resources.getDimensionPixelSize(R.dimen.default_bottom_map_padding_without_button)
        val maxZoom = resources.getInteger(R.integer.max_zoom_level)

        mapFragment.setMapPadding(mapPadding, mapLeftPadding, mapPadding, mapBottomPadding)
        mapFragment.withMap { googleMap ->
            googleMap.setOnPoiClickListener { pickupDropoffRelay.onNext(RideStop.Poi(it)) }

            googleMap.setMaxZoomPreference(maxZoom.toFloat())
            // Anchors are recomputed on every camera move so the overlaid marker views track their
            // points.
            googleMap.setOnCameraMoveListener { updateMarkerAnchors(googleMap) }
            googleMap.setOnCameraIdleListener {
                mapBoundsRelay.onNext(googleMap.projection.visibleRegion.latLngBounds)
                updateMarkerAnchors(googleMap)
            }
            // The marker views stay hidden until the map has loaded, when their anchors can first
            // be projected.
            googleMap.setOnMapLoadedCallback {
                updateMarkerAnchors(googleMap)
                pickupMarkerView.visibility = View.VISIBLE
                dropoffMarkerView.visibility = View.VISIBLE
            }

            // markerManager and markerCollection are only assigned inside this map callback. Every
            // other use sits inside a withMap block; reading them outside one can throw
            // UninitializedPropertyAccessException.
            markerManager = B6.c_2(googleMap).apply {
                markerCollection = this.a_2().also { collection ->
                    collection.c = GoogleMap.OnMarkerClickListener { marker ->
                        if (marker.tag is AgencyAddress) {
                            pickupDropoffRelay.onNext(RideStop.AgencyStop(marker.tag as AgencyAddress))
                        }
                        // Returning true consumes every marker click, including clicks on the
                        // selected marker. Only markers tagged with an AgencyAddress produce an
                        // event.
                        true
                    }
                }

            }
        }
        mapFragment.setControlsEnabled(false)
        replaceMapOverlays(listOf())
    }

    /* ------------------------------------------------------------------------------------------ *
     * Abstract implementations
     * ------------------------------------------------------------------------------------------ */

    override fun getNavigationClicks(): Observable<Unit> {
        return I6.a_2.a(toolbar)
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config dropoff marker
     * ------------------------------------------------------------------------------------------ */

    private fun setDropoffLatLng(latLng: LatLng) {
        dropoffLatLng = latLng
        mapFragment.withMap { googleMap ->
            refreshDropoffMarker(googleMap)
        }
    }

    /**
     * Pickup and dropoff share updateMarkerAnchors, which re-projects both markers.
     */
    private fun refreshDropoffMarker(googleMap: GoogleMap) {
        updateMarkerAnchors(googleMap)
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config pickup marker
     * ------------------------------------------------------------------------------------------ */

    private fun setPickupLatLng(latLng: LatLng) {
        pickupLatLng = latLng
        mapFragment.withMap { googleMap ->
            refreshPickupMarker(googleMap)
        }
    }

    private fun refreshPickupMarker(googleMap: GoogleMap) {
        updateMarkerAnchors(googleMap)
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config polygons
     * ------------------------------------------------------------------------------------------ */

    private fun replaceMapOverlays(newOverlays: List<D6.d_2>) {
        // Calls a() on every current overlay and b() on every new one, then keeps the new list,
        // which the next call and dismissAll act on.
        mapOverlays.map { it.a() }
        newOverlays.map { it.b() }
        mapOverlays = newOverlays
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config map bounds
     * ------------------------------------------------------------------------------------------ */

    private fun setMapBounds(mapBounds: MapBounds) {
        mapFragment.withMap { googleMap ->
            applyCameraBounds(mapBounds, googleMap)
        }
    }

    private fun applyCameraBounds(
        mapBounds: MapBounds,
        googleMap: GoogleMap
    ) {
        val latLngBounds = mapBounds.latLngBounds
        // A single point has no extent to fit, so it is shown centred at defaultZoom (13).
        val cameraUpdate = if (latLngBounds.southwest == latLngBounds.northeast) {
            CameraUpdateFactory.newLatLngZoom(latLngBounds.southwest, defaultZoom)
        } else {
            // A null view counts as 0, which makes the value negative and forces the padding
            // fallback below. For example, a 1080×1920 view with a horizontalInset of 200 and a
            // verticalInset of 600 fits the bounds into an 880×1320 box with 0 padding.
            val mapPaddingHorizontal = (mapFragment.view?.width ?: 0) - mapBounds.horizontalInset
            val mapPaddingVertical = (mapFragment.view?.height ?: 0) - mapBounds.verticalInset
            if (mapPaddingHorizontal > 0 && mapPaddingVertical > 0) {
                CameraUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    mapPaddingHorizontal,
                    mapPaddingVertical,
                    0
                )
            } else {
                // This fallback is used whenever the insets leave no positive width or height; it
                // applies mapPaddingPx on every side instead.
                CameraUpdateFactory.newLatLngBounds(latLngBounds, mapPaddingPx)
            }
        }
        googleMap.moveCamera(cameraUpdate)
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config service region
     * ------------------------------------------------------------------------------------------ */

    private fun setServiceRegion(serviceRegion: RegionsAndBounds) {
        mapFragment.withMap { googleMap ->
            drawServiceRegion(serviceRegion, googleMap)
        }
    }

    private fun drawServiceRegion(
        regions: RegionsAndBounds,
        googleMap: GoogleMap
    ) {
        val newDimmingOverlays: List<D6.d_2> = regions.dimmingRegions.map { jsonObject ->
            D6.d_2(googleMap, jsonObject, markerManager).apply {
                a.f.b(dimmingFillColor)
                a.f.c()
            }
        }
        val overlays = regions.strokeRegion
        val newMapOverlays = if (overlays != null) {
            newDimmingOverlays.plus(
                D6.d_2(googleMap, overlays, markerManager).apply {
                    a.e.b(dimmingStrokeColor)
                    a.e.c(dimmingStrokeWidth)
                }
            )
        } else {
            newDimmingOverlays
        }
        replaceMapOverlays(newMapOverlays)
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config agency stops
     * ------------------------------------------------------------------------------------------ */

    private fun setAgencyAddressMarkers(newAgencyAddressAndMarkerOptions: List<AgencyAddressAndMarkerOptions>) {
        // toRemove starts as every requested address and toAdd as every existing marker, and each
        // match is struck from both lists. For example, with markers for A and B and a request for
        // A and C, A is updated in place and kept. B is left in toAdd and goes to
        // markerCollection.a, and C is left in toRemove and gets a fresh marker from addMarker.
        val toRemove = ArrayList<AgencyAddressAndMarkerOptions>()
        val toAdd = ArrayList<Marker>()
        val keepMarkers = ArrayList<Marker>()

        toRemove.addAll(newAgencyAddressAndMarkerOptions)
        toAdd.addAll(agencyAddressMarkers)

        newAgencyAddressAndMarkerOptions.forEach { addressAndMarkerOptions ->
            for (marker in agencyAddressMarkers) {
                // Matching uses equals on the tag against the AgencyAddress. The break means only
                // the first marker with that tag is updated for each address.
                if (marker.tag == addressAndMarkerOptions.agencyAddress) {
                    marker.setIcon(addressAndMarkerOptions.markerOptions.icon)
                    marker.isVisible = addressAndMarkerOptions.markerOptions.isVisible
                    toAdd.remove(marker)
                    toRemove.remove(addressAndMarkerOptions)
                    keepMarkers.add(marker)
                    break
                }
            }
        }
        // The diff above is computed at once, but agencyAddressMarkers is only reassigned once the
        // map is available. A second call before then diffs against the older list.
        mapFragment.withMap { googleMap ->
            toAdd.forEach { marker ->
                markerCollection.a(marker)
            }
            val newAgencyAddressMarkers =
                toRemove.map { addressAndMarkerOptions: AgencyAddressAndMarkerOptions ->
                    markerCollection.addMarker(addressAndMarkerOptions.markerOptions)
                        .also {
                            it.tag = addressAndMarkerOptions.agencyAddress
                        }
                }
            agencyAddressMarkers = newAgencyAddressMarkers + keepMarkers
        }
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config built-ins
     * ------------------------------------------------------------------------------------------ */

    private fun setUpToolbarIcons(drawableUtils: DrawableUtils) {
        pickupIconBase = drawableUtils.load(R.drawable.ic_route_marker_base)
            .size(R.dimen.icon_size)
            .tint(baseIconColor)
            .build()
        pickupIcon = drawableUtils.load(R.drawable.ic_pickup_route_foreground)
            .size(R.dimen.icon_size)
            .tint(pickupColorGroup.primary)
            .build()
        val set = LayerDrawable(arrayOf(pickupIconBase, pickupIcon))
        pickupField.setDrawables(start = set)
        pickupField.setTextColor(textColorGroup.primary)
        pickupField.setHintTextColor(textColorGroup.secondary)
        dropoffIconBase = drawableUtils.load(R.drawable.ic_route_marker_base)
            .size(R.dimen.icon_size)
            .tint(baseIconColor)
            .build()
        dropoffIcon = drawableUtils.load(R.drawable.ic_dropoff_route_foreground)
            .size(R.dimen.icon_size)
            .tint(pickupColorGroup.primary)
            .build()
        val set2 = LayerDrawable(arrayOf(dropoffIconBase, dropoffIcon))
        dropoffField.setDrawables(start = set2)
        dropoffField.setTextColor(textColorGroup.primary)
        dropoffField.setHintTextColor(textColorGroup.secondary)
    }

    private fun setSelectedAgencyAddressMarker(markerOptions: Optional<MarkerOptions>) {
        mapFragment.withMap { googleMap ->
            if (selectedMarker != null) {
                markerCollection.a(selectedMarker!!)
            }
            markerOptions.orNull()?.let {
                selectedMarker = markerCollection.addMarker(it)
            }
        }
    }

    fun showAlertDialog() {
        // The dialog is built once and the same instance is shown on every call.
        if (alertDialog == null) {
            alertDialog = AlertDialog.Builder(context).apply {
                e(R.string.pick_up_not_available_title)
                b(R.string.pick_up_not_available_message)
                d(android.R.string.ok, null)
            }.a()
        }
        alertDialog?.also { it.show() }
    }

    private fun setNavigationIconColor(color: Int) {
        val hamburgerColorGroup = colorUtils.colorGroupOf(color)
        toolbar.navigationIcon = drawableUtils.load(R.drawable.ic_hamburger)
            .tint(hamburgerColorGroup.primary)
            .build()
    }

    private fun setBookRideButtonViewModel(bookRideAndPudoViewModel: BookRideButtonViewModel) {
        bookRideButton.title.text = bookRideAndPudoViewModel.title
        bookRideButton.subtitle.text = bookRideAndPudoViewModel.subtitle
        bookRideButton.background.setTint(bookRideAndPudoViewModel.backgroundColor)
        bookRideButton.title.setTextColor(bookRideAndPudoViewModel.textColor)
        bookRideButton.subtitle.setTextColor(bookRideAndPudoViewModel.textColor)
        bookRideButton.title.replaceDrawables(end = bookRideAndPudoViewModel.endDrawable)

    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config other updates
     * ------------------------------------------------------------------------------------------ */

    fun bindViewModel(viewModel: Observable<RideConfigViewModel>): Disposable = CompositeDisposable().apply {
        val result = viewModel.w().F()

        /* Toolbar */
        result.o(RideToolbarColorMapper.instance)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(ToolbarBackgroundColorConsumer(toolbar))
            .addTo(this)
        result.o(RideIntegerMapper.instance)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe { setNavigationIconColor(it) }
            .addTo(this)
        /* Map frame */
        result.o(RideKindMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(TextViewTextConsumer(pickupField))
            .addTo(this)
        result.o(RideThirdStringMapper.instance)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(TextViewTextSecondConsumer(dropoffField))
            .addTo(this)
        result.o(RideCountMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PickupIconBaseTintSetter(pickupIconBase))
            .addTo(this)
        result.o(RideLevelMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PickupIconTintSetter(pickupIcon))
            .addTo(this)
        result.o(RideTotalMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(DropoffIconBaseTintSetter(dropoffIconBase))
            .addTo(this)
        result.o(RideOrderMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(DropoffIconTintSetter(dropoffIcon))
            .addTo(this)
        result.o(RideIndexMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PudoMarkerTintSetter(pickupMarkerView))
            .addTo(this)
        result.o(RideCapacityMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PudoTextColorConsumer(pickupMarkerView))
            .addTo(this)
        result.o(RideSecondIntegerMapper.instance)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PudoDrawablesTintConsumer(pickupMarkerView))
            .addTo(this)
        result.o(RideStringMapper.instance)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PudoTextConsumer(pickupMarkerView))
            .addTo(this)
        result.o(RideSecondStringMapper.instance)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PudoContentDescriptionConsumer(pickupMarkerView))
            .addTo(this)
        result.o(RideThirdIntegerMapper.instance)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PudoTintConsumer(dropoffMarkerView))
            .addTo(this)
        result.o(RideFourthIntegerMapper.instance)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PudoTextColorSecondConsumer(dropoffMarkerView))
            .addTo(this)
        result.o(RideFifthIntegerMapper.instance)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PudoDrawablesTintSecondConsumer(dropoffMarkerView))
            .addTo(this)
        result.o(RideLabelMapper.instance)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PudoMarkerTextSetter(dropoffMarkerView))
            .addTo(this)
        result.o(RideSubtitleMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(PudoMarkerDescriptionSetter(dropoffMarkerView))
            .addTo(this)
        /* Ride settings section */
        result.o(RideDescriptionMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe { passengerCountField.setText(it, false) }
            .addTo(this)
        result.o(RideIconMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe { passengerCountLayout.startIconDrawable = it }
            .addTo(this)
        result.o(RideStatusCodeMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(ViewVisibilityIntSetter(wheelchairRow))
            .addTo(this)
        result.o(RideFlagMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe { wheelchairSwitch.isChecked = it }
            .addTo(this)
        result.o(RideTitleMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(ViewDescriptionSetter(wheelchairRow))
            .addTo(this)
        result.o(RideDurationMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(ViewVisibilityIntConsumer(bicycleRow))
            .addTo(this)
        result.o(RideShowMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe { bicycleSwitch.isChecked = it }
            .addTo(this)
        result.o(RideNameMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(ViewDescriptionConsumer(bicycleRow))
            .addTo(this)
        result.o(RideModeMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe { setBookRideButtonViewModel(it) }
            .addTo(this)

        result.o(RideAddressMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(TextViewCharSequenceSetter(pudoCallToAction))
            .addTo(this)
        result.o(RideSeatMapper.INSTANCE)
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe(TextViewVisibilitySetter(pudoCallToAction))
            .addTo(this)

        result.o(RideQuantityMapper.INSTANCE)
            .t(AndroidSchedulers.b())
            .subscribe(TextViewVisibilityIntSetter(announcementsText))
            .addTo(this)
        result.o(RidePickupTextMapper.INSTANCE)
            .t(AndroidSchedulers.b())
            .subscribe(TextViewCharSequenceConsumer(announcementsText))
            .addTo(this)

        // The background must be a RippleDrawable whose layer 1 is a GradientDrawable, or this
        // cast throws inside the subscriber. mutate() keeps the colour change from reaching other
        // views that share the drawable's state.
        result.o(RideSlotMapper.INSTANCE).t(AndroidSchedulers.b()).subscribe { color ->
            ((announcementsText.background.mutate() as RippleDrawable)
                .getDrawable(1) as GradientDrawable).setColor(color)
        }.addTo(this)
        result.o(RideSectionMapper.INSTANCE).t(AndroidSchedulers.b()).subscribe { textColor ->
            announcementsText.setTextColor(textColor)
            // compoundDrawables[0] is the left drawable and may be null; it is tinted only when
            // present.
            announcementsText.compoundDrawables[0]?.also { drawable -> drawable.setTint(textColor) }
        }.addTo(this)

        result.o(RideListMapper.INSTANCE).t(AndroidSchedulers.b()).subscribe { markerOptionsList ->
            setAgencyAddressMarkers(markerOptionsList)
        }.addTo(this)

        // Only mapBounds leaves the lambda, and the value from mapReadyEvents is unused.
        Observable.a(
            result.mapNotNull { it.mapBounds },
            mapFragment.mapReadyEvents()
        ) { mapBounds, mapReady -> mapBounds }
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe {
                setMapBounds(it)
            }
            .addTo(this)

        result.mapNotNull { it.pickupLatLng }
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe {
                setPickupLatLng(it)
            }
            .addTo(this)

        result.mapNotNull { it.dropoffLatLng }
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe {
                setDropoffLatLng(it)
            }
            .addTo(this)

        result.o(RideMarkerOptionsMapper.instance)
            .t(AndroidSchedulers.b())
            .subscribe { markerOptions ->
                setSelectedAgencyAddressMarker(markerOptions)
            }
            .addTo(this)

        result.mapNotNull { it.serviceRegion }
            .g(Functions.a)
            .t(AndroidSchedulers.b())
            .subscribe { serviceRegion -> setServiceRegion(serviceRegion) }
            .addTo(this)

        result.mapNotNull { it.selectedPudoLocation }
            .t(AndroidSchedulers.b())
            .subscribe { showSheet(it) }
            .addTo(this)

        result.o(RideBooleanMapper.instance)
            .t(AndroidSchedulers.b())
            .subscribe { visibleWithMargin ->
                mapFragment.setInfoButtonVisibleWithMargin(visibleWithMargin)
            }
            .addTo(this)

        result.o(RideIntegerListMapper.instance)
            .t(AndroidSchedulers.b())
            .subscribe { integers ->
                passengerCountAdapter.apply {
                    // Clearing first replaces the choices instead of appending to them.
                    clear()
                    addAll(integers)
                }
            }
            .addTo(this)
    }

    /* ------------------------------------------------------------------------------------------ *
     * Ride config taps
     * ------------------------------------------------------------------------------------------ */

    fun getAnnouncementsTapped(): Observable<Unit> = L6.a_2.a(announcementsText)

    fun getBicycleRequiredTapped(): Observable<Unit> = L6.a_2.a(bicycleSwitch)

    /**
     * publish and refCount share one upstream subscription among all subscribers. It is created
     * for the first subscriber and disposed when the last one goes.
     */
    fun getBookRideTapped(): Observable<Unit> =
        ObservableRefCount(ObservablePublish(L6.a_2.a(bookRideButton)))

    fun getDropoffMarkerTapped(): Observable<Unit> = dropoffMarkerView.clicks

    fun getMapZoomChanged(): Observable<Float> = mapFragment.cameraChanges().o(RideCameraZoomMapper.INSTANCE)

    fun getPassengerCountSelected(): Observable<Int> =
        M6.c_2(passengerCountField).o { passengerCountAdapter.getItem(it.c) ?: 1 }

    fun getPickupMarkerTapped(): Observable<Unit> = pickupMarkerView.clicks

    fun getPudoFieldTaps(): Observable<PudoSearchParams.FieldType> =
        Observable.r(
            L6.a_2.a(pickupField).o(RidePickupFieldMapper.INSTANCE),
            L6.a_2.a(dropoffField).o(RideDropoffFieldMapper.INSTANCE)
        )

    fun getWheelchairRequiredTapped(): Observable<Unit> = L6.a_2.a(wheelchairSwitch)

    /* ------------------------------------------------------------------------------------------ *
     * Window insets
     * ------------------------------------------------------------------------------------------ */

    private fun applyWindowInsets(windowInsets: z1.d_2) {
        with(bookRideButton.layoutParams as ViewGroup.MarginLayoutParams) {
            // 8 dp converted to pixels; at density 3.0 this is 24 px, and with windowInsets.d = 63
            // bottomMargin becomes 87.
            val abovePudoMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8F,
                resources.displayMetrics
            ).toInt()
            bottomMargin = abovePudoMargin + windowInsets.d
            // Reassigning layoutParams requests a new layout. Changing the margin on the existing
            // object alone would not.
            bookRideButton.layoutParams = this
        }

        // The top padding comes from windowInsets.b, while the other three sides are copied from
        // the toolbar, not from appBarLayout.
        appBarLayout.setPadding(
            toolbar.paddingLeft,
            windowInsets.b,
            toolbar.paddingRight,
            toolbar.paddingBottom
        )
    }

    /* ------------------------------------------------------------------------------------------ *
     * Generic dismiss
     * ------------------------------------------------------------------------------------------ */

    fun dismissAll() {
        // The list is cleared after calling a() so that a later replaceMapOverlays does not call
        // a() on these overlays again.
        mapOverlays.forEach { it.a() }
        mapOverlays = listOf()
        alertDialog?.dismiss()
        bottomSheetDialog?.dismiss()
    }

    /* ------------------------------------------------------------------------------------------ *
     * Bottomsheet
     * ------------------------------------------------------------------------------------------ */

    private fun showSheet(selectedPudoLocation: SelectedPudoLocation) {
        // The sheet is built once and reused. Its views are looked up and their listeners
        // reassigned on each showing, so a tap never acts on an earlier location.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(context).apply {
                setContentView(R.layout.location_bottomsheet)
            }
        }
        bottomSheetDialog?.apply {
            val locationDescription = findViewById<TextView>(R.id.location_description)
            locationDescription?.text = selectedPudoLocation.location.description
            val setAsPickup = findViewById<TextView>(R.id.set_as_pickup)
            setAsPickup?.isEnabled = selectedPudoLocation.options.canSetAsPickup
            // The enabled state is set just above, so this check follows canSetAsPickup.
            if (setAsPickup?.isEnabled == true) {
                setAsPickup.setOnClickListener {
                    // Tapping dismisses the sheet before emitting, so the dismiss listener also
                    // fires pickupDropoffSheetDismissed.
                    bottomSheetDialog?.dismiss()
                    setAsPickupRelay.onNext(selectedPudoLocation.location)
                }
            } else {
                // Clear any listener left from an earlier showing.
                setAsPickup?.setOnClickListener(null)
            }
            val setAsDropoff = findViewById<TextView>(R.id.set_as_dropoff)
            setAsDropoff?.isEnabled = selectedPudoLocation.options.canSetAsDropoff
            if (setAsDropoff?.isEnabled == true) {
                setAsDropoff.setOnClickListener {
                    bottomSheetDialog?.dismiss()
                    setAsDropoffRelay.onNext(selectedPudoLocation.location)
                }
            } else {
                setAsDropoff?.setOnClickListener(null)
            }
            setOnDismissListener {
                sheetDismissedRelay.onNext(Unit)
            }
            // show() is not called here; the dialog is handed to SheetShowOnFinishCallback along
            // with the 500 ms camera animation to zoom 17.
            mapFragment.withMap { googleMap ->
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
        // toScreenLocation gives a point relative to the map view, so the map view's y is added to
        // align the anchors with the marker views. For example, a map view at y = 168 and a
        // projected y of 400 give an anchor y of 568. No x offset is added.
        val hackToMatchScreenPositionMarkerWindowAndActualMarker =
            mapFragment.view?.y?.toInt() ?: 0

        pickupMarkerView.anchor =
            googleMap.projection.toScreenLocation(pickupLatLng).also {
                it.y += hackToMatchScreenPositionMarkerWindowAndActualMarker
            }

        dropoffMarkerView.anchor =
            googleMap.projection.toScreenLocation(dropoffLatLng).also {
                it.y += hackToMatchScreenPositionMarkerWindowAndActualMarker
            }
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 500
        private const val DEFAULT_ZOOM_LEVEL = 17F
    }
}
