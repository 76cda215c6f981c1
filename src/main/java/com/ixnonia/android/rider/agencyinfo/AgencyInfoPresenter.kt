/*
 * Connects the agency info screen to its model for the lifetime of a Lifecycle. On onCreate it
 * renders each model view state through view.bind on the main thread and maps each tap stream from
 * the view to a Navigator action. Each tap is paired with the latest value of its matching model
 * stream, so a tap does nothing until that stream has emitted. Everything started in onCreate is
 * torn down in onDestroy.
 */
package com.ixnonia.android.rider.agencyinfo

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixnonia.android.rider.util.Navigator
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/**
 * Every subscription made in onCreate is added to disposables, and onDestroy calls disposables.dispose()
 * on that one container.
 */
@FeatureScope
class AgencyInfoPresenter @Inject constructor(
    private val model: AgencyInfoModel,
    private val activityLaunchUtils: Navigator,
    val view: AgencyInfoView,
    val scheduler: Scheduler,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    val disposables = CompositeDisposable()

    init {
        // Registering in init means onCreate and onDestroy arrive without any caller wiring. The
        // lifecycle holds a reference to this presenter until it is destroyed.
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The model's store subscription is tied to the same container, so it stops in onDestroy
        // together with the UI subscriptions.
        model.storeDisposable.addTo(disposables)
        val mainLooperScheduler = AndroidSchedulers.mainThread()
        // subscribeOn(scheduler) decides where the upstream subscription runs, while observeOn
        // makes view.bind run on the Android main thread.
        model.viewState
            .observeOn(mainLooperScheduler)
            .subscribeOn(scheduler)
            .subscribe {
                view.bind(it)
            }
            .addTo(disposables)

        view.onBackTapped
            .observeOn(mainLooperScheduler)
            .subscribeOn(mainLooperScheduler)
            .subscribe {
                activityLaunchUtils.finishWithResult()
            }
            .addTo(disposables)

        // withLatestFrom drops taps that arrive before buttonOneUrl has emitted. It passes on the
        // URL instead of the tap event.
        view.buttonOneTapped
            .withLatestFrom(model.buttonOneUrl) { _, params ->
                params
            }
            .observeOn(mainLooperScheduler)
            .subscribeOn(mainLooperScheduler)
            .subscribe {
                activityLaunchUtils.openCustomTab(it)
            }
            .addTo(disposables)

        view.buttonTwoTapped
            .withLatestFrom(model.buttonTwoUrl) { _, params ->
                params
            }
            .observeOn(mainLooperScheduler)
            .subscribeOn(mainLooperScheduler)
            .subscribe {
                activityLaunchUtils.openCustomTab(it)
            }
            .addTo(disposables)

        view.phoneNumberTapped
            .withLatestFrom(model.phoneNumber) { _, params ->
                params
            }
            .observeOn(mainLooperScheduler)
            .subscribeOn(mainLooperScheduler)
            .subscribe {
                // Dials the most recent value from model.phoneNumber at the moment of the tap.
                activityLaunchUtils.dialPhone(it)
            }
            .addTo(disposables)

        view.emailTapped
            .withLatestFrom(model.emailAddress) { _, params ->
                params
            }
            .observeOn(mainLooperScheduler)
            .subscribeOn(mainLooperScheduler)
            .subscribe {
                activityLaunchUtils.sendEmail(it)
            }
            .addTo(disposables)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // After dispose() the container stays disposed, and anything added later is disposed at
        // once. A second onCreate on this instance would therefore not resubscribe.
        disposables.dispose()
    }
}
