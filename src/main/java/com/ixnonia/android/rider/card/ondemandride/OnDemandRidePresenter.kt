/*
 * Drives one ride card: it pushes the model's state into the view holder and turns the holder's
 * tap streams into dialogs, screen navigation, model calls and analytics events. Everything wired
 * in bind goes into one CompositeDisposable, so disposing the returned value unhooks all of those
 * streams together. The dialog helper's confirmation stream is consumed twice: once by the model's
 * cancel flow and once to put up a non-cancelable dialog. destroy closes both dialog helpers
 * before the base cleanup runs.
 */
package com.ixnonia.android.rider.card.ondemandride

import android.os.Bundle
import com.ixnonia.android.rider.base.BasePresenter
import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.ErrorDialogPresenter
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

class OnDemandRidePresenter(
    model: OnDemandRideCardModel,
    private val scheduler: Scheduler,
    private val activityLaunchUtils: Navigator,
    private val dialogHelper: OnDemandDialogs,
    private val okDialogHelper: ErrorDialogPresenter,
    private val logger: AnalyticsEventLogger
) : BasePresenter<OnDemandRideCardModel, OnDemandRideViewHolder>(model) {
    override fun getViewType(): Int = VIEW_TYPE

    /**
     * Any dialog still open from either helper is dismissed before base teardown, so neither
     * helper's dialog stays on screen after the card is destroyed.
     */
    override fun destroy() {
        dialogHelper.dismissCurrentDialog()
        okDialogHelper.dismissActive()
        super.destroy()
    }

    /**
     * bind keeps no reference to the composite it returns, so the caller must dispose that value
     * to stop every subscription made here.
     */
    override fun bind(view: OnDemandRideViewHolder): Disposable = CompositeDisposable().also { disposables ->
        model.subscribeState().addTo(disposables)

        // State is subscribed on the injected scheduler and delivered on the main thread, because
        // view.bind works on the view holder.
        model.getState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe { view.bind(it) }
            .addTo(disposables)

        // cancelRide receives the confirmation stream and emits a Boolean. Each emission logs a
        // cancellation event carrying the ride's agency name and ride id, then goes to
        // updateDialog.
        model.cancelRide(dialogHelper.getConfirmed())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .doOnNext {
                val params = Bundle().apply {
                    putString(AnalyticsEventLogger.AnalyticsParam.AGENCY_NAME.paramName, model.getRideDetailArgs().agencyName)
                    putString(AnalyticsEventLogger.AnalyticsParam.RIDE_ID.paramName, model.getRideDetailArgs().rideId)
                }
                logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.ON_DEMAND_RIDE_CANCELED, params)
            }
            .subscribe { updateDialog(it) }
            .addTo(disposables)

        // observeOn(scheduler) moves the hideRide call off the main thread, where the click is
        // raised.
        view.editClicks
            .observeOn(scheduler)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                model.hideRide()
            }
            .addTo(disposables)

        // withLatestFrom drops taps until model.farePaid has emitted at least once; the later
        // streams built this way follow the same rule.
        view.shareClicks
            .withLatestFrom(model.getFarePaid()) { _, isFarePaid -> isFarePaid }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { shouldShowRetry ->
                dialogHelper.showConfirmDialog(shouldShowRetry)
            }
            .addTo(disposables)

        // tapToRideConfig and tapToRideConfigSwapped take the cancel and help tap streams
        // respectively. Both log the same rebook event, then open ride config with whatever value
        // the model emits.
        model.tapToRideConfig(view.cancelClicks)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnNext { logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.ME_TAB_REBOOK_OR_BOOK_RETURN_RIDE_PRESSED) }
            .subscribe { rideConfigWithRideId ->
                activityLaunchUtils.openRideConfig(rideConfigWithRideId)
            }
            .addTo(disposables)

        model.tapToRideConfigSwapped(view.helpClicks)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnNext { logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.ME_TAB_REBOOK_OR_BOOK_RETURN_RIDE_PRESSED) }
            .subscribe { rideConfigWithRideId ->
                activityLaunchUtils.openRideConfig(rideConfigWithRideId)
            }
            .addTo(disposables)

        // Each card tap reads the ride-detail args at tap time rather than at bind time, logs a
        // card-pressed event and opens the detail screen.
        view.clicks()
            .map { model.getRideDetailArgs() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnNext { logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.ME_TAB_RIDE_CARD_PRESSED) }
            .subscribe { rideDetailInformation -> activityLaunchUtils.openRideDetail(rideDetailInformation) }
            .addTo(disposables)

        // Each ETA tap shows the newest ETA alert message in an OK dialog.
        view.etaClicks
            .withLatestFrom(model.getEtaAlertMessages()) { _, message -> message }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { message -> okDialogHelper.showMessage(message) }
            .addTo(disposables)

        view.rideStatusClicks
            .withLatestFrom(model.getRideStatusInfoMessages()) { _, message -> message }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { message -> okDialogHelper.showMessage(message) }
            .addTo(disposables)

        // Proceeds only after both the agency-id stream and the ride stream have emitted. The
        // model logs the tap with the ride, then the agency id is appended as the last query value
        // of a fixed web link, which is opened.
        view.payWithTokenTransitClicks
            .withLatestFrom(model.getTokenTransitAgencyIds(), model.getRide()) { _, tokenTransitAgencyId, ride ->
                Pair(tokenTransitAgencyId, ride)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { (tokenTransitAgencyId, ride) ->
                model.logBuyPassTap(ride)
                activityLaunchUtils.openUrl(
                    "https://tokentransit.com/app?utm_medium=app&utm_source=android%2Fcom.ixnonia.microtransit&a=" +
                        tokenTransitAgencyId
                )
            }
            .addTo(disposables)

        // This second subscriber to getConfirmed shows a non-cancelable dialog on every
        // confirmation, alongside the cancel request that the same confirmation starts above.
        dialogHelper.getConfirmed()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { dialogHelper.showNonCancelableDialog() }
            .addTo(disposables)
    }

    /**
     * For example, when cancelRide emits true the current dialog is dismissed; when it emits false
     * the retry dialog is shown instead.
     */
    private fun updateDialog(farePaid: Boolean) {
        when {
            farePaid -> {
                dialogHelper.dismissCurrentDialog()
            }
            else -> {
                dialogHelper.showRetryDialog()
            }
        }
    }

    companion object {
        const val VIEW_TYPE = 5
    }
}
