/*
 * Shows a map screen where the rider drags the map to choose and confirm a pickup point. The
 * camera position and centres from the model feed one subject, and `onConfirmPickupTapped` pairs
 * each button click with the latest value from that subject. `bindViewModel` shares one event
 * stream among many bindings. Each binding moves its values to the main thread and updates the
 * map, the toolbar, the PUDO marker or the button. `connect` is called only after every binding is
 * attached. The `init` block inflates the layout before any view lookup and keeps the map padding
 * and the button margin in step with layout and window insets.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter2.DimmingAndStrokeLayers
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.findFragmentById
import com.ixnonia.android.rider.util.mapNonNull
import com.ixnonia.android.rider.util.setInsetsListener
import com.ixnonia.android.rider.views.PudoMarkerView
import com.ixnonia.android.rider.views.TwoLineButton
import com.ixnonia.android.rider.views.map.TappableMapFragment
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import com.google.maps.android.data.geojson.GeoJsonLayer

@FeatureScope
class ConfirmPickupView @Inject constructor(
  activity: BaseActivity,
  colorUtils: ColorResolver,
  private val drawableUtils: DrawableUtils,
  stringFormatUtils: LocalizedFormatter
) : ConstraintLayout(activity), BaseView {

  override fun navigationClicks(): Observable<Unit> = toolbar.navigationClicks()
  /**
   * `withLatestFrom` drops a click that arrives before any location has been emitted, so a tap is
   * only reported once a centre or camera position is known.
   */
  val onConfirmPickupTapped: Observable<LatLng>
    get() = confirmButton.clicks().withLatestFrom(pickupLocationSubject) { _, location -> location }
  val pickupLocation: Observable<LatLng> get() = pickupLocationSubject

  private val toolbar: Toolbar
  private val mapFragment: TappableMapFragment
  private val pudoMarker: PudoMarkerView
  private val confirmButton: TwoLineButton
  private val markerTint: Int = colorUtils.getColor(R.color.brand_primary)
  private val whiteTint: Int = colorUtils.getColor(android.R.color.white)
  private val mapBottomPadding: Int = resources.getDimensionPixelSize(R.dimen.distance_md)
  /**
   * A PublishSubject does not replay, so a subscriber only sees locations emitted after it
   * subscribes; `setMapCenter` and both camera listeners feed it.
   */
  private val pickupLocationSubject = PublishSubject.create<LatLng>()

  /**
   * Holds the GeoJSON layers currently drawn, so `renderRoutes` and `clearMarkers` can remove them
   * later.
   */
  private var markers: List<GeoJsonLayer> = emptyList()

  fun clearMarkers() {
    markers.forEach { it.removeLayerFromMap() }
    // Resetting the list stops a later `renderRoutes` from removing these layers a second time.
    markers = emptyList()
  }

  fun bindViewModel(viewModel: Observable<ConfirmPickupEvent>): Disposable =
    // One upstream subscription is shared by all of the bindings below.
    viewModel.publish().let { events ->
      CompositeDisposable().apply {
        // The camera is recentred only after the map has been laid out and one centre has arrived.
        // Each later layout pass re-emits the latest centre, and the distinct check keeps a
        // repeated centre from moving the camera again.
        Observables
          .combineLatest(mapFragment.mapReadyEvents, events.mapNonNull { it.mapCenter }) { _, center -> center }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe(::setMapCenter)
          .addTo(this)

        // Only the first address marker is added, and it is not kept in `markers`, so
        // `clearMarkers` never removes it.
        events
          .mapNonNull { it.addressMarker }
          .take(1)
          .observeOn(mainThread())
          .subscribe(::setAddressMarker)
          .addTo(this)

        events
          .mapNonNull { it.pudoTint }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe(pudoMarker::setTint)
          .addTo(this)

        events
          .mapNonNull { it.pudoDrawablesTint }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe(pudoMarker::setDrawablesTint)
          .addTo(this)

        events
          .mapNonNull { it.toolbarColor }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe { toolbar.setBackgroundColor(it) }
          .addTo(this)

        events
          .mapNonNull { it.toolbarTextColor }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe { toolbar.setTitleTextColor(it) }
          .addTo(this)

        // This reads the same field as the title colour, but builds a newly tinted back-arrow
        // drawable each time that colour changes.
        events
          .mapNonNull { it.toolbarTextColor }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe {
            toolbar.navigationIcon = drawableUtils
              .newBuilder(R.drawable.ic_back_arrow_24dp)
              .tint(it)
              .getDrawable()
          }
          .addTo(this)

        // The bound reference captures `confirmButton.title` once, when `bindViewModel` runs; the
        // bindings below capture the subtitle and background the same way.
        events
          .mapNonNull { it.buttonTitle }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe(confirmButton.title::setText)
          .addTo(this)

        events
          .mapNonNull { it.buttonSubtitle }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe(confirmButton.subtitle::setText)
          .addTo(this)

        events
          .mapNonNull { it.buttonColor }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe(confirmButton.background::setTint)
          .addTo(this)

        events
          .mapNonNull { it.buttonTitleColor }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe(confirmButton.title::setTextColor)
          .addTo(this)

        events
          .mapNonNull { it.buttonSubtitleColor }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe(confirmButton.subtitle::setTextColor)
          .addTo(this)

        events
          .mapNonNull { it.buttonEnabled }
          .distinctUntilChanged()
          .observeOn(mainThread())
          .subscribe(confirmButton::setEnabled)
          .addTo(this)

        // Only the first layer set is rendered by this binding; later layer sets are ignored.
        events
          .mapNonNull { it.mapLayers }
          .take(1)
          .observeOn(mainThread())
          .subscribe(::applyMapUpdate)
          .addTo(this)

        // Connecting last ensures every binding above is subscribed before events flow. Adding the
        // connection to the composite means disposing it also stops the upstream.
        events.connect().addTo(this)
      }
    }

  private fun applyMapUpdate(updates: DimmingAndStrokeLayers) {
    mapFragment.runOnMap { renderRoutes(updates, it) }
  }

  private fun setMapCenter(location: LatLng) {
    // Emitting before the camera moves gives `onConfirmPickupTapped` a location without waiting
    // for a camera callback.
    pickupLocationSubject.onNext(location)
    mapFragment.runOnMap { it.moveCamera(CameraUpdateFactory.newLatLng(location)) }
  }

  private fun setAddressMarker(markerOptions: MarkerOptions) {
    mapFragment.runOnMap { it.addMarker(markerOptions) }
  }

  // Replaces any overlays drawn before; the stroke layer, if present, is kept last.
  private fun renderRoutes(routes: DimmingAndStrokeLayers, map: GoogleMap) {
    // Earlier layers are removed before the list is replaced; otherwise they would stay on the map
    // with no reference left to remove them.
    markers.forEach { it.removeLayerFromMap() }

    // Each dimming layer is filled with the brand colour and drawn with no outline.
    markers = routes.allDimmingLayers.map {
      GeoJsonLayer(map, it).apply {
        defaultPolygonStyle.fillColor = markerTint
        defaultPolygonStyle.strokeWidth = 0f
        addLayerToMap()
      }
    }

    // The stroke layer is optional; when present it is appended after the dimming layers, so it is
    // always the last entry in `markers`.
    routes.strokeLayerOrNull
      ?.let { GeoJsonLayer(map, it) }
      ?.also {
        it.defaultLineStringStyle.color = whiteTint
        // The line width comes from the `distance_md` dimension in pixels.
        it.defaultLineStringStyle.width = mapBottomPadding.toFloat()
        it.addLayerToMap()
      }
      ?.also { markers = markers + it }
  }

  /**
   * Converts 8dp to pixels and truncates; at density 2.0 this gives 16 px.
   */
  private val ViewGroup.MarginLayoutParams.initialMargin
    get() = TypedValue
      .applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        8f,
        resources.displayMetrics
      )
      .toInt()

  init {
    // The layout must be inflated before the `findViewById` calls below, or they find nothing.
    inflate(activity, R.layout.layout_pickup, this)

    toolbar = findViewById(R.id.toolbar)
    toolbar.title = stringFormatUtils.getResourceString(R.string.confirm_adjust_pickup)
    val doubleMarginStandardSize = activity.resources.getDimensionPixelOffset(R.dimen.margin_double)

    mapFragment = activity.findFragmentById<TappableMapFragment>(R.id.mapFragment)
    // Zoom gestures are turned off. Both the move and the idle listeners publish the camera
    // target, so the pickup location updates continuously while dragging and once more when the
    // camera settles.
    mapFragment.runOnMap { map -> with(map) {
      uiSettings.isZoomGesturesEnabled = false
      setOnCameraMoveListener { pickupLocationSubject.onNext(cameraPosition.target) }
      setOnCameraIdleListener { pickupLocationSubject.onNext(cameraPosition.target) }
    } }

    pudoMarker = findViewById(R.id.pudoMarker)
    pudoMarker.setRightIconVisibility(View.GONE)
    confirmButton = findViewById(R.id.confirmButton)
    // Runs on every layout change of the button. The map's bottom padding becomes the button
    // height plus the double margin, for example 56 px + 32 px = 88 px.
    confirmButton.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
      val mapPadding = confirmButton.height + doubleMarginStandardSize
      mapFragment.setMapPadding(0, 0, 0, mapPadding)
    }

    setInsetsListener { insets ->
      confirmButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        // The margin is recomputed from the fixed 8dp base each time, so repeated inset callbacks
        // replace the value rather than add to it.
        bottomMargin = initialMargin + insets.bottom
      }
    }
  }
}
