/*
 * Wires the ride history model to its view when the presenter is constructed and opens ride detail
 * when a row is tapped. Every subscription goes into one CompositeDisposable, which release
 * clears.
 */
package com.ixnonia.android.rider.ridehistory

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class RideHistoryPresenter @Inject constructor(
        model: RideHistoryModel,
        view: RideHistoryView,
        activityLaunchUtils: Navigator
) : BasePresenter3<RideHistoryModel, RideHistoryView>(
        model,
        view,
        activityLaunchUtils
) {
  val disposables = CompositeDisposable()

  init {
    // Ride loading begins as soon as the presenter is built.
    model.subscribeToState().addTo(disposables)
    view.bind(model.viewStates).addTo(disposables)
    view.onRowTapped
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { tapIndex ->
              activityLaunchUtils.openRideDetail(tapIndex)
            }.addTo(disposables)
  }

  override fun release() {
    // clear disposes the subscriptions but leaves the container usable.
    disposables.clear()
    super.release()
  }
}
