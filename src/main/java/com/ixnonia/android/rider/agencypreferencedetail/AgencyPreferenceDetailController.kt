package com.ixnonia.android.rider.agencypreferencedetail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import app.di.FeatureScope

import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.util.Navigator

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import javax.inject.Inject

@FeatureScope
class AgencyPreferenceDetailController @Inject internal constructor(
    model: AgencyPreferenceDetailViewModel,
    private val activityLaunchUtils: Navigator,
    view: AgencyPreferenceDetailView,
    val scheduler: Scheduler,
    lifecycle: Lifecycle
) : BasePresenter3<AgencyPreferenceDetailViewModel, AgencyPreferenceDetailView>(
        model,
        view,
        activityLaunchUtils
    ), DefaultLifecycleObserver {

    /**
     * Holds every subscription made in onCreate, so onDestroy can release them together.
     */
    val disposables = CompositeDisposable()

    init {
        lifecycle.addObserver(this)
    }

    /**
     * These four callbacks only delegate to the defaults; all behavior here sits in onCreate and
     * onDestroy.
     */
    override fun onStart(owner: LifecycleOwner) = super<DefaultLifecycleObserver>.onStart(owner)
    override fun onResume(owner: LifecycleOwner) = super<DefaultLifecycleObserver>.onResume(owner)
    override fun onPause(owner: LifecycleOwner) = super<DefaultLifecycleObserver>.onPause(owner)
    override fun onStop(owner: LifecycleOwner) = super<DefaultLifecycleObserver>.onStop(owner)

    override fun onCreate(owner: LifecycleOwner) {
        // The toggle subscription is kept with the back-tap one, so both end together in onDestroy.
        model.subscribeToggles(view.onPreferenceTapped).addTo(disposables)

        // Both observeOn and subscribeOn are given the main-thread scheduler, and a back tap finishes through the
        // navigator with a result.
        view.onBackTapped
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { activityLaunchUtils.finishWithResult() }
            .addTo(disposables)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        disposables.dispose()
    }

    /**
     * Only hands the name to the model; no screen is started from here.
     */
    fun navigateToAgency(agencyName: String) {
        model.saveAgencyName(agencyName)
    }
}
