/*
 * Builds the route detail screen: a toolbar, a map fragment, a bottom sheet holding the stop list,
 * and a service alert banner. Callers push data in through bindViewModel and the set methods, and
 * user actions come back out as Rx observables built from view clicks and map camera positions.
 * The last settled sheet state lives in sheetState, and syncMapHeight keeps the map view's height
 * equal to the sheet's top edge so the map fills the space above it. Lifecycle start, stop and
 * destroy events start, stop and tear down the stop info, stop marker and service alert presenters
 * that the constructor receives.
 */
package com.ixnonia.android.rider.routedetail

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.snackbar.Snackbar
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.data.LatLngAndZoom
import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.servicealertcheeto.ComposedService
import com.ixnonia.android.rider.servicealertcheeto.ServiceAlertCheetoView
import com.ixnonia.android.rider.servicealertcheeto.ServiceAlertCheetoViewModel
import com.ixnonia.android.rider.stopinfo.StopInfoPresenter
import com.ixnonia.android.rider.stopmarkers.StopMarker
import com.ixnonia.android.rider.stopmarkers.StopMarkersPresenter
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.MarkerAnimator
import com.ixnonia.android.rider.util.findFragmentById
import com.ixnonia.android.rider.util.setInsetsListener
import com.ixnonia.android.rider.views.map.TappableMapFragment

import app.di.FeatureScope
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

/**
 * init inflates the layout and looks up the map fragment in the activity by id, so the activity
 * must already hold that fragment when this view is constructed.
 */
@FeatureScope
class RouteDetailView @Inject constructor(
  private val activity: AppCompatActivity,
  private val drawableUtils: DrawableUtils,
  private val markerAnimationUtil: MarkerAnimator,
  private var stopInfoContainerPresenter: StopInfoPresenter,
  private val stopMarkersPresenter: StopMarkersPresenter,
  private val serviceAlertCheetoPresenter: ComposedService,
  private val routeDetailListAdapter: RouteDetailListAdapter,
  lifecycle: Lifecycle
) : CoordinatorLayout(activity), ServiceAlertCheetoView, LifecycleObserver, BaseView {

  /**
   * GoogleMap extension helpers, used only inside runOnMap blocks.
   */
  companion object {
    private fun GoogleMap.applyMapType(viewModel: RouteDetailViewModel) {
      mapType = viewModel.mapType
    }

    private fun GoogleMap.moveCameraTo(
      zoom: LatLngAndZoom,
      animate: Boolean
    ) {
      val update = CameraUpdateFactory.newLatLngZoom(zoom.latLng, zoom.zoom)
      // With animate true the camera glides to the target; with false it jumps there in one step.
      if (animate) animateCamera(update) else moveCamera(update)
    }

    private fun GoogleMap.clearMap() {
      clear()
    }
  }

  /**
   * A PublishSubject, so subscribers see only the collapsed-to-half-expanded transitions that
   * happen after they subscribe.
   */
  private val halfExpansionSubject = PublishSubject.create<Unit>()
  private val halfExpansionFinished: Observable<Unit> = halfExpansionSubject

  /**
   * Fed by the global layout listener in init, so it emits once after every layout pass of this
   * view's tree.
   */
  private val layoutSubject = PublishSubject.create<Unit>()
  val hasLaidOut: Observable<Unit> = layoutSubject
  val selectedStopNotFound: Observable<String> = stopInfoContainerPresenter.selectedStopNotFound()

  private val toolbar: Toolbar
  private val displayModeToggle: ImageView
  private val descriptionContainer: ConstraintLayout
  private val descriptionText: TextView
  private val descriptionIcon: AppCompatImageView
  private val sheetCard: CardView
  private val sheetLayout: LinearLayout
  private val appBar: AppBarLayout
  private val mapContainer: CoordinatorLayout
  private val routeList: RecyclerView
  private val mapFragment: TappableMapFragment
  private val serviceAlertText: TextView
  private val emptyStateText: TextView
  private val stopContainer: ConstraintLayout
  private val routeUrlButton: ConstraintLayout
  /**
   * The route lines now on the map; setPolylines removes and clears these before drawing new ones.
   */
  private var polylines = ArrayList<Polyline>()

  /**
   * Vehicle markers keyed by their MarkerOptions title, so updateMarkers can move an existing
   * marker instead of adding a duplicate.
   */
  private var markersByTitle = HashMap<String, Marker>()
  private val sheetBehavior: BottomSheetBehavior<LinearLayout>
  /**
   * The last settled sheet state (expanded, collapsed or half expanded). Dragging and settling are
   * never stored here, so tap and toggle logic see where the sheet rests.
   */
  private var sheetState: Int = STATE_COLLAPSED
  private var statusBarInset = 0
  /**
   * Route description from the last bindViewModel call, used as the external link dialog's
   * message.
   */
  private var displayName: String = ""
  /**
   * Built once by showDialog, then reused, and dismissed and cleared in onDestroy.
   */
  private var alertDialog: AlertDialog? = null


  init {
    inflate(activity, R.layout.activity_route_detail, this)
    // Only the bottom padding follows the insets, so the content sits above the navigation bar
    // while the other sides keep their current padding.
    setInsetsListener { insets ->
      setPadding(
        paddingLeft,
        paddingTop,
        paddingRight,
        insets.bottom
      )
    }

    toolbar = findViewById(R.id.toolbar)
    displayModeToggle = findViewById(R.id.toggle_display_mode)
    descriptionContainer = findViewById(R.id.details_subtext)
    emptyStateText = findViewById(R.id.empty_state)
    descriptionText = findViewById(R.id.header_route_description)
    descriptionIcon = findViewById(R.id.details_chevron)
    sheetCard = findViewById(R.id.sheet_card)
    sheetLayout = findViewById(R.id.slide_sheet)
    appBar = findViewById(R.id.appBar)
    mapContainer = findViewById(R.id.map_container)
    routeList = findViewById(R.id.route_list)
    serviceAlertText = findViewById(R.id.route_service_alert_cheeto)
    stopContainer = findViewById(R.id.no_stops_container)
    routeUrlButton = findViewById(R.id.external_route_link_container)

    viewTreeObserver.addOnGlobalLayoutListener { layoutSubject.onNext(Unit) }

    mapFragment =
      activity.findFragmentById<TappableMapFragment>(R.id.map)
    mapFragment.hideLocationFab()
    // Stop markers are drawn on this map with selection turned off.
    stopMarkersPresenter.attachMapFragment(mapFragment, selectionEnabled = false)
    stopInfoContainerPresenter.bind(sheetCard)

    sheetBehavior = BottomSheetBehavior.from(sheetLayout)
    // With fit-to-contents off, half expanded is a separate resting point; hideable off keeps the
    // sheet from being swiped out of view.
    sheetBehavior.isFitToContents = false
    sheetBehavior.isHideable = false
    sheetBehavior.state = sheetState

    // Keeps the map height in sync while sliding, emits once the sheet reaches half expanded
    // from collapsed, and remembers the last settled state.
    val callback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        syncMapHeight()
      }

      override fun onStateChanged(bottomSheet: View, state: Int) {
        when (state) {
          // This check reads sheetState before the second when overwrites it, so only a move from
          // collapsed emits. For example, collapsed then half expanded emits, but expanded then
          // half expanded does not.
          STATE_HALF_EXPANDED -> if (sheetState == STATE_COLLAPSED) halfExpansionSubject.onNext(Unit)
        }

        when (state) {
          // Dragging and settling states fall through, so sheetState keeps the last resting state.
          STATE_EXPANDED, STATE_COLLAPSED, STATE_HALF_EXPANDED -> sheetState = state
        }
      }
    }
    // Register the callback only once
    sheetBehavior.addBottomSheetCallback(callback)

    mapFragment.runOnMap {
      it.setOnCameraMoveStartedListener { reason: Int -> onCameraMoveStarted(reason) }
    }

    // A tap on the card opens a collapsed sheet to half height. Taps in any other state do
    // nothing.
    sheetCard.setOnClickListener {
      if (sheetState == STATE_COLLAPSED) sheetBehavior.state = STATE_HALF_EXPANDED
    }

    appBar.setOnApplyWindowInsetsListener { v, insets -> applyInsets(v, insets) }

    // Registers the @OnLifecycleEvent methods below so they follow the given lifecycle.
    lifecycle.addObserver(this)
    // Set before the adapter is attached, because RecyclerView rejects a change to stable IDs once
    // the adapter has registered observers.
    routeDetailListAdapter.setHasStableIds(true)
    routeList.layoutManager = LinearLayoutManager(activity)
    routeList.adapter = routeDetailListAdapter
  }

  /**
   * Pads the app bar down by the status bar height and pushes the map container below the status
   * bar plus the toolbar height. For example, a 48 px inset and a 56dp action bar at density 2
   * (112 px) give a 160 px top margin. If actionBarSize does not resolve, only the inset is used.
   * The insets are returned unconsumed.
   */
  private fun applyInsets(
    v: View,
    insets: WindowInsets
  ): WindowInsets {
    statusBarInset = insets.systemWindowInsetTop
    v.setPadding(0, statusBarInset, 0, 0)

    val params = mapContainer.layoutParams as CoordinatorLayout.LayoutParams
    val typedValue = TypedValue()
    val toolbarMargin =
      if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
        TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
      } else {
        0
      }
    params.setMargins(
        0,
      statusBarInset + toolbarMargin,
        0,
        0
    )
    mapContainer.layoutParams = params

    return insets
  }

  private fun moveCameraToPosition(
    action: RouteDetailState.MapAction,
    map: GoogleMap
  ) {
    val camUpdate = when (action) {

      is RouteDetailState.MapAction.ZoomToStop ->
        CameraUpdateFactory.newLatLngZoom(
          action.zoom.latLng,
          action.zoom.zoom
        )

      is RouteDetailState.MapAction.RouteBounds -> {
        // Pixel padding kept between the route bounds and the map edges. This form of
        // newLatLngBounds needs the map view to already have a size.
        val diff = resources.getDimensionPixelSize(R.dimen.route_bounds_padding)
        CameraUpdateFactory.newLatLngBounds(action.bounds, diff)
      }
    }

    // The camera jumps without animation for either action.
    map.moveCamera(camUpdate)
  }

  /**
   * Each returned Polyline is recorded so a later setPolylines call can remove it.
   */
  private fun addPolylines(options: List<PolylineOptions>, map: GoogleMap) {
    options.forEach {
      polylines.add(map.addPolyline(it))
    }
  }

  /**
   * Reconciles vehicle markers by title. A title seen before gets the new icon and an animated
   * move, a new title gets a new marker, and a title missing from the input has its marker
   * removed. For example, old {A, B} and new options {B, C} move B, add C and remove A.
   */
  private fun updateMarkers(
    markerOptions: List<MarkerOptions>,
    map: GoogleMap
  ) {
    val newMarkerMap = HashMap<String, Marker>()

    markerOptions
      .forEach { markerOpt ->

        val previousMarker = markersByTitle[markerOpt.title]
        val marker = if (previousMarker == null) {
          map.addMarker(markerOpt)
        } else {
          previousMarker.setIcon(markerOpt.icon)
          markerAnimationUtil.animatePosition(previousMarker, markerOpt.position)
          previousMarker
        }

        val title = markerOpt.title
        // Only markers that exist and have a title are kept for the next diff.
        if (marker != null && title != null) {
          newMarkerMap[title] = marker
        }
      }

    (markersByTitle.keys - newMarkerMap.keys).forEach { title ->
      markersByTitle[title]?.remove()
    }

    // Replacing the map wholesale makes the next call diff against exactly the markers now shown.
    markersByTitle = newMarkerMap

  }

  private fun onCameraMoveStarted(reason: Int) {
    // Only user gestures count. Camera moves from code or animations leave the sheet alone.
    if (reason == OnCameraMoveStartedListener.REASON_GESTURE) {

      // Dragging the map collapses a half expanded sheet to uncover more map. A fully expanded
      // sheet is not touched.
      if (sheetBehavior.state == STATE_HALF_EXPANDED) {
        sheetBehavior.state = STATE_COLLAPSED
      }
    }
  }


  /**
   * Copies view model values onto the views. It can be called repeatedly, and each call overwrites
   * the previous values.
   */
  fun bindViewModel(viewModel: RouteDetailViewModel) {
    descriptionContainer.visibility = viewModel.descriptionVisibility

    toolbar.title = viewModel.toolbarTitle
    toolbar.subtitle = viewModel.toolbarSubtitle
    toolbar.setTitleTextColor(viewModel.toolbarTitleColor)
    toolbar.setSubtitleTextColor(viewModel.toolbarSubtitleColor)

    displayName = viewModel.routeDescription
    descriptionText.text = viewModel.routeDescription
    descriptionText.setTextColor(viewModel.descriptionTextColor)
    descriptionIcon.setColorFilter(viewModel.descriptionTextColor)

    appBar.setBackgroundColor(viewModel.toolbarBackgroundColor)
    // The navigation bar takes the toolbar background color.
    activity.window.navigationBarColor = viewModel.toolbarBackgroundColor
    toolbar.navigationIcon = viewModel.navigationIconDrawable

    // A bind can open a collapsed sheet to half height but never shrinks or collapses one, so a
    // sheet the user opened further stays open.
    if (sheetState == STATE_COLLAPSED && viewModel.bottomSheetIsHalfExpanded) {
      sheetBehavior.state = STATE_HALF_EXPANDED
    }


    emptyStateText.visibility = viewModel.errorLabelVisibility
    mapFragment.runOnMap {
      it.applyMapType(viewModel)
    }

    displayModeToggle.visibility = viewModel.toggleDisplayModeVisibility
    displayModeToggle.setImageDrawable(viewModel.toggleDisplayModeDrawable)
    displayModeToggle.contentDescription = viewModel.toggleDisplayModeContentDescription
    stopContainer.visibility = viewModel.listContainerVisibility
    mapContainer.visibility = viewModel.bottomSheetVisibility

    routeUrlButton.visibility = viewModel.urlButtonVisibility
  }

  fun animateToLatLng(
    latLngAndZoom: LatLngAndZoom,
    animate: Boolean
  ) {
    // Resizing the map first means the camera target is framed within the area above the sheet.
    syncMapHeight()
    mapFragment.runOnMap {
      it.moveCameraTo(latLngAndZoom, animate)
    }
  }

  fun scrollToRow(viewHolderIndex: Int) {
    val manager = routeList.layoutManager as? LinearLayoutManager
    // Puts the row at the very top of the list. This does nothing if the layout manager is not a
    // LinearLayoutManager.
    manager?.scrollToPositionWithOffset(viewHolderIndex, 0)
  }

  /**
   * Sets the map view's height to the sheet's top offset in its parent. For example, a sheet top
   * at 900 px gives a 900 px tall map. It does nothing while the fragment has no view.
   */
  fun syncMapHeight() {
    mapFragment.view?.apply {
      // Only a changed height asks for a new layout: hasLaidOut calls this after every layout, so
      // an unconditional request would lay the screen out again on every frame.
      if (layoutParams.height == sheetLayout.top) return
      layoutParams.height = sheetLayout.top
      requestLayout()
    }
  }


  /**
   * Emits nothing and completes at once, so this view supplies no navigation events to the alert
   * presenter.
   */
  override fun navigationClicks(): Observable<Unit> = Observable.empty()

  /**
   * When visible, sets the banner's icon, title and colors. Visibility is applied in every case,
   * so a hidden banner keeps its old text.
   */
  override fun render(viewModel: ServiceAlertCheetoViewModel) {
    if (viewModel.visibility == View.VISIBLE) {
      val icon = drawableUtils.newBuilder(viewModel.icon)
          .setSize(R.dimen.cheeto_icon_size)
          .tint(viewModel.foregroundColor)
          .getDrawable()
      serviceAlertText.text = viewModel.title
      serviceAlertText.setCompoundDrawables(icon, null, null, null)
      serviceAlertText.setTextColor(viewModel.foregroundColor)

      (serviceAlertText.background.mutate() as RippleDrawable)
          .getDrawable(1)
          .let { it as GradientDrawable }
          .setColor(viewModel.backgroundColor)
    }

    serviceAlertText.visibility = viewModel.visibility

  }

  /**
   * Each access builds a new clicks() observable. A new subscriber installs its own click listener
   * on the view and replaces the earlier one.
   */
  override val taps: Observable<Unit> get() = serviceAlertText.clicks()

  val bottomSheetHalfExpansionHasFinished: Observable<Unit>
    get() = halfExpansionFinished

  val onBackTapped: Observable<Unit>
    get() = toolbar.navigationClicks()

  /**
   * Maps each camera position to its bearing and drops repeats. For example, bearings 0, 0, 90
   * emit 0, 90.
   */
  val onCameraBearingChanged: Observable<Float>
    get() = mapFragment.cameraPositions.map(CameraBearingFunction)
      .distinctUntilChanged()

  val onDescriptionTapped: Observable<Unit>
    get() = descriptionContainer.clicks()

  /**
   * The handle is looked up inside the sheet card each time this is read.
   */
  val onHandleTapped: Observable<Unit>
    get() = sheetCard.findViewById<View>(R.id.slide_handle).clicks()

  val onRouteUrlButtonTapped: Observable<Unit>
    get() = routeUrlButton.clicks()

  val onStopRowServiceAlertTapped: Observable<List<ServiceAnnouncement.FixedRouteServiceAlert>>
    get() = routeDetailListAdapter.rowTaps()

  val onToggleDisplayModeTapped: Observable<Unit>
    get() {
      // publish().refCount() lets simultaneous subscribers of one returned observable share a
      // single click listener. Each read of this property still builds a new chain.
      return displayModeToggle.clicks().publish().refCount()
    }

  /**
   * Clears map objects, releases both stop presenters and dismisses any open dialog. Clearing
   * alertDialog makes a later showDialog build a new one.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    mapFragment.runOnMap {
      it.clearMap()
    }
    stopInfoContainerPresenter.destroy()
    stopMarkersPresenter.dispose()
    alertDialog?.dismiss()
    alertDialog = null
  }

  /**
   * Paired with onStop: presenters subscribe and bind on start and undo that on stop.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    stopInfoContainerPresenter.start()
    stopMarkersPresenter.subscribe()
    serviceAlertCheetoPresenter.bind(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    stopInfoContainerPresenter.stop()
    stopMarkersPresenter.unsubscribe()
    serviceAlertCheetoPresenter.unbind()
  }

  fun setDisplayAnnouncement(announcement: String) {
    // Spoken through the toggle view, so accessibility services read it in that view's context.
    displayModeToggle.announceForAccessibility(announcement)
  }

  fun setInitialMapPosition(initialMapPosition: RouteDetailState.MapAction) {
    // The map is resized before the camera moves, so route bounds are fitted to the current
    // visible map size.
    syncMapHeight()
    mapFragment.runOnMap { moveCameraToPosition(initialMapPosition, it) }
  }

  fun setPolylines(polylines: List<PolylineOptions>) {
    // Old lines are removed right away, and the new ones are added when runOnMap runs its block.
    this.polylines.forEach { it.remove() }
    this.polylines.clear()
    mapFragment.runOnMap {
      addPolylines(polylines, it)
    }
  }

  fun setRouteDetailListRows(rows: List<RouteDetailRow>) {
    // Both calls receive the same rows: first the rows are replaced, then their arrival times are
    // refreshed.
    routeDetailListAdapter.setItems(rows)
    routeDetailListAdapter.updateArrivalTimes(rows)
  }

  fun setStopMarkerItems(items: List<StopMarker.NamedStopMarker>) {
    stopMarkersPresenter.setMarkers(items)
  }

  fun setVehicleMarkers(markerOptions: List<MarkerOptions>) {
    mapFragment.runOnMap {
      updateMarkers(markerOptions, it)
    }
  }

  /**
   * The dialog is built on first use and then reused. Its message is the displayName at creation
   * time, so later bindViewModel calls do not change it.
   */
  fun showDialog() {
    if (alertDialog == null) {
      val builder = AlertDialog.Builder(context)

      builder.setTitle(R.string.external_link_dialog_title)
      builder.setMessage(displayName)
      builder.setCancelable(true)
      builder.setNegativeButton(
        R.string.external_link_dialog_neg
      ) { dialog: DialogInterface, _ ->
        dialog.dismiss()
      }

      alertDialog = builder.create()
    }

    alertDialog?.show()
  }

  fun showSnackbar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG)
      .apply {
        // Lets long messages wrap to up to four lines.
        view.findViewById<TextView>(R.id.snackbar_text)
          .maxLines = 4
      }
      .show()
  }

  fun toggleSheetState() {
    // The condition reduces to sheetState != STATE_COLLAPSED. Half expanded or expanded goes to
    // collapsed, and collapsed goes to expanded.
    sheetBehavior.state = (if (sheetState == STATE_EXPANDED || sheetState != STATE_COLLAPSED) STATE_COLLAPSED else STATE_EXPANDED)
  }

}

/**
 * A stateless singleton that reads the camera bearing in degrees, used by onCameraBearingChanged.
 */
private object CameraBearingFunction : Function<CameraPosition, Float> {
  override fun apply(t: CameraPosition) = t.bearing
}
