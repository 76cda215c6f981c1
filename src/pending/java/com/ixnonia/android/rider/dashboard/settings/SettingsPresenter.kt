package com.ixnonia.android.rider.dashboard.settings

import com.ixnonia.android.rider.base.BasePresenter2
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@H9.a_2
class SettingsPresenter @Inject constructor(
    model: SettingsModel,
    view: SettingsView,
    activityLaunchUtils: Navigator
) : BasePresenter2<SettingsModel, SettingsView>(model, view, activityLaunchUtils) {

    override fun bind(): Disposable {
        // Every subscription is added here, so disposing the returned composite stops the state
        // loop and all listeners together.
        val compositeDisposable = CompositeDisposable()

        // Without this subscription, state never moves past the initial SettingsState.
        model.observeState().addTo(compositeDisposable)

        // state replays every past state, so a new bind renders them in order, ending with the
        // latest.
        model.state
            .t(AndroidSchedulers.mainThread())
            .subscribe(SettingsRenderer(view))
            .addTo(compositeDisposable)

        view.settingsItemTapped
            .t(AndroidSchedulers.mainThread())
            .z(AndroidSchedulers.mainThread())
            .subscribe { row -> handleRow(row) }
            .addTo(compositeDisposable)

        view.logOutConfirmed
            .t(AndroidSchedulers.mainThread())
            .z(AndroidSchedulers.mainThread())
            .subscribe { logOut() }
            .addTo(compositeDisposable)

        return compositeDisposable
    }

    override fun emptyDisposable(): Disposable {
        return io.reactivex.rxjava3.disposables.a_2.a(Functions.b)
    }

    override fun onDestroy() {
        // The dialog is hidden before the base teardown runs.
        view.hideDialog()
        super.onDestroy()
    }

    /**
     * LogOut only shows a confirmation; logging out happens when logOutConfirmed emits.
     */
    private fun handleRow(row: SettingsRow) {
        when (row) {
            is SettingsRow.Notifications -> navigator.openAgencyPreferences()
            is SettingsRow.AgencyInfo -> navigator.openAgencyInfo()
            is SettingsRow.RideHistory -> navigator.openRideHistory()
            is SettingsRow.SendFeedback -> navigator.openFeedback()
            is SettingsRow.About -> navigator.openAcknowledgements()
            is SettingsRow.PrivacyPolicy -> navigator.openCustomTab(model.privacyPolicy)
            is SettingsRow.LogIn -> navigator.openLogin()
            is SettingsRow.LogOut -> view.showLogOutDialog()
            is SettingsRow.MyAccount -> navigator.openAccountDetails()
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
