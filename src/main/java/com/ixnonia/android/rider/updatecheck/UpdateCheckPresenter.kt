/*
 * Runs the update-check flow. Each onStart subscribes to the model's flag and either shows the
 * view's dialog, or finishes and opens the dashboard. Taps on the dialog's confirm button finish
 * the screen and call openPlayStore. release disposes both subscriptions and dismisses the dialog
 * before the base release runs.
 */
package com.ixnonia.android.rider.updatecheck

import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.util.Navigator
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

@FeatureScope
class UpdateCheckPresenter @Inject constructor(
        model: UpdateCheckModel,
        view: UpdateCheckView,
        private val activityLaunchUtils: Navigator,
) : BasePresenter3<UpdateCheckModel, UpdateCheckView>(model, view, activityLaunchUtils) {

    /**
     * Created in init, so taps are observed for the presenter's whole life until release.
     */
    val updateTapSubscription: Disposable

    private var updateCheckSubscription: Disposable? = null

    init {
        updateTapSubscription = view.getUpdateTapped
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    activityLaunchUtils.finishWithResult()
                    activityLaunchUtils.openPlayStore()
                }
    }

    override fun release() {
        updateTapSubscription.dispose()
        updateCheckSubscription?.dispose()
        // This also clears the view's cached dialog, so a later showDialog builds a fresh one.
        view.dismissDialog()
        super.release()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart: true shows the update dialog, false finishes and opens the
        // dashboard.
        updateCheckSubscription?.dispose()
        // The earlier check was disposed just above, so a repeated onStart leaves only one check
        // able to navigate.
        updateCheckSubscription = model.getUpdateAvailable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateRequired ->
                    if (updateRequired!!) {
                        view.showDialog()
                    } else {
                        activityLaunchUtils.finishWithResult()
                        activityLaunchUtils.openDashboard(true)
                    }
                }
    }
}
