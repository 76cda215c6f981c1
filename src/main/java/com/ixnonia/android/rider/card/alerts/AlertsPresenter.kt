/*
 * Binds the alerts card. It shows AlertsModel's view models on the given scheduler, and on each
 * tap it logs an analytics event and then opens the announcements. Both subscriptions go into one
 * CompositeDisposable, so disposing the returned binding ends both.
 */
package com.ixnonia.android.rider.card.alerts

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BasePresenter
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/**
 * The Me tab's alerts card: the number of unread announcements; a tap opens the announcements.
 */
@FeatureScope
class AlertsPresenter @Inject constructor(
    model: AlertsModel,
    private val navigator: Navigator,
    private val scheduler: Scheduler,
    private val logger: AnalyticsEventLogger
) : BasePresenter<AlertsModel, AlertsViewHolder>(model) {

    override fun getViewType(): Int = VIEW_TYPE

    override fun bind(view: AlertsViewHolder): Disposable = CompositeDisposable().apply {
        model.viewModels
            .observeOn(scheduler)
            .subscribe(view::bind)
            .addTo(this)

        view.clicks()
            .doOnNext { logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.ME_TAB_ALERTS_CARD_PRESSED) }
            .subscribe { navigator.openAnnouncements() }
            .addTo(this)
    }

    companion object {
        /**
         * The view type the list creates this card's holder for; the holder is cast to
         * AlertsViewHolder, so the value must not be shared with another card type.
         */
        const val VIEW_TYPE = 2
    }
}
