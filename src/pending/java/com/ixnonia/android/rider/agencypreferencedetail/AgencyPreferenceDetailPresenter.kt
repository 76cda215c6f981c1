/*
 * Ties the view's tap streams to the model and navigation for as long as the host lifecycle lives.
 * Registering as an observer at construction makes onCreate subscribe preference taps through the
 * model and back taps to navigateBack, and onDestroy ends both subscriptions at once.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixnonia.android.rider.base.BasePresenter
import com.ixnonia.android.rider.util.ActivityLaunchUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

class AgencyPreferenceDetailPresenter
@Inject constructor(
    model: AgencyPreferenceDetailModel,
    activityLaunchUtils: ActivityLaunchUtils,
    val view: AgencyPreferenceDetailView,
    val scheduler: Scheduler,
    lifecycle: Lifecycle
) : BasePresenter<AgencyPreferenceDetailModel, AgencyPreferenceDetailView>
    (model, view, activityLaunchUtils), LifecycleObserver {

    // Holds every subscription made in onCreate, so one dispose call on destroy ends them all;
    // once disposed, it also disposes anything added later.
    val disposable = CompositeDisposable()

    init {
        // Without this registration neither annotated callback runs, so no taps would be handled.
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

        model.handlePreferenceTaps(view.onPreferenceTapped)
            .addTo(disposable)

        // back button
        view.onBackTapped
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { activityLaunchUtils.navigateBack() }
            .addTo(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposable.dispose()
    }

    fun selectAgency(agencyName: String) =
        model.selectAgency(agencyName)
}
