/*
 * Turns onboarding store state into view models and finishes onboarding by saving agency choices.
 * The presenter binds navigation and search or toggle streams into the shared OnboardingStore
 * through this model, reads view states from states, and calls completeOnboarding when the user
 * leaves the last page. That call reads the store state once, writes each agency's visibility and
 * alert flags, stores the completion time and logs an analytics event.
 */
package com.ixnonia.android.rider.onboarding

import android.os.Bundle
import com.ixnonia.android.rider.sources.AgencySource
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import preferences.PreferencesRepository

@Singleton
class OnboardingModel @Inject constructor(
    private val transformer: OnboardingContent,
    private val stateSource: OnboardingStore,
    private val agencyPreferencesSource: AgencySource,
    private val scheduler: Scheduler,
    private val preferencesRepository: PreferencesRepository,
    private val logger: AnalyticsEventLogger
) {
    /**
     * A view model is recomputed for every state the store emits, and each one is built entirely
     * by toViewState.
     */
    val states: Observable<OnboardingViewModel> = stateSource.stateObservable.map { toViewState(it) }

    fun bindNavDestination(navDestinationId: Observable<Int>): Disposable =
        stateSource.bindNavigationDestination(navDestinationId)

    /**
     * Only the agency name reaches the store, so toggles are keyed by name and the other
     * OnboardingAgency fields, including isSelected, are dropped here.
     */
    fun bindAgencyToggles(
        agencyToggled: Observable<OnboardingAgency>,
        searchQuery: Observable<String>
    ): Disposable {
        return stateSource.bindSearchInputs(
            agencyToggled.map(OnboardingAgency::name),
            searchQuery
        )
    }

    /**
     * Each field of the view model comes from one OnboardingContent call on the same state, passed
     * in constructor order.
     */
    fun toViewState(state: OnboardingState): OnboardingViewModel = OnboardingViewModel(
        transformer.getAgencyItems(state),
        transformer.getPrimaryButtonText(state),
        transformer.getSecondaryButtonText(state),
        transformer.getHeadingText(state),
        transformer.getSubheadingText(state),
        transformer.getPageNumber(state),
        transformer.isNotPrimaryState(state),
        transformer.getHeadingStyle(state)
    )

    fun completeOnboarding(): Completable {
        // first takes the state current at subscription, or a default OnboardingState if the
        // stream completes empty; the work runs on the injected scheduler and nothing happens
        // until the returned Completable is subscribed.
        return stateSource.stateObservable
            .first(OnboardingState())
            .observeOn(scheduler)
            .subscribeOn(scheduler)
            .doOnSuccess { state ->
                state.validate()
                // Visibility and alerts are set together, so alerts are on exactly for visible
                // agencies. Example: not skipped with selectedAgencyNames = {A}, agency A gets
                // true and B gets false; skipped without preferences, only nearby agencies get
                // true.
                state.agencies.forEach {
                    // Branch order matters because a skipped state with preferences must reach the
                    // first branch.
                    val visible = when {
                        // Skipped with preferences: keep only agencies already in
                        // selectedAgencyPreferences.
                        state.hasPreferences && state.skippedAgencySelection -> {
                            state.selectedAgencyPreferences.contains(it)
                        }
                        // This branch is reached when the user skipped without saved preferences
                        // or picked nothing, and the agency's nearby flag then decides.
                        state.skippedAgencySelection || state.selectedAgencyNames.isEmpty() -> {
                            it.isNearby
                        }
                        else -> state.selectedAgencyNames.contains(it.agency.name)
                    }
                    agencyPreferencesSource.setAgencyVisibility(it.agency.name, visible)
                    agencyPreferencesSource.setAgencyAlertsEnabled(it.agency.name, visible)
                }
                // The completion time is stored only after every agency flag has been written.
                val agencies = Instant.now()
                preferencesRepository.onboardingCompletedAt = agencies

                // Ids come from the state.agencies entries whose name is selected, kept in that
                // list's order.
                val selectedAgencyIds = state.agencies
                    .filter { state.selectedAgencyNames.contains(it.agency.name) }
                    .map { it.agency.id }
                val analyticsBundle = Bundle().apply {
                    // Ids are reported only when the user picked agencies and did not skip; for
                    // example, ids 3 and 7 become "3,7".
                    if (!state.skippedAgencySelection && state.selectedAgencyNames.isNotEmpty()) {
                        putString(
                            AnalyticsParam.SELECTED_AGENCY_IDS.paramName,
                            selectedAgencyIds.joinToString(",")
                        )
                    }
                    // The count is forced to 0 on a skip, even if names were selected earlier.
                    putInt(
                        AnalyticsParam.NUM_AGENCIES_SELECTED.paramName,
                        if (state.skippedAgencySelection) 0 else state.selectedAgencyNames.size
                    )
                }
                // The event is logged last, and ignoreElement then drops the state, so subscribers
                // see only completion or an error thrown by any step above.
                logger.logEvent(
                    AnalyticsEvent.ONBOARDING_COMPLETED,
                    analyticsBundle
                )
            }.ignoreElement()
    }
}
