/*
 * Connects the feedback screen's view events to its model, the navigator and the bug-reporting
 * account info, for as long as the given lifecycle lives. The presenter registers itself with the
 * lifecycle when built, opens every subscription on ON_CREATE, and disposes them all together on
 * ON_DESTROY. A Next tap takes the latest selected params and opens the submission screen with
 * SUBMISSION_REQUEST_CODE.
 */
package com.ixnonia.android.rider.feedback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.di.FeatureScope
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.InstabugUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class FeedbackPresenter @Inject constructor(
    private val model: FeedbackModel,
    val view: FeedbackView,
    private val activityLaunchUtils: Navigator,
    private val instabugUtils: InstabugUtils,
    lifecycle: Lifecycle,
) : LifecycleObserver {

    /**
     * Holds every subscription opened in onCreate; after dispose, anything added to it is disposed
     * at once.
     */
    val disposable = CompositeDisposable()

    init {
        // An observer added late still receives ON_CREATE, because the lifecycle replays events up
        // to its current state.
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        model.selectionChanges(view.onFeedbackTypeChanged, view.onAgencyOrServiceOptionChanged)
            .addTo(disposable)

        model.viewModel
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.bindViewModel(it) }
            .addTo(disposable)

        model.accountInfo
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { instabugUtils.setAccountInfo(it) }
            .addTo(disposable)

        view.onNavigationItemTapped
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { activityLaunchUtils.openDashboard() }
            .addTo(disposable)

        // withLatestFrom drops taps that arrive before selectedParams has emitted anything; after
        // that, each tap carries the most recent params.
        view.onNextButtonTapped
            .withLatestFrom(model.selectedParams(), SelectedParamsCombiner)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { activityLaunchUtils.openFeedbackSubmission(it, SUBMISSION_REQUEST_CODE) },
            )
            .addTo(disposable)
    }

    /**
     * The submission screen sent the feedback: the form gives way to its confirmation.
     */
    fun onFeedbackSubmitted() = model.resetFeedback()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposable.dispose()
    }

    companion object {
        /**
         * The request code passed with the submission screen launch, so its result can be matched
         * to this request.
         */
        const val SUBMISSION_REQUEST_CODE = 1
    }
}
