/*
 * Connects a route detail screen to its model: user actions go to the model, and model streams
 * drive the view through Rx subscriptions whose lifetimes follow the lifecycle. The presenter
 * registers itself as an observer when constructed. Subscriptions made in onCreate live in
 * disposables until onDestroy, and those made in onStart live in onStartDisposable until onStop.
 * Most model streams subscribe on the injected scheduler and deliver on the main thread.
 * Navigation and external screens go through errorHandler.
 */
package com.ixnonia.android.rider.routedetail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class RouteDetailPresenter @Inject constructor(
  model: RouteDetailModel,
  view: RouteDetailView,
  activityLaunchUtils: Navigator,
  private val scheduler: Scheduler,
  lifecycle: Lifecycle,
  private val logger: AnalyticsEventLogger
) : BasePresenter3<RouteDetailModel, RouteDetailView>(model, view, activityLaunchUtils), DefaultLifecycleObserver {

  /**
   * Disposed only in onDestroy. After that, a disposed CompositeDisposable disposes anything added
   * to it straight away, so this presenter cannot be bound again.
   */
  val disposables = CompositeDisposable()
  /**
   * Set at the end of each onStart. onStop reads it, so it depends on the lifecycle always
   * delivering ON_START before ON_STOP.
   */
  lateinit var onStartDisposable: Disposable

  init {
    // Lifecycle callbacks for states the owner has already reached are dispatched on registration,
    // so onCreate and onStart still run if the presenter is built late.
    lifecycle.addObserver(this)
  }

  fun openStopDetail(stopIdAndName: StopSelectionSource.StopIdAndName) {
    model.selectStop(stopIdAndName)
  }

  fun setSheetOffset(sheetOffset: Int) {
    model.selectRoute(sheetOffset)
  }

  fun reloadRoute() {
    model.selectClosestStop()
  }

  override fun onCreate(owner: LifecycleOwner) {
    // The returned Disposable keeps the camera bearing and display mode inputs bound from create
    // until destroy.
    model.bindMapInputs(
      onMapCameraBearingChanged = view.onCameraBearingChanged,
      onToggleDisplayModeTapped = view.onToggleDisplayModeTapped
    ).addTo(disposables)

    model.detailModel
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe(view::bindViewModel)
      .addTo(disposables)

    model.polylines
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe { view.setPolylines(it) }
      .addTo(disposables)

    model.stopMarkerItems
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe { view.setStopMarkerItems(it) }
      .addTo(disposables)

    model.routeDetailStopRows
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe { view.setRouteDetailListRows(it) }
      .addTo(disposables)

    // withLatestFrom drops layout events that arrive before mapActions has emitted. take(1) then
    // applies the first paired position and ignores later layouts, so the map is positioned once
    // per onCreate.
    view.hasLaidOut
      .withLatestFrom(model.mapActions) { _, latLngZoom -> latLngZoom }
      .take(1)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe { view.setInitialMapPosition(it)
      }.addTo(disposables)

    // Both subscribe and observe run on the main thread, so list scrolling happens there.
    model.selectedStopPosition
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe {
        view.scrollToRow(viewHolderIndex = it)
      }.addTo(disposables)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    disposables.dispose()
  }

  override fun onStop(owner: LifecycleOwner) {
    onStartDisposable.dispose()
  }

  override fun onStart(owner: LifecycleOwner) {
    // A new composite is needed on each start, because the previous one was disposed in onStop and
    // would reject additions. The local val shadows the property until the assignment at the end.
    val onStartDisposable = CompositeDisposable()
    model.vehicleMarkers
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe { view.setVehicleMarkers(it) }
      .addTo(onStartDisposable)

    // Each onStart resubscribes, so the first position after every start is skipped and only later
    // selections animate the camera.
    model.selectedLatLngZoom
      .skip(1)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe { view.animateToLatLng(it, animate = true) }
      .addTo(onStartDisposable)

    // Runs on every layout while started, unlike the one-shot positioning in onCreate.
    view.hasLaidOut
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe { this.view.syncMapHeight() }
      .addTo(onStartDisposable)

    // this ensures we always recenter on half expansion
    view.bottomSheetHalfExpansionHasFinished.withLatestFrom(model.selectedLatLngZoom) { _, latLngZoom -> latLngZoom }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe {
        view.animateToLatLng(it, animate = true)
      }.addTo(onStartDisposable)

    view.onBackTapped
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe {
        // A back tap ends the screen through errorHandler instead of touching the model.
        errorHandler.finishWithResult()
      }.addTo(onStartDisposable)

    view.selectedStopNotFound
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe {
        view.showSnackbar(message = it)
      }.addTo(onStartDisposable)

    model.routeTitle
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe { view.setDisplayAnnouncement(it) }
      .addTo(onStartDisposable)

    view.onStopRowServiceAlertTapped
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe {
        // The tapped row's value is passed on unchanged to open service alerts.
        errorHandler.openServiceAlerts(it)
      }
      .addTo(onStartDisposable)

    view.onHandleTapped
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe {
        view.toggleSheetState()
      }
      .addTo(onStartDisposable)

    // Taps that arrive before urlAndColor has a value are dropped.
    view.onRouteUrlButtonTapped
      .withLatestFrom(model.urlAndColor) { _, url -> url }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe { urlAndColor ->
        errorHandler.openCustomTab(urlAndColor)
      }.addTo(onStartDisposable)

   view.onDescriptionTapped
     .observeOn(AndroidSchedulers.mainThread())
     .subscribeOn(AndroidSchedulers.mainThread())
     .doOnNext { logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.ROUTE_DESCRIPTION_PRESSED) }
     .subscribe{
       view.showDialog()
     }.addTo(onStartDisposable)

    // This publishes the composite so that onStop can dispose every subscription above in one
    // call.
    this.onStartDisposable = onStartDisposable
  }
}
