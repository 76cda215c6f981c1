/*
 * Connects StopMarkersModel to StopMarkerController. Construction subscribes to selected stop ids
 * at once, and each id is shown 100 ms later either as the selected item or as a highlighted
 * marker, depending on selectionEnabled. subscribe and unsubscribe wire and unwire map taps,
 * marker selections and zoom levels as one group. dispose ends the selection stream and clears the
 * view's cache.
 */
package com.ixnonia.android.rider.stopmarkers

import android.os.Handler
import com.ixnonia.android.rider.views.map.TappableMapFragment
import app.di.FeatureScope
import app.map.listeners.MapTapEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class StopMarkersPresenter @Inject constructor(
    private val model: StopMarkersModel,
    private val view: StopMarkerController,
    private val scheduler: Scheduler
) {

  /**
   * The no-argument Handler binds to the constructing thread's Looper, so the presenter must be
   * built on a thread that has one.
   */
  private val handler = Handler()

  val selectedStopSubscription = model.selectedStopIds
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe {
        // Showing is posted 100 ms after the selection arrives.
        handler.postDelayed({ showStop(it) }, 100)
      }

  var selectionSubscription: Disposable? = null

  private fun showStop(stopId: Int) {
    if (model.selectionEnabled) {
      model.getStopById(stopId)?.let { view.setSelectedItem(it) }
    } else {
      view.selectMarker(stopId)
    }
  }

  /**
   * By default, [StopMarkersModel] is _not_ configured to support selecting stops. To enable
   * selecting nearby stops, [selectionEnabled] should be set to true.
   */
  fun attachMapFragment(
      mapFragment: TappableMapFragment,
      selectionEnabled: Boolean = false
  ) {
    // Must run before setMarkers, because setMarkers uses this flag to choose between refreshing
    // and showing markers.
    model.selectionEnabled = selectionEnabled
    view.mapFragment = mapFragment
  }

  fun setMarkers(markers: List<StopMarker>) {
    // The model gets the list first, so tap lookups match what the view is about to draw.
    model.markers = markers
    if (model.selectionEnabled) {
      view.refreshMarkers(markers)
    } else {
      view.showMarkers(markers)
    }
  }

  private fun onMapTap(position: MapTapEvent) {
    model.onMapTap(position)
  }

  /**
   * All three streams share one CompositeDisposable stored as selectionSubscription, so
   * unsubscribe ends them together. Marker selections are not moved to the main thread.
   */
  fun subscribe() {
    val disposables = CompositeDisposable()
    view.getMarkerTaps()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(scheduler)
        .subscribe {
          onMapTap(it)
        }
        .addTo(disposables)
    view.selections
        .subscribe(model::onMarkerTap)
        .addTo(disposables)
    view.getZoomLevels()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(scheduler)
        .subscribe {
          view.zoom = it
        }
        .addTo(disposables)
    selectionSubscription = disposables
  }

  fun unsubscribe() {
    selectionSubscription?.dispose()
    // Cleared so a second call does nothing.
    selectionSubscription = null
  }

  /**
   * Leaves the streams from subscribe running; unsubscribe ends those.
   */
  fun dispose() {
    selectedStopSubscription.dispose()
    view.clearCache()
  }
}
