package com.ixnonia.android.rider.rideconfig.confirmpickup

import android.app.Activity
import android.os.Bundle
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/**
 * Confirm pickup: the map starts on the pickup; the rider drags it to the exact point (more than
 * 100 m from the stop the button turns red and can't be tapped) and confirms, which hands the point
 * back to ride config as "confirmed_pickup_location".
 */
@FeatureScope
class ConfirmPickupPresenter @Inject constructor(
    interactor: ConfirmPickupInteractor,
    view: ConfirmPickupView,
    navigator: Navigator,
) : BasePresenter3<ConfirmPickupInteractor, ConfirmPickupView>(interactor, view, navigator) {

    fun setParams(params: PickupParams) = model.setParams(params)

    override fun createSubscription(): Disposable = CompositeDisposable().apply {
        view.bindViewModel(model.viewModels).addTo(this)
        view.pickupLocation.subscribe(model::setPickupLocation).addTo(this)
        view.onConfirmPickupTapped
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { location ->
                errorHandler.finishWithResult(Activity.RESULT_OK, Bundle().apply { putParcelable("confirmed_pickup_location", location) })
            }
            .addTo(this)
    }
}
