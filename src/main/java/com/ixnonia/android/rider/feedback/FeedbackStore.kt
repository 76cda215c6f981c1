/*
 * Holds the feedback screen's state as a stream. bind turns user choices, the agency/service
 * option list, the first permitted location and the submit flag into Action values, then folds
 * each one into the latest FeedbackState and feeds the result back into stateSubject. Observers
 * read state, which replays every past state and skips consecutive equal ones.
 */
package com.ixnonia.android.rider.feedback

import app.di.FeatureScope
import com.ixnonia.android.rider.sources.CurrentLocationSource
import location.UserLocation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

@FeatureScope
class FeedbackStore @Inject constructor(
    private val setAgencyOrServiceOptionsSource: AgencyAndServiceOptionsSource,
    private val locationSource: CurrentLocationSource
){

    /**
     * Calling bind twice runs two folds into the same subject, and the returned Disposable must be
     * disposed to stop the updates.
     */
    fun bind(
        onFeedbackTypeSelected: Observable<FeedbackType>,
        onAgencyOrServiceSelected: Observable<AgencyOrService>,
        didSubmitFeedback: Observable<Boolean>
    ): Disposable {
        val actionFromIntent = Observable.merge(
            listOf(
                onFeedbackTypeSelected.map(Action::SetFeedbackType),
                onAgencyOrServiceSelected.map(Action::SetSelectedAgencyOrService),
                setAgencyOrServiceOptionsSource.agencyAndServiceOptions
                    .map(Action::SetAgencyOrServiceOptions),
                // Only the first known location is recorded.
                locationSource.permittedLocations
                    .take(1)
                    .map(Action::SetCurrentLocation),
                didSubmitFeedback.map(Action::SetDidSubmitFeedback)
            )
        )

        // withLatestFrom emits only when an action arrives, not when the state changes, so pushing
        // the result into stateSubject does not start another fold.
        return actionFromIntent
            .withLatestFrom(
                stateSubject,
                BiFunction(this::applyAction)
            )
            .subscribe(stateSubject::onNext)
    }

    /**
     * Fields are set on the copy rather than on the received state. That leaves the previously
     * emitted state as it was, so distinctUntilChanged can compare the old state against the new
     * one.
     */
    private fun applyAction(action: Action, state: FeedbackState): FeedbackState = state.copy().let {
        when (action) {
            is Action.SetFeedbackType -> it.apply { feedbackType = action.feedbackType }
            is Action.SetSelectedAgencyOrService -> it.apply { selectedAgencyOrService = action.selectedAgencyOrService }
            is Action.SetAgencyOrServiceOptions -> it.apply { agencyOrServiceOptions = action.agencyOrServiceOptions }
            is Action.SetCurrentLocation -> it.apply { location = action.location }
            is Action.SetDidSubmitFeedback -> it.apply { didSubmitFeedback = action.didSubmitFeedback }
        }
    }

    sealed class Action {
        data class SetFeedbackType(val feedbackType: FeedbackType) : Action()
        data class SetSelectedAgencyOrService(
            val selectedAgencyOrService: AgencyOrService
        ) : Action()

        data class SetAgencyOrServiceOptions(
            val agencyOrServiceOptions: List<AgencyOrService>
        ) : Action()

        data class SetDidSubmitFeedback(val didSubmitFeedback: Boolean) : Action()

        data class SetCurrentLocation(val location: UserLocation) : Action()
    }

    private val stateSubject: ReplaySubject<FeedbackState> = ReplaySubject.create()

    /**
     * The seed gives withLatestFrom a state to pair the first action with. It must stay below
     * stateSubject's declaration because property initializers and init blocks run top to bottom.
     */
    init {
        stateSubject.onNext(FeedbackState())
    }

    val state: Observable<FeedbackState> = stateSubject.distinctUntilChanged()
}
