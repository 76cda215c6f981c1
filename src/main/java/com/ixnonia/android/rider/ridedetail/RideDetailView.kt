/*
 * Builds the ride detail screen as a ConstraintLayout around a map fragment, a toolbar, a ride
 * card bottom sheet and two marker views laid over the map. Each bind call pushes a whole
 * RideDetailViewState into these views and into a single vehicle marker on the map. bind also
 * stores the pickup and dropoff coordinates, which updateMarkerAnchors turns into screen points.
 * That happens on every camera move, camera idle, map load and bind, so the overlay views follow
 * their map points. The map's bottom padding is recomputed on each layout pass to keep content
 * clear of the sheet and contact button. Taps leave the view only as Observables returned by the
 * getters, and setMapBounds fits the camera to a given area.
 */
package com.ixnonia.android.rider.ridedetail

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.card.ondemandride.OnDemandRideViewHolder
import com.ixnonia.android.rider.extensions.replaceDrawables
import com.ixnonia.android.rider.rideconfig.MapBounds
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.MarkerAnimator
import com.ixnonia.android.rider.util.findFragmentById
import com.ixnonia.android.rider.util.setInsetsListener
import com.ixnonia.android.rider.views.PudoMarkerView
import com.ixnonia.android.rider.views.TwoLineButton
import com.ixnonia.android.rider.views.map.TappableMapFragment
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@FeatureScope
class RideDetailView @Inject constructor(
    activity: BaseActivity,
    colorUtils: ColorResolver,
    private val drawableUtils: DrawableUtils,
    private val markerAnimationUtil: MarkerAnimator,
) : ConstraintLayout(activity), BaseView {

    private val toolbar: Toolbar
    private val bottomSheet: View
    private val rideStatusView: OnDemandRideViewHolder
    private val mapFragment: TappableMapFragment
    private val statusText: TextView
    private val pickupMarkerView: PudoMarkerView
    private val dropoffMarkerView: PudoMarkerView
    private val contactAgencyButton: TwoLineButton

    /**
     * The single vehicle marker; null until bind first adds one, and reset to null when bind hides
     * the vehicle.
     */
    private var mapMarker: Marker? = null
    /**
     * Map points for the overlay marker views; they start at 0,0 and keep their last value
     * whenever bind receives a null coordinate.
     */
    private var pickupLatLng = LatLng(0.0, 0.0)
    private var dropoffLatLng = LatLng(0.0, 0.0)

    /**
     * Menu taps are pushed into these subjects and exposed as plain Observables, so callers cannot
     * emit into them; subscribers get only taps made after they subscribe.
     */
    private val cancelRideSubject = PublishSubject.create<Unit>()
    private val cancelRideTapped: Observable<Unit> = cancelRideSubject
    private val bookReturnRideSubject = PublishSubject.create<Unit>()
    private val bookReturnRideTapped: Observable<Unit> = bookReturnRideSubject
    private val rebookRideSubject = PublishSubject.create<Unit>()
    private val rebookRideTapped: Observable<Unit> = rebookRideSubject

    /**
     * Inflation must come first so every findViewById below finds its child; the map fragment is
     * looked up through the activity rather than this layout.
     */
    init {
        inflate(activity, R.layout.view_ride_detail, this)
        toolbar = findViewById(R.id.toolbar)
        bottomSheet = findViewById(R.id.bottomSheet)
        rideStatusView = OnDemandRideViewHolder(bottomSheet, colorUtils)
        mapFragment = activity.findFragmentById(R.id.map)
        statusText = findViewById(R.id.statusText)
        pickupMarkerView = findViewById(R.id.pickupMarker)
        dropoffMarkerView = findViewById(R.id.dropoffMarker)
        contactAgencyButton = findViewById(R.id.contactAgencyButton)

        // Adds the bottom system inset to an 8dp margin to keep the sheet above system bars; e.g.
        // at density 2.0 with a 48px inset, bottomMargin is 16 + 48 = 64px.
        setInsetsListener { insets ->
            bottomSheet.layoutParams = (bottomSheet.layoutParams as MarginLayoutParams).apply {
                bottomMargin =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt() + insets.bottom
            }
        }

        toolbar.inflateMenu(R.menu.menu_ride_detail)
        // Each known item emits into its own subject; returning true marks every menu click as
        // handled, including ids not listed here.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.cancelRide -> cancelRideSubject.onNext(Unit)
                R.id.returnRide -> bookReturnRideSubject.onNext(Unit)
                R.id.rebookRide -> rebookRideSubject.onNext(Unit)
            }
            true
        }

        // The title text is fixed here, while bind sets the subtitle and colours on every call.
        contactAgencyButton.title.setText(R.string.call_agency)

        // Keep the map content clear of the bottom sheet and the contact button.
        bottomSheet.viewTreeObserver.addOnGlobalLayoutListener {
            // The contact button's height and bottom margin count only while it is visible. For
            // example, a 400px sheet, a 120px button and a 16px margin give bottom = 536 before
            // the extra spacing is added. Because this runs on every layout pass, the padding
            // follows changes in sheet height.
            var contactAgencyHeight = 0
            var contactAgencyPadding = 0
            if (contactAgencyButton.visibility == VISIBLE) {
                contactAgencyHeight = contactAgencyButton.height
                val params = contactAgencyButton.layoutParams
                contactAgencyPadding = (params as LayoutParams).bottomMargin
            }
            val bottom = contactAgencyHeight + contactAgencyPadding + bottomSheet.height
            val padding = resources.getDimensionPixelSize(R.dimen.spacing_eighth_dp)
            mapFragment.setMapPadding(0, 0, 0, bottom + padding)
        }

        mapFragment.setMarkerViewId(dropoffMarkerView.id)
        mapFragment.setOverlayViewId(rideStatusView.itemView.id)

        // Anchors are recomputed on camera move and idle so the overlay views track the map. The
        // marker views are made visible only once the map has loaded, right after an anchor
        // update.
        mapFragment.runOnMap {
            it.setOnCameraMoveListener {
                updateMarkerAnchors(it)
            }
            it.setOnCameraIdleListener {
                updateMarkerAnchors(it)
            }
            it.setOnMapLoadedCallback {
                updateMarkerAnchors(it)
                pickupMarkerView.setVisibility(VISIBLE)
                dropoffMarkerView.setVisibility(VISIBLE)
            }
        }
    }

    /**
     * Reuses the existing marker, changing its icon and animating it to the new position and
     * rotation; a new marker is added only when none exists.
     */
    private fun updateMarker(options: MarkerOptions, map: GoogleMap) {
        val marker = mapMarker
        if (marker != null) {
            marker.setIcon(options.icon)
            markerAnimationUtil.animatePosition(marker, options.position)
            markerAnimationUtil.animateRotation(marker, options.rotation)
        } else {
            mapMarker = map.addMarker(options)
        }
    }

    /**
     * Projects each stored coordinate to a point on the map view, then shifts it down by the map
     * view's y position. For example, a point at y 300 in a map placed at y 56 anchors at 356. A
     * missing map view counts as offset 0.
     */
    private fun updateMarkerAnchors(map: GoogleMap) {
        val yOffset = mapFragment.view?.y?.toInt() ?: 0

        val pickupPoint = map.projection.toScreenLocation(pickupLatLng)
        pickupPoint.y += yOffset
        pickupMarkerView.setAnchor(pickupPoint)

        val dropoffPoint = map.projection.toScreenLocation(dropoffLatLng)
        dropoffPoint.y += yOffset
        dropoffMarkerView.setAnchor(dropoffPoint)
    }

    /**
     * Runs in one pass, ending with an anchor update so the marker views use the coordinates just
     * stored. Setting isMyLocationEnabled to true without location permission throws a
     * SecurityException, which is why the lint check is suppressed.
     */
    @SuppressLint("MissingPermission")
    fun bind(viewModel: RideDetailViewState) {
        toolbar.navigationIcon = drawableUtils.newBuilder(R.drawable.baseline_close_24)
            .tint(viewModel.toolbarForegroundColor)
            .getDrawable()
        // SRC_IN keeps the overflow icon's shape but replaces its colour with the foreground
        // colour; the safe call skips this when the toolbar has no overflow icon.
        toolbar.overflowIcon?.colorFilter = PorterDuffColorFilter(
            viewModel.toolbarForegroundColor,
            PorterDuff.Mode.SRC_IN,
        )
        toolbar.setBackgroundColor(viewModel.toolbarBackgroundColor)
        toolbar.setTitleTextColor(viewModel.toolbarForegroundColor)
        toolbar.setSubtitleTextColor(viewModel.toolbarForegroundColor)

        toolbar.title = viewModel.toolbarTitle
        toolbar.subtitle = viewModel.toolbarAndContactAgencySubtitle
        // With the overflow hidden, all three items are hidden. Otherwise return and rebook are
        // always shown, and cancel follows showCancelOption.
        if (!viewModel.showOverflowMenu) {
            toolbar.menu.findItem(R.id.cancelRide)?.isVisible = false
            toolbar.menu.findItem(R.id.returnRide)?.isVisible = false
            toolbar.menu.findItem(R.id.rebookRide)?.isVisible = false
        } else {
            toolbar.menu.findItem(R.id.cancelRide)?.isVisible = viewModel.showCancelOption
            toolbar.menu.findItem(R.id.returnRide)?.isVisible = true
            toolbar.menu.findItem(R.id.rebookRide)?.isVisible = true
        }

        rideStatusView.bind(viewModel.rideCardViewModel)
        statusText.text = viewModel.nextStopText
        statusText.visibility = viewModel.nextStopVisibility
        statusText.setTextColor(viewModel.nextStopAndContactAgencyTextColor)

        // apply tints the drawable object held by the view state in place, so that drawable itself
        // changes colour.
        val icon: Drawable? = viewModel.nextStopIcon?.apply {
            setTint(viewModel.nextStopAndContactAgencyTextColor)
        }
        statusText.replaceDrawables(start = icon)
        // The second ripple layer is the shape drawn behind the text.
        ((statusText.background.mutate() as RippleDrawable).getDrawable(1) as GradientDrawable)
            .setColor(viewModel.nextStopAndContactAgencyBackgroundColor)

        // A null coordinate keeps the previous point, so the marker view stays anchored where it
        // was instead of moving.
        viewModel.pickupLatLng?.also { pickupLatLng = it }
        pickupMarkerView.setText(viewModel.pickupMarkerText)
        pickupMarkerView.contentDescription = viewModel.pickupMarkerContentDescription
        pickupMarkerView.setTint(viewModel.pickupMarkerColor)
        pickupMarkerView.setDrawablesTint(viewModel.pickupContrastingColor)
        pickupMarkerView.setTextColor(viewModel.pickupContrastingColor)
        pickupMarkerView.setRightIconVisibility(viewModel.pickupMarkerInfoIconVisibility)
        pickupMarkerView.setIsEnabled(viewModel.pickupMarkerIsEnabled)

        viewModel.dropoffLatLng?.also { dropoffLatLng = it }
        dropoffMarkerView.setText(viewModel.dropoffMarkerText)
        dropoffMarkerView.contentDescription = viewModel.dropoffMarkerContentDescription
        dropoffMarkerView.setTint(viewModel.dropoffMarkerColor)
        dropoffMarkerView.setDrawablesTint(viewModel.dropoffContrastingColor)
        dropoffMarkerView.setTextColor(viewModel.dropoffContrastingColor)
        dropoffMarkerView.setRightIconVisibility(viewModel.dropoffMarkerInfoIconVisibility)
        dropoffMarkerView.setIsEnabled(viewModel.dropoffMarkerIsEnabled)

        // The contact button shares its subtitle and colours with the toolbar subtitle and the
        // next-stop text.
        contactAgencyButton.subtitle.text = viewModel.toolbarAndContactAgencySubtitle
        contactAgencyButton.background.setTint(viewModel.nextStopAndContactAgencyBackgroundColor)
        contactAgencyButton.title.setTextColor(viewModel.nextStopAndContactAgencyTextColor)
        contactAgencyButton.subtitle.setTextColor(viewModel.nextStopAndContactAgencyTextColor)
        contactAgencyButton.visibility = viewModel.contactAgencyVisibility

        // When shown, the vehicle marker is added or moved only if options are present; a null
        // vehicleMarker leaves any existing marker untouched. Hiding removes the marker and clears
        // the field, so the next shown state adds a fresh one.
        mapFragment.runOnMap {
            it.isMyLocationEnabled = viewModel.showMyLocation
            if (viewModel.showVehicleMarker) {
                viewModel.vehicleMarker?.also { options -> updateMarker(options, it) }
            } else {
                mapMarker?.remove()
                mapMarker = null
            }
            updateMarkerAnchors(it)
        }
    }

    /**
     * Always empty; close taps are delivered through getOnCloseTapped instead.
     */
    override fun navigationClicks(): Observable<Unit> = Observable.empty()

    /**
     * Each RxBinding subscription sets the button's click listener, replacing any listener set
     * earlier.
     */
    fun getContactAgencyButtonTapped(): Observable<Unit> {
        return contactAgencyButton.clicks()
    }

    fun getDropoffMarkerTapped(): Observable<Unit> {
        return dropoffMarkerView.clicks
    }

    fun getMapHasLaidOut(): Observable<Unit> {
        return mapFragment.mapReadyEvents
    }

    fun getOnBookReturnRideTapped(): Observable<Unit> {
        return bookReturnRideTapped
    }

    /**
     * Backed by the cancel menu item's subject, so it emits once per tap on that item.
     */
    fun getOnCancelRideTapped(): Observable<Unit> {
        return cancelRideTapped
    }

    fun getOnCloseTapped(): Observable<Unit> {
        return toolbar.navigationClicks()
    }

    fun getOnEtaCheetoTapped(): Observable<Unit> {
        return rideStatusView.etaClicks
    }

    fun getOnPayWithTokenTransitTapped(): Observable<Unit> {
        return rideStatusView.payWithTokenTransitClicks
    }

    fun getOnRebookRideTapped(): Observable<Unit> {
        return rebookRideTapped
    }

    fun getOnRideStatusInfoIconTapped(): Observable<Unit> {
        return rideStatusView.rideStatusClicks
    }

    fun getPickupMarkerTapped(): Observable<Unit> {
        return pickupMarkerView.clicks
    }

    /**
     * Fits the bounds into the map view shrunk by the mapBounds padding, with no extra padding.
     * For example, a 1080x1600 view with 96px horizontal and 200px vertical padding gives a
     * 984x1400 box. Before the view is measured, width or height is not positive, so the full map
     * is used with the standard spacing as padding.
     */
    fun setMapBounds(mapBounds: MapBounds) {
        mapFragment.runOnMap { map ->
            val defaultPadding = resources.getDimensionPixelSize(R.dimen.spacing_standard)
            val bounds = mapBounds.bounds
            val cameraUpdate = mapBounds.run {
                val width = (mapFragment.view?.width ?: 0) - paddingHorizontalPx
                val height = (mapFragment.view?.height ?: 0) - paddingVerticalPx
                if (width > 0 && height > 0) {
                    CameraUpdateFactory.newLatLngBounds(bounds, width, height, 0)
                } else {
                    CameraUpdateFactory.newLatLngBounds(bounds, defaultPadding)
                }
            }

            // moveCamera jumps straight to the new view without animating.
            map.moveCamera(cameraUpdate)
        }
    }
}
