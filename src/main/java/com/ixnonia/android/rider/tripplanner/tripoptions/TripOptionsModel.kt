/*
 * Keeps trip-planning state as a stream of TripOptionsState values and derives the screen's data
 * from it. bindDepartureTime merges origin, destination, departure-time and trip-plan events. It
 * folds each event into the latest state through transformer.reduce and pushes the result back
 * into stateSubject, so every new state can start another plan fetch. onPlaceFound and
 * onPlaceSelected resolve pending lookups into the origin and destination places, or emit a dialog
 * message when a lookup fails. selectedOptions, searchParams and summary are projections of the
 * same state stream for the presenter.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions

import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.data.GooglePlacePendingLookup
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import com.ixnonia.android.rider.util.ErrorDialogPresenter
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.util.Date
import javax.inject.Inject

@FeatureScope
class TripOptionsModel @Inject constructor(
    private val transformer: TripOptionsPresenter2
) : BaseModel() {

    /**
     * Replays every state ever pushed, so each subscriber sees the default state prepended below,
     * then the whole history.
     */
    private val stateSubject = ReplaySubject.create<TripOptionsState>()
    private val state = stateSubject
        .startWith(Observable.just(TripOptionsState()))

    private val placeSubject = PublishSubject.create<GooglePlace>()
    /**
     * Items from observeCurrentPlace come first; placeSubject items are delivered only after that
     * observable completes.
     */
    private val placeResults = placeSubject
        .startWith(transformer.observeCurrentPlace())

    private val selectedPlaceSubject = PublishSubject.create<GooglePlace>()

    private val dialogSubject = PublishSubject.create<ErrorDialogPresenter.OkDialogMessage>()
    val dialogEvents: Observable<ErrorDialogPresenter.OkDialogMessage> = dialogSubject

    /**
     * Each subscription to these derived streams subscribes to state anew, so it starts from the
     * default state.
     */
    val selectedOptions = state
        .map { transformer.buildTripCards(it) }

    val searchParams = state
        .map { transformer.createDepartureTimeItem(it) }
        .distinctUntilChanged()

    val summary = state
        .map { toSummary(it) }

    fun bindDepartureTime(departureTime: Observable<Date>): Disposable {
        // switchMap drops the previous fetch whenever StateComparer reports a change, so only
        // plans for the newest relevant state reach reduce.
        val plans = state
            .distinctUntilChanged(StateComparer(transformer))
            .switchMap { transformer.fetchTripPlans(it) }

        // Each event is reduced against the latest state. The final distinctUntilChanged ends the
        // loop state, plans, reduce, state once the reduced state equals the previous one. The
        // caller owns the returned Disposable and must dispose it to stop the loop.
        return Observable.merge(
                    placeResults
                        .map { TripOptionsPresenter2.TripOptionEvent.SetOrigin(it) }
                        .distinctUntilChanged(),
                    selectedPlaceSubject
                        .map { TripOptionsPresenter2.TripOptionEvent.SetDestination(it) }
                        .distinctUntilChanged(),
                    departureTime
                        .map { TripOptionsPresenter2.TripOptionEvent.SetDepartureTime(it) }
                        .distinctUntilChanged(),
                    plans
                        .map { TripOptionsPresenter2.TripOptionEvent.SetTripOptionsLoadingState(it) }
                        .distinctUntilChanged()
        )
            .withLatestFrom(state) { action, state ->
                transformer.reduce(action, state)
            }
            .distinctUntilChanged()
            .subscribe { state ->
                stateSubject.onNext(state)
            }
    }

    fun resolveField(fieldType: PudoSearchParams.FieldType): PudoSearchParams = transformer.createPudoSearchField(fieldType)

    fun onPlaceSelected(pendingLookup: GooglePlacePendingLookup) {
        // On success the place feeds the destination stream; on error a dialog built from the
        // pending lookup is shown and the destination is left unchanged.
        transformer.lookUpPlace(pendingLookup)
            .subscribe { place, error ->
                if (place != null) {
                    selectedPlaceSubject.onNext(place)
                }
                if (error != null) {
                    dialogSubject.onNext(transformer.createPlaceRowItem(pendingLookup))
                }
            }
    }

    fun onPlaceFound(pendingLookup: GooglePlacePendingLookup) {
        // Works the same way but feeds the origin stream through placeSubject.
        transformer.lookUpPlace(pendingLookup)
            .subscribe { place, error ->
                if (place != null) {
                    placeSubject.onNext(place)
                }
                if (error != null) {
                    dialogSubject.onNext(transformer.createPlaceRowItem(pendingLookup))
                }
            }
    }

    private fun toSummary(tripState: TripOptionsState): TripOptionsViewModel {
        return TripOptionsViewModel(
            originText = transformer.getOriginName(tripState),
            destinationText = transformer.getDestinationName(tripState),
            departureTimeText = transformer.formatDepartureTime(tripState),
            loadingText = transformer.getEmptyStateMessage(tripState),
            tripOptionsVisibility = transformer.getResultsVisibility(tripState),
            loadingContainerVisibility = transformer.getEmptyStateVisibility(tripState),
            progressIndicatorVisibility = transformer.getLoadingVisibility(tripState)
        )
    }
}
