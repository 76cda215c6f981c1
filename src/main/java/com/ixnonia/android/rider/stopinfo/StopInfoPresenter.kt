/*
 * Connects a StopInfoViewModel to a StopInfoCardView. State flows from the view model to the
 * card's renderer on the main thread, card clicks flow back into the view model, and the choices
 * made in StopAlertDialogHelper's dialogs go to the view model's save and cancel calls. The calls
 * run in the order bind, then start, then stop. Because stop only clears the subscriptions, a
 * later start can subscribe again; destroy releases the view model.
 */
package com.ixnonia.android.rider.stopinfo

import androidx.cardview.widget.CardView
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonPresenter
import com.ixnonia.android.rider.servicealertcheeto.ComposedService
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.StopAlertDialogHelper
import com.ixnonia.android.rider.util.StopAlertDialogHelper.DialogViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/**
 * The stop info card of a screen: binds the card's view ([bind]), and between [start] and [stop]
 * renders the selected stop's state on it and handles its favorite button, service-alert badge,
 * arrival-notification bell and buy-pass link.
 */
class StopInfoPresenter @Inject constructor(
    private val viewModel: StopInfoViewModel,
    private val cardView: StopInfoCardView,
    private val serviceAlertCheetoPresenter: ComposedService,
    private val favoriteButtonPresenter: FavoriteButtonPresenter,
    private val scheduler: Scheduler,
    private val navigator: Navigator,
    private val stopAlertDialogHelper: StopAlertDialogHelper,
    private val logger: AnalyticsEventLogger
) {

    /**
     * Cleared, not disposed, in stop, so the same container accepts the subscriptions of a later
     * start.
     */
    private val disposables = CompositeDisposable()

    /**
     * Runs before start, which reads the card's click streams and binds the child presenters to
     * the card.
     */
    fun bind(card: CardView) {
        cardView.bindViews(card)
    }

    fun selectedStopNotFound(): Observable<String> = viewModel.selectedStopNotFoundMessage

    fun start() {
        favoriteButtonPresenter.bind(cardView)
        serviceAlertCheetoPresenter.bind(cardView)

        // subscribeOn moves the upstream work to the injected scheduler, and observeOn still
        // delivers each state to the renderer on the main thread.
        viewModel.uiState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe(cardView::renderStopInfo)
            .addTo(disposables)

        // Binds the card's state as well: the bell's permission request and its dialogs.
        viewModel.subscribeToBellTaps(cardView.getBellClicks()).addTo(disposables)
        // The bell clicks are passed a second time, here to pick which dialog, add or delete,
        // opens for a tap.
        viewModel.permissionRequests(cardView.getBellClicks())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dialog ->
                when (dialog) {
                    is DialogViewModel.CreateNotificationDialogViewModel -> stopAlertDialogHelper.showAddStopAlert(dialog)
                    is DialogViewModel.DeleteNotificationDialogViewModel -> stopAlertDialogHelper.showDeleteNotification(dialog)
                }
            }
            .addTo(disposables)
        // Saving runs on the injected scheduler. Deletes below carry no observeOn, so they run on
        // whichever thread the helper emits on.
        stopAlertDialogHelper.addStopAlertObservable
            .observeOn(scheduler)
            .subscribe(viewModel::saveFavoritedStop)
            .addTo(disposables)
        stopAlertDialogHelper.deleteObservable
            .subscribe(viewModel::cancelNotification)
            .addTo(disposables)

        viewModel.onBuyPassTapped(cardView.getBuyPassClicks())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(stopAlertDialogHelper::showTokenTransit)
            .addTo(disposables)
    }

    /**
     * Dismisses any open dialog, so a dialog does not outlive the card's subscriptions.
     */
    fun stop() {
        disposables.clear()
        favoriteButtonPresenter.unbind()
        serviceAlertCheetoPresenter.unbind()
        stopAlertDialogHelper.dismissCurrentDialog()
    }

    fun destroy() {
        viewModel.release()
    }
}
