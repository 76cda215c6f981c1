/*
 * Connects the confirmation interactor to its view: params go to the interactor, each view model
 * is bound on the main thread, and either button ends the screen with a result code.
 */
package com.ixnonia.android.rider.rideconfig.confirmation

import android.app.Activity
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/** Ride confirmation: the rider reviews the ride and confirms it (OK) or goes back (canceled). */
@FeatureScope
class RideConfirmationPresenter @Inject constructor(
    view: RideConfirmationView,
    interactor: ConfirmationInteractor,
    navigator: Navigator,
) : BasePresenter3<ConfirmationInteractor, RideConfirmationView>(interactor, view, navigator) {

    fun onParams(params: RideConfirmationParams) = model.select(params)

    override fun createSubscription(): Disposable = CompositeDisposable().apply {
        // observeOn moves binding to the main thread, whatever thread select was called on.
        model.viewModels.observeOn(AndroidSchedulers.mainThread()).subscribe(view::bind).addTo(this)
        // Neither result carries extras, so the caller tells them apart by result code only.
        view.goBackTapped.subscribe { errorHandler.finishWithResult(Activity.RESULT_CANCELED) }.addTo(this)
        view.confirmRideTapped.subscribe { errorHandler.finishWithResult(Activity.RESULT_OK) }.addTo(this)
    }
}
