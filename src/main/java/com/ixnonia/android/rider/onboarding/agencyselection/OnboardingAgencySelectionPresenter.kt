/*
 * Keeps the agency-selection view in step with the shared onboarding model between lifecycle start
 * and stop. Each start renders model states on the main thread and feeds view taps and search text
 * into the model. Each stop drops both subscriptions.
 */
package com.ixnonia.android.rider.onboarding.agencyselection

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixnonia.android.rider.onboarding.OnboardingModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

class OnboardingAgencySelectionPresenter @Inject constructor(
    val view: AgencySelectionView,
    private val model: OnboardingModel,
    private val scheduler: Scheduler,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()

    init {
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        model.states
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(view::bindViewModel)
            .addTo(disposables)

        model.bindAgencyToggles(view.agencyTapped, view.searchTextChanged)
            .addTo(disposables)
    }

    override fun onStop(owner: LifecycleOwner) {
        // clear rather than dispose leaves the container reusable, so the next onStart can add
        // fresh subscriptions to it.
        disposables.clear()
    }

}
