/*
 * Holds onboarding state as one stream that is rebuilt by folding events into it. Every input
 * becomes an OnboardingEvent pushed into eventSubject. Each event is paired with the latest state,
 * passed to reduce, and the result is fed back into stateSubject, so the next event sees it.
 * Subscribers to stateObservable get the current state at once, then each state that differs from
 * the one before. The two bind methods return Disposables that the caller owns, while reset,
 * selectFirstAgency and setSkippedAgencySelection push a single event.
 */
package com.ixnonia.android.rider.onboarding

import com.ixnonia.android.rider.sources.AgencySource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject
import javax.inject.Singleton
import preferences.PreferencesRepository

@Singleton
class OnboardingStore @Inject constructor(
    private val agencyPreferencesSource: AgencySource,
    private val preferencesRepository: PreferencesRepository,
) {
    /**
     * A replay size of 1 keeps exactly the current state, so late subscribers and withLatestFrom
     * always have a value to read.
     */
    private val stateSubject = ReplaySubject.createWithSize<OnboardingState>(1)
    private val eventSubject = PublishSubject.create<OnboardingEvent>()

    val stateObservable: Observable<OnboardingState> =
        stateSubject.distinctUntilChanged()

    init {
        val initialState = OnboardingState()
        // This must be emitted before the pipeline below is wired, because withLatestFrom drops
        // every event that arrives before stateSubject has a value.
        stateSubject.onNext(initialState)
        // Subscribing stateSubject to the reduced output makes each reduce result the new latest
        // state for the next event.
        eventSubject
            .withLatestFrom(stateSubject, ::reduce)
            .subscribe(stateSubject)
    }

    fun reset() {
        eventSubject.onNext(OnboardingEvent.Reset)
    }

    fun bindNavigationDestination(
        navDestinationId: Observable<Int>,
    ): Disposable {
        // This is read once per bind, so a later change to the preference is not seen until this
        // method is called again.
        val isNewUser = preferencesRepository.isNewUser()

        // New users start with nothing preselected. Returning users get a one-time preselection
        // from the first non-empty preference list, keeping visible agencies that are nearby or
        // have alerts enabled. If that list never becomes non-empty, no event is emitted.
        val initialAgenciesEvent = (
            if (isNewUser) {
                Observable.just(emptySet<AgencySource.AgencyPreference>())
            } else {
                agencyPreferencesSource.agencyPreferences
                        .filter { it.isNotEmpty() }
                        .take(1) // first non-empty list only
                    .map { preferences ->
                        preferences
                            .filter { it.isVisible && (it.isNearby || it.alertsEnabled) }
                            .toSet()
                    }
            }
            ).map { OnboardingEvent.SetInitialSelectedAgencies(it) }

        // Every preference emission is re-sorted by ascending distance and replaces the whole
        // agency list.
        val agenciesEvent = agencyPreferencesSource.agencyPreferences
            .map { agencies ->
                agencies
                    .sortedWith({ a1, a2 -> compareValues(a1.distanceInMiles, a2.distanceInMiles) })
            }
            .map { OnboardingEvent.SetAgencies(it) }

        val isNewUserEvent = Observable.just(isNewUser)
            .map { OnboardingEvent.SetIsNewUser(isNewUser = it) }

        val navDestinationEvent = navDestinationId
            .map(OnboardingEvent::SetNavigationDestination)

        // Events from all four sources are interleaved as they arrive, and every one goes through
        // the same reduce path.
        val events = Observable.merge(
            listOf(
                initialAgenciesEvent,
                agenciesEvent,
                isNewUserEvent,
                navDestinationEvent,
            ),
        )

        // Disposing only stops these inputs; the state they already produced stays in
        // stateSubject.
        return events.subscribe(eventSubject::onNext)
    }

    fun bindSearchInputs(
        agencyToggled: Observable<String>,
        searchQuery: Observable<String>,
    ): Disposable {
        return Observable.merge(
            listOf(
                agencyToggled.map(OnboardingEvent::ToggleAgencySelection),
                searchQuery.map(OnboardingEvent::SetSearchQuery),
            ),
        ).subscribe(eventSubject::onNext)
    }

    /**
     * Works as a pure function: each branch returns a copy of the state with only the fields for
     * that event changed.
     */
    fun reduce(
        event: OnboardingEvent,
        state: OnboardingState,
    ): OnboardingState = when (event) {
        is OnboardingEvent.SetAgencies -> state.copy(agencies = event.agencies)
        is OnboardingEvent.SetSelectedAgencies ->
            state.copy(agencyNames = event.agencyNames)
        is OnboardingEvent.SetInitialSelectedAgencies -> state.copy(
            agencyNames = event.agencies.map { it.agency.name }.toSet(),
            initialAgencies = event.agencies,
        )
        is OnboardingEvent.SetSearchQuery ->
            state.copy(searchQuery = event.query)
        is OnboardingEvent.SetIsNewUser ->
            state.copy(isNewUser = event.isNewUser)
        is OnboardingEvent.ToggleAgencySelection -> {
            // For example, with names {A, B} and B selected, toggling B gives {A} and clears the
            // selection; toggling C gives {A, B, C} and keeps B selected.
            val newSet = if (event.agencyName in state.agencyNames) {
                state.agencyNames - event.agencyName
            } else {
                state.agencyNames + event.agencyName
            }
            val selectedAgencyName = state.selectedAgencyName
                .takeIf { agencyName -> agencyName in newSet }

            state.copy(
                agencyNames = newSet,
                selectedAgencyName = selectedAgencyName,
            )
        }
        is OnboardingEvent.SetNavigationDestination ->
            state.copy(destinationId = event.destinationId)
        is OnboardingEvent.SelectFirstAgency -> state.copy(
            selectedAgencyName = state.agencyNames.firstOrNull(),
        )
        is OnboardingEvent.SetSkippedAgencySelection ->
            state.copy(isSkipped = event.skipped)
        is OnboardingEvent.Reset -> state.copy(selectedAgencyName = null)
    }

    fun selectFirstAgency() {
        eventSubject.onNext(OnboardingEvent.SelectFirstAgency)
    }

    fun setSkippedAgencySelection(skipped: Boolean) {
        eventSubject.onNext(OnboardingEvent.SetSkippedAgencySelection(skipped))
    }

    sealed class OnboardingEvent {
        data class SetAgencies(
            val agencies: List<AgencySource.AgencyPreference>,
        ) : OnboardingEvent()

        data class SetSelectedAgencies(
            val agencyNames: Set<String>,
        ) : OnboardingEvent()

        data class SetInitialSelectedAgencies(
            val agencies: Set<AgencySource.AgencyPreference>,
        ) : OnboardingEvent()

        data class SetSearchQuery(
            val query: String,
        ) : OnboardingEvent()

        data class SetNavigationDestination(
            val destinationId: Int,
        ) : OnboardingEvent()

        data class SetIsNewUser(
            val isNewUser: Boolean,
        ) : OnboardingEvent()

        object SelectFirstAgency : OnboardingEvent()

        object Reset : OnboardingEvent()

        data class SetSkippedAgencySelection(
            val skipped: Boolean,
        ) : OnboardingEvent()

        data class ToggleAgencySelection(
            val agencyName: String,
        ) : OnboardingEvent()
    }
}
