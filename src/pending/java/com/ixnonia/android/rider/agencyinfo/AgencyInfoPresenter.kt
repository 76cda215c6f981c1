package com.ixnonia.android.rider.agencyinfo

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixnonia.android.rider.util.Navigator
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/**
 * Every subscription made in e is added to disposables, and p calls disposables.a() on that one
 * container.
 */
@FeatureScope
class AgencyInfoPresenter @Inject constructor(
    private val model: AgencyInfoModel,
    private val activityLaunchUtils: Navigator,
    val view: AgencyInfoView,
    val scheduler: Scheduler,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    val disposables = CompositeDisposable()

    init {
        lifecycle.a(this)
    }

    override fun e(owner: LifecycleOwner) {
        // The store's subscription joins the same container, so its lifetime matches the view
        // subscriptions below.
        model.storeDisposable.addTo(disposables)
        // This one main-looper scheduler is shared by every chain in this method.
        val mainLooperScheduler = AndroidSchedulers.mainThread()
        model.viewState
            .t(mainLooperScheduler)
            .z(scheduler)
            .subscribe {
                // Each emitted AgencyInfoState goes straight to the view.
                view.bind(it)
            }
            .addTo(disposables)

        view.onBackTapped
            .t(mainLooperScheduler)
            .z(mainLooperScheduler)
            .subscribe {
                activityLaunchUtils.finishWithResult()
            }
            .addTo(disposables)

        // The lambda drops the tap value and passes on only the model's URL.
        view.buttonOneTapped
            .C(model.buttonOneUrl) { _, params ->
                params
            }
            .t(mainLooperScheduler)
            .z(mainLooperScheduler)
            .subscribe {
                activityLaunchUtils.openCustomTab(it)
            }
            .addTo(disposables)

        view.buttonTwoTapped
            .C(model.buttonTwoUrl) { _, params ->
                params
            }
            .t(mainLooperScheduler)
            .z(mainLooperScheduler)
            .subscribe {
                activityLaunchUtils.openCustomTab(it)
            }
            .addTo(disposables)

        // The lambda drops the tap value and passes on only the phone number.
        view.phoneNumberTapped
            .C(model.phoneNumber) { _, params ->
                params
            }
            .t(mainLooperScheduler)
            .z(mainLooperScheduler)
            .subscribe {
                activityLaunchUtils.dialPhone(it)
            }
            .addTo(disposables)

        // The lambda drops the tap value and passes on only the email address.
        view.emailTapped
            .C(model.emailAddress) { _, params ->
                params
            }
            .t(mainLooperScheduler)
            .z(mainLooperScheduler)
            .subscribe {
                activityLaunchUtils.sendEmail(it)
            }
            .addTo(disposables)
    }

    override fun p(owner: LifecycleOwner) {
        disposables.a()
    }
}
