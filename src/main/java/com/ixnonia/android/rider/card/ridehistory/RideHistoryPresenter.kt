/*
 * Connects the ride history card's view to its model. On each card click, bind logs an analytics
 * event and then opens ride history; it also pushes the model's view model into the view. Both
 * subscriptions go into one CompositeDisposable, which is returned so the caller can dispose of
 * them together.
 */
package com.ixnonia.android.rider.card.ridehistory

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BasePresenter
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class RideHistoryPresenter @Inject constructor(
    model: RideHistoryModel,
    private val logger: AnalyticsEventLogger,
    private val activityLaunchUtils: Navigator
) : BasePresenter<RideHistoryModel, RideHistoryView>(model) {

    override fun getViewType(): Int = VIEW_TYPE

    /**
     * The click chain runs on the main thread. The view model subscription sets no scheduler, and
     * Observable.just emits on subscribe, so the view is filled with text during this call.
     */
    override fun bind(view: RideHistoryView): Disposable {
        return CompositeDisposable().apply {
            // doOnNext runs before the subscriber, so each click's event is logged before
            // navigation starts.
            view.clicks()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.ME_TAB_RIDE_HISTORY_CARD_PRESSED) }
                .subscribe {
                    activityLaunchUtils.openRideHistory()
                }.addTo(this)

            model.viewModelStream
                .subscribe(ViewModelConsumer(view))
                .addTo(this)
        }
    }

    private class ViewModelConsumer(
        private val view: RideHistoryView
    ) : Consumer<RideHistoryCardViewModel> {
        override fun accept(viewModel: RideHistoryCardViewModel) {
            view.bindViewModel(viewModel)
        }
    }

    companion object {
        /**
         * getViewType returns this value for this card.
         */
        internal const val VIEW_TYPE = 7
    }
}
