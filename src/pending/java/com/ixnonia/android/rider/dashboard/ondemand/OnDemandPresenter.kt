package com.ixnonia.android.rider.dashboard.ondemand

import com.ixnonia.android.rider.base.BasePresenter2
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.mapNonNull
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@H9.a_2
class OnDemandPresenter @Inject constructor(
    model: OnDemandViewModel,
    view: OnDemandMapView,
    activityLaunchUtils: Navigator,
    private val adapter: OnDemandCardAdapter,
    private val logger: AnalyticsEventLogger
) :
    BasePresenter2<OnDemandViewModel, OnDemandMapView>(model, view, activityLaunchUtils) {

    /**
     * Every subscription joins this one CompositeDisposable, so disposing the returned container
     * ends all bindings at once.
     */
    override fun bindEvents() = CompositeDisposable().apply {
        model.bindInputs(
            view.previousPageButtonTapped,
            view.nextPageButtonTapped,
            view.cardListPageChanged,
            view.mapReady
        ).addTo(this)

        view.bindViewModel(model.viewStates)
            .addTo(this)

        view.onAlertsBannerTapped
            .subscribeOn(mainThread())
            .observeOn(mainThread())
            .doOnNext { logger.logEvent(AnalyticsEventLogger.Event.ON_DEMAND_ALERTS_BANNER_PRESSED) }
            .subscribe { navigator.openAnnouncements() }
            .addTo(this)
    }

    override fun observeMapTaps() = view.mapTapped
        .mapNonNull { model.mapTapState }
        .subscribeOn(mainThread())
        .observeOn(mainThread())
        .subscribe {
            // Only MapTapInfo opens ride config; any other tap state is ignored.
            when (it) {
                is MapTapState.MapTapInfo -> navigator.openRideConfig(it.rideConfigLaunchInfo)
            }
        }

    override fun onPause() {
        view.clearMarkers()
        super.onPause()
    }

    override fun onStop() {
        // The adapter stops before the base presenter does and starts after it, so it only runs
        // while the base is started.
        adapter.onStop()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        adapter.onStart()
    }
}
