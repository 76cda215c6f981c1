package com.ixnonia.android.rider.dashboard.ondemand

// Waits for Navigator.openAnnouncements and Navigator.openRideConfig (util/Navigator.2.kt), which
// wait for the announcements and ride config screens. The banner block belongs at the end of
// OnDemandPresenter.createSubscription (the first commit's bindEvents); observeMapTaps is an
// OnDemandPresenter member that createSubscription subscribes too (BasePresenter3 has no such
// hook). `navigator` is the presenter's Navigator (its ctor's activityLaunchUtils, which
// BasePresenter3 keeps as errorHandler). (imports: util.mapNonNull, AndroidSchedulers.mainThread)
class OnDemandPresenter {
    override fun createSubscription() = CompositeDisposable().apply {
        view.onAlertsBannerTapped
            .subscribeOn(mainThread())
            .observeOn(mainThread())
            .doOnNext { logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.ON_DEMAND_ALERTS_BANNER_PRESSED) }
            .subscribe { navigator.openAnnouncements() }
            .addTo(this)
    }

    fun observeMapTaps() = view.mapTapped
        .mapNonNull { model.getMapTapState() }
        .subscribeOn(mainThread())
        .observeOn(mainThread())
        .subscribe {
            // Only OnDemandServiceMapTapInfo opens ride config; any other tap state is ignored.
            when (it) {
                is OnDemandMapTapState.OnDemandServiceMapTapInfo -> navigator.openRideConfig(it.rideConfigLaunchInfo)
            }
        }
}
