package com.ixnonia.android.rider.agencypreferencedetail

import androidx.lifecycle.G_2
import androidx.lifecycle.l_2
import androidx.lifecycle.m_2
import androidx.lifecycle.u_2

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
    activityLaunchUtils: Navigator,
    val view: AgencyPreferenceDetailView,
    val scheduler: Scheduler,
    lifecycle: u_2
) : BasePresenter3<AgencyPreferenceDetailViewModel, AgencyPreferenceDetailView>(
        model,
        view,
        activityLaunchUtils
    ), m_2 {

    /**
     * Holds every subscription made in e, so p can release them together.
     */
    val disposables = CompositeDisposable()

    init {
        lifecycle.a(this)
    }

    /**
     * These four callbacks only delegate to l_2; all behavior here sits in e and p.
     */
    override fun c(owner: G_2) = l_2.c(owner)
    override fun i(owner: G_2) = l_2.b(owner)
    override fun m(owner: G_2) = l_2.e(owner)
    override fun u(owner: G_2) = l_2.d(owner)

    override fun e(owner: G_2) {
        // The toggle subscription is kept with the back-tap one, so both end together in p.
        model.subscribeToggles(view.onPreferenceTapped).addTo(disposables)

        // Both t and z are given the main-thread scheduler, and a back tap finishes through the
        // navigator with a result.
        view.onBackTapped
            .t(AndroidSchedulers.mainThread())
            .z(AndroidSchedulers.mainThread())
            .subscribe { activityLaunchUtils.finishWithResult() }
            .addTo(disposables)
    }

    override fun p(owner: G_2) {
        disposables.a()
    }

    /**
     * Only hands the name to the model; no screen is started from here.
     */
    fun navigateToAgency(agencyName: String) {
        model.saveAgencyName(agencyName)
    }
}
