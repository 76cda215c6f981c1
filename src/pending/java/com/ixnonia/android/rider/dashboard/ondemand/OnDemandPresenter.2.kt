package com.ixnonia.android.rider.dashboard.ondemand

// Waits for Navigator.openRideConfig (util/Navigator.2.kt), which waits for the ride config
// screen. observeMapTaps is an OnDemandPresenter member that createSubscription subscribes too
// (BasePresenter3 has no such hook). `navigator` is the presenter's Navigator (its ctor's
// activityLaunchUtils, which BasePresenter3 keeps as errorHandler). (imports: util.mapNonNull,
// AndroidSchedulers.mainThread)
class OnDemandPresenter {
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
