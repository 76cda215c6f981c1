/*
 * Binds SettingsModel to SettingsView. createSubscription starts the model's state loop, renders
 * each view model on the main thread, and routes row taps and log-out confirmations. Every
 * subscription goes into one CompositeDisposable, so disposing the returned value tears down the
 * loop and all view bindings together.
 */
package com.ixnonia.android.rider.dashboard.settings

import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.kotlin.addTo
import app.di.FeatureScope
import javax.inject.Inject

@FeatureScope
class SettingsPresenter @Inject constructor(
    model: SettingsModel,
    view: SettingsView,
    private val navigator: Navigator
) : BasePresenter3<SettingsModel, SettingsView>(model, view, navigator) {

    override fun createSubscription(): Disposable {
        val compositeDisposable = CompositeDisposable()

        // Without this loop, token and user updates never reach the state, and rendering would
        // only ever show the seeded state.
        model.observeState().addTo(compositeDisposable)

        // state replays the latest state, so a new bind renders it first.
        model.state
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SettingsRenderer(view))
            .addTo(compositeDisposable)

        view.settingsItemTapped
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { row -> handleRow(row) }
            .addTo(compositeDisposable)

        // Logging out waits for this confirmation; tapping the LogOut row only opens the dialog.
        view.logOutConfirmed
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { logOut() }
            .addTo(compositeDisposable)

        return compositeDisposable
    }

    fun emptyDisposable(): Disposable {
        return Disposable.fromAction(Functions.EMPTY_ACTION)
    }

    override fun release() {
        // Dismisses any dialog the view shows before the base release runs.
        view.hideDialog()
        super.release()
    }

    /**
     * Each handled row type maps to one navigation target, except LogOut, which asks the view for
     * confirmation instead of logging out directly.
     */
    private fun handleRow(row: SettingsItem) {
        when (row) {
            is SettingsItem.NotificationsItem -> navigator.openAgencyPreferences()
            is SettingsItem.AboutItem -> navigator.openAcknowledgements()
            is SettingsItem.PrivacyItem -> navigator.openCustomTab(model.privacyPolicy)
            is SettingsItem.LogInItem -> navigator.openLogin()
            is SettingsItem.LogOut -> view.showLogOutDialog()
            is SettingsItem.AccountItem -> navigator.openAccountDetails()
            // Help, Support and the divider have no branch; the rows that wait in SettingsPresenter.2.kt are never built.
            else -> {}
        }
    }

    private fun logOut() {
        model.performLogOut()
    }

    private class SettingsRenderer(
        private val view: SettingsView
    ) : Consumer<SettingsViewModel> {
        override fun accept(viewModel: SettingsViewModel) {
            view.render(viewModel)
        }
    }
}
