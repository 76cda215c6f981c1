/*
 * Connects the on-demand map screen to its view model. createSubscription feeds the view's page,
 * card-list and map-ready streams into the model and binds the model's view states back to the
 * view. It also routes alerts-banner and map taps to errorHandler's navigation calls. All of these
 * subscriptions go into one CompositeDisposable. The lifecycle overrides clear the map markers and
 * start or stop the card adapter.
 */
package com.ixnonia.android.rider.dashboard.ondemand

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.mapNonNull
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class OnDemandPresenter @Inject constructor(
    model: OnDemandViewModel,
    view: OnDemandMapView,
    activityLaunchUtils: Navigator,
    private val adapter: OnDemandCardAdapter,
    private val logger: AnalyticsEventLogger
) :
    BasePresenter3<OnDemandViewModel, OnDemandMapView>(model, view, activityLaunchUtils) {

    /**
     * Disposing the returned CompositeDisposable ends the model and view bindings and both tap
     * subscriptions together.
     */
    override fun createSubscription() = CompositeDisposable().apply {
        model.bindInputs(
            view.previousPageButtonTapped,
            view.nextPageButtonTapped,
            view.cardListPageChanged,
            view.mapReady
        ).addTo(this)

        view.bindViewModel(model.viewStates)
            .addTo(this)

        // The analytics event is logged in doOnNext, so it is recorded before the announcements
        // screen opens.
        view.onAlertsBannerTapped
            .subscribeOn(mainThread())
            .observeOn(mainThread())
            .doOnNext { logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.ON_DEMAND_ALERTS_BANNER_PRESSED) }
            .subscribe { errorHandler.openAnnouncements() }
            .addTo(this)

        observeMapTaps().addTo(this)
    }

    /**
     * Each map tap reads the model's current tap state; the result passes through mapNonNull
     * before reaching the subscriber.
     */
    fun observeMapTaps() = view.mapTapped
        .mapNonNull { model.getMapTapState() }
        .subscribeOn(mainThread())
        .observeOn(mainThread())
        .subscribe {
            // Only OnDemandServiceMapTapInfo opens ride config; any other tap state is ignored.
            when (it) {
                is OnDemandMapTapState.OnDemandServiceMapTapInfo -> errorHandler.openRideConfig(it.rideConfigLaunchInfo)
            }
        }

    override fun onPause() {
        view.clearMarkers()
        super.onPause()
    }

    override fun onStop() {
        // The adapter is stopped before the base stop and started after the base start, so its
        // active span sits inside the base's.
        adapter.onStop()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        adapter.onStart()
    }
}
