/*
 * Drives the two-page onboarding flow by reacting to button taps, dialog events, navigation
 * changes and store states. It registers itself on the lifecycle when constructed, wires all
 * subscriptions in onCreate and clears them in onDestroy. Each button tap is paired with the
 * latest OnboardingState to decide, by current page, whether to show the skip dialog, navigate, or
 * complete onboarding through the model and finish the activity. Store changes flow back to the
 * view through model.states on the main thread.
 */
package com.ixnonia.android.rider.onboarding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class OnboardingPresenter @Inject constructor(
    val view: OnboardingView,
    private val model: OnboardingModel,
    private val stateSource: OnboardingStore,
    private val activityLaunchUtils: Navigator,
    private val onboardingDialogHelper: OnboardingDialogHelper,
    private val logger: AnalyticsEventLogger,
    private val scheduler: Scheduler,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    /**
     * Holds every subscription made in onCreate so that onDestroy can dispose of them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Combiner for withLatestFrom that drops the Unit tap and keeps the state; the secondary class
     * below does the same.
     */
    private class PassthroughStateOnPrimary
        : BiFunction<Unit, OnboardingState, OnboardingState> {
        override fun apply(t1: Unit, t2: OnboardingState): OnboardingState = t2
    }

    private class PassthroughStateOnSecondary
        : BiFunction<Unit, OnboardingState, OnboardingState> {
        override fun apply(t1: Unit, t2: OnboardingState): OnboardingState = t2
    }

    init {
        // Registering here is what makes onCreate run; without it no subscriptions would ever be
        // made.
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // withLatestFrom ignores taps until the store has emitted at least one state.
        view.primaryButtonTapped.withLatestFrom(
            stateSource.stateObservable,
            PassthroughStateOnPrimary()
        )
            .subscribe { state ->
                when (state.currentPageNumber) {
                    R.id.first_agencies -> {
                        when {
                            // With no agency chosen, the tap only opens the skip dialog, and
                            // navigation waits for the dialog event handled at the end of
                            // onCreate.
                            state.selectedAgencyNames.isEmpty() -> {
                                onboardingDialogHelper.showSkipDialog()
                                return@subscribe
                            }
                            else -> {
                                // Clears any earlier skip flag, so completeOnboarding later uses
                                // the selected names.
                                stateSource.setSkippedAgencySelection(false)
                                view.navigateTo(R.id.onboarding_set_routes)
                            }
                        }
                    }
                    R.id.second_routes -> {
                        // The activity finishes only after the Completable completes, that is,
                        // after the agency flags, completion time and analytics have been written.
                        model.completeOnboarding().subscribe {
                            activityLaunchUtils.finishWithResult()
                        }
                    }
                }
            }
            .addTo(disposables)

        view.secondaryButtonTapped
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .withLatestFrom(stateSource.stateObservable, PassthroughStateOnSecondary())
            .subscribe { state ->
                when (state.currentPageNumber) {
                    R.id.first_agencies -> {
                        // The skip flag is set before navigating, so the routes page and
                        // completeOnboarding both see it.
                        stateSource.setSkippedAgencySelection(true)
                        logger.logEvent(AnalyticsEvent.ONBOARDING_STEP_1_SKIP_PRESSED)
                        view.navigateTo(R.id.onboarding_set_routes)
                    }
                    R.id.second_routes -> {
                        // On the routes page, the secondary button goes back when agency selection
                        // was skipped; otherwise it completes onboarding, then opens agency
                        // preferences before finishing.
                        when (state.skippedAgencySelection) {
                            true -> view.navigateBack()
                            else -> {
                                model.completeOnboarding().subscribe {
                                    activityLaunchUtils.openAgencyPreferences()
                                    activityLaunchUtils.finishWithResult()
                                }
                            }
                        }
                    }
                    else -> {
                        // no operation.
                    }
                }
            }
            .addTo(disposables)

        // Keeps the store's navigation destination in step with the view.
        model.bindNavDestination(view.navigationChanged)
            .addTo(disposables)

        // The states stream is subscribed on the injected scheduler and bound to the view on the
        // main thread.
        model.states
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.bind(it) }
            .addTo(disposables)

        onboardingDialogHelper.events
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event == OnboardingEvent.SKIP_AGENCY_SELECTION) {
                    stateSource.setSkippedAgencySelection(true)
                }
                view.navigateTo(R.id.onboarding_set_routes)
            }
            .addTo(disposables)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // clear disposes of every subscription while leaving the container usable, so a later
        // onCreate could add new ones.
        disposables.clear()
    }
}
