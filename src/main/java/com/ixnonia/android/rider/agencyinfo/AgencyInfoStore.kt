/*
 * Keeps the agency info screen state in a ReplaySubject seeded with an empty AgencyInfoState and
 * updates it by reducing events. Nothing loads until subscribeToEvents is called. That call turns
 * each AgencyInfo from the source into a SetAgencyInfo event, reduces it against the latest state
 * and pushes the result back into the subject, which state exposes.
 */
package com.ixnonia.android.rider.agencyinfo

import app.di.FeatureScope
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

@FeatureScope
class AgencyInfoStore @Inject constructor(
    private val agencyInfoSource: AgencyInfoSource
) {
    /**
     * An unbounded ReplaySubject replays every state ever emitted to each new subscriber, not only
     * the latest one.
     */
    private val stateSubject: ReplaySubject<AgencyInfoState> = ReplaySubject.create()

    init {
        stateSubject.onNext(AgencyInfoState())
    }

    /**
     * Using the identity key compares consecutive states with the data class equals, so a state
     * equal to the previous one is not emitted again.
     */
    val state = stateSubject.distinctUntilChanged(Functions.identity())

    fun subscribeToEvents(): Disposable {
        return agencyInfoSource.agencyInfo
            .map { info -> Event.SetAgencyInfo(info) }
            .withLatestFrom(stateSubject) { event, state ->
                reduce(event, state)
            }
            .subscribe({ state -> stateSubject.onNext(state) })
    }

    fun reduce(event: Event, state: AgencyInfoState): AgencyInfoState {
        // Copying keeps the previously emitted instance unchanged. If it were mutated in place,
        // distinctUntilChanged would see the new state as equal to the old one and drop it.
        val newState = state.copy()
        return when (event) {
            is Event.SetAgencyInfo -> {
                newState.agencyInfo = event.state
                newState
            }
        }
    }

    sealed class Event {
        data class SetAgencyInfo(val state: AgencyInfo) : Event()
    }

}
