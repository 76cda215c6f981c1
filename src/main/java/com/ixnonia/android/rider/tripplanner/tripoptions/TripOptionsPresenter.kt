/*
 * Wires TripOptionsModel to the view, adapter, navigator and date picker when constructed, and
 * tears them down in release. Every subscription is collected in disposables, and model output is
 * observed on the main thread. Taps on the view open place search or the date picker.
 * onActivityResult turns a place-search result into a pending lookup and routes it by request code
 * to the origin or the destination.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions

import android.app.Activity
import android.content.Intent
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.data.GooglePlacePendingLookup
import com.ixnonia.android.rider.util.ErrorDialogPresenter
import com.ixnonia.android.rider.util.Navigator
import datetime.DateTimePickerHelper
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class TripOptionsPresenter @Inject constructor(
  model: TripOptionsModel,
  view: TripOptionsView,
  activityLaunchUtils: Navigator,
  private val adapter: TripOptionsAdapter,
  datetimePickerHelper: DateTimePickerHelper,
  private val okDialogHelper: ErrorDialogPresenter
) : BasePresenter3<TripOptionsModel, TripOptionsView>(model, view, activityLaunchUtils) {
  var disposables = CompositeDisposable()

  init {
    view.setAdapter(adapter)

    // Starts the model's state loop with the dates picked in the picker; disposing disposables
    // stops it.
    model
      .bindDepartureTime(datetimePickerHelper.selectedDates())
      .addTo(disposables)

    model
      .dialogEvents
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe {
        okDialogHelper.showMessage(it)
      }
      .addTo(disposables)

    model
      .selectedOptions
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe {
        adapter.setItems(it)
      }
      .addTo(disposables)

    view
      .getPudoFieldTapped()
      .map { model.resolveField(it) }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe { activityLaunchUtils.openPudoSearch(it) }
      .addTo(disposables)

    view
      .getDepartureTimeTapped()
      .withLatestFrom(model.searchParams) { _, params -> params }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe { datetimePickerHelper.show(it) }
      .addTo(disposables)

    view.bindViewModel(model.summary)
      .addTo(disposables)
  }

  override fun release() {
    // Disposing first stops model updates before the adapter and any open dialog are released.
    disposables.dispose()
    adapter.release()
    okDialogHelper.dismissActive()
    super.release()
  }

  override fun start() {
    super.start()
    adapter.start()
  }

  override fun stop() {
    adapter.stop()
    super.stop()
  }

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Cancelled results and null data are ignored, and a missing extra becomes an empty string. A
    // requestCode of 0 updates the origin, 1 updates the destination, and any other code is
    // ignored.
    if (resultCode == Activity.RESULT_OK && data != null) {
      val placeId = data.getStringExtra("key_place_id") ?: ""
      val placeName = data.getStringExtra("key_place_name") ?: ""
      val pendingLookup = GooglePlacePendingLookup(placeId, placeName)
      when (requestCode) {
        REQUEST_ORIGIN -> model.onPlaceFound(pendingLookup)
        REQUEST_DESTINATION -> model.onPlaceSelected(pendingLookup)
      }
    }
  }

  /**
   * Always routes to the destination, as a REQUEST_DESTINATION result does.
   */
  fun onPlaceLookup(pendingLookup: GooglePlacePendingLookup) {
    model.onPlaceSelected(pendingLookup)
  }

  companion object {
    const val REQUEST_ORIGIN = 0
    const val REQUEST_DESTINATION = 1
  }
}
