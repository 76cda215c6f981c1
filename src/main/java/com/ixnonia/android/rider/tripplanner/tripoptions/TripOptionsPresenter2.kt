/*
 * Holds the trip options screen's logic as functions over TripOptionsState, a state the class does
 * not store. reduce folds one event into a copied state. fetchTripPlans turns origin, destination
 * and departure time into a stream of PudoSearchResult load states. SetTripOptionsLoadingState is
 * the event that puts such a result into state, where buildTripCards and the visibility and
 * message getters read it. Location helpers reverse geocode the first permitted location or look
 * up a pending place by its id.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions

import android.view.View
import translocapi.IxnoniaApi
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.Mode
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandLegDetails
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import com.ixnonia.android.rider.base.AlertsList.ListItem
import com.ixnonia.android.rider.base.BasePresenter
import com.ixnonia.android.rider.card.ondemandtripoption.OnDemandTripOptionCardFactory
import com.ixnonia.android.rider.card.transittripoption.TripOptionPresenterFactory
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.data.GooglePlacePendingLookup
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.tripplanner.tripoptions.PudoSearchResult.ErrorLoadState
import com.ixnonia.android.rider.tripplanner.tripoptions.PudoSearchResult.IdleLoadState
import com.ixnonia.android.rider.tripplanner.tripoptions.PudoSearchResult.LoadedLoadState
import com.ixnonia.android.rider.tripplanner.tripoptions.PudoSearchResult.LoadingLoadState
import com.ixnonia.android.rider.util.ErrorDialogPresenter.OkDialogMessage
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.PlacesSearchRepository
import com.ixnonia.android.rider.util.ReverseGeocoder
import com.ixnonia.android.rider.util.TripTimeCalculator
import app.di.FeatureScope
import rows.TripPlannerRow.DepartureTimeItem
import com.ixnonia.android.rider.tripplanner.tripoptions.TripPlanSelection

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

import java.io.IOException
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

/**
 * The class has no mutable fields of its own, so every method works only from its arguments and
 * the injected helpers.
 */
@FeatureScope
class TripOptionsPresenter2 @Inject constructor(
    private val api: IxnoniaApi,
    private val currentLocationSource: CurrentLocationSource,
    private val scheduler: Scheduler,
    private val placesApiUtils: PlacesSearchRepository,
    private val stringFormatUtils: LocalizedFormatter,
    private val geocoderUtil: ReverseGeocoder,
    private val tripPlanTimeUtils: TripTimeCalculator,
    private val onDemandTripOptionCardItemFactory: OnDemandTripOptionCardFactory,
    private val transitTripOptionCardFactory: TripOptionPresenterFactory
) {
    /**
     * Pairs the on-demand card presenter with the plan's arrival time so it sorts alongside
     * transit cards. Unlike transit cards, it also needs the departure time and the leg's
     * on-demand details.
     */
    private fun createOnDemandCard(
        tripPlan: TripPlan,
        onDemandDetails: OnDemandLegDetails,
        departureTime: Date,
        originPlace: GooglePlace,
        destinationPlace: GooglePlace
    ): TripPlanCardItem {
        val presenter = TripPlanCardItem(
            tripPlanTimeUtils.arrivalTime(tripPlan),
            onDemandTripOptionCardItemFactory.create(
                onDemandDetails,
                departureTime,
                originPlace,
                destinationPlace
            )
        )
        return presenter
    }

    /**
     * The transit factory takes the plan and both places bundled as one TripPlanSelection rather
     * than as separate arguments.
     */
    private fun createTransitCard(
        tripPlan: TripPlan,
        originPlace: GooglePlace,
        destinationPlace: GooglePlace
    ): TripPlanCardItem {
        val tripPlanSelection = TripPlanSelection(tripPlan, originPlace, destinationPlace)
        return TripPlanCardItem(
            tripPlanTimeUtils.arrivalTime(tripPlan),
            transitTripOptionCardFactory.createPresenter(tripPlanSelection)
        )
    }

    /**
     * Only a plan whose single leg is on-demand gets an on-demand card, and every other plan
     * becomes a transit card. For example, legs [WALKING, ONDEMAND] have size 2 and go to
     * createTransitCard. Plans from fetchTripPlans have already lost their zero-distance walking
     * legs, so a 0.0 walk plus an on-demand leg arrives here as one on-demand leg.
     */
    private fun createTripCard(
        tripPlan: TripPlan,
        originPlace: GooglePlace,
        destinationPlace: GooglePlace,
        departureTime: Date
    ): TripPlanCardItem {
        // OnDemand trips need to be handled separately
        return if (tripPlan.legs.size == 1 && tripPlan.legs[0].mode == Mode.ONDEMAND) {
            // A lone on-demand leg without details throws IllegalStateException, and this
            // propagates out of buildTripCards to its caller.
            val onDemandDetails = tripPlan.legs[0].onDemandDetails
            onDemandDetails?.let {
                createOnDemandCard(
                    tripPlan,
                    it,
                    departureTime,
                    originPlace,
                    destinationPlace
                )
            }
                ?: throw IllegalStateException("OnDemand trip legs must have ondemand_details")

        } else {
            createTransitCard(tripPlan, originPlace, destinationPlace)
        }
    }

    /**
     * Events accepted by reduce; each one replaces exactly one field of the state.
     */
    sealed class TripOptionEvent {
        data class SetOrigin(var origin: GooglePlace) : TripOptionEvent()
        data class SetDestination(var destination: GooglePlace) : TripOptionEvent()
        data class SetDepartureTime(var time: Date) : TripOptionEvent()
        data class SetTripOptionsLoadingState(var state: PudoSearchResult) : TripOptionEvent()
    }

    /**
     * Assigns to the result of state.copy() rather than to the argument, so the caller still holds
     * the previous state to compare against in shouldRebuildCards.
     */
    fun reduce(event: TripOptionEvent, state: TripOptionsState): TripOptionsState {
        val newState = state.copy()
        when(event) {
            is TripOptionEvent.SetOrigin -> {
                newState.origin = event.origin
            }
            is TripOptionEvent.SetDestination -> {
                newState.destination = event.destination
            }
            is TripOptionEvent.SetDepartureTime -> {
                newState.departureTime = event.time
            }
            is TripOptionEvent.SetTripOptionsLoadingState -> {
                newState.searchResult = event.state
            }
        }
        return newState
    }

    /**
     * Because && binds tighter than ||, this reads as "an endpoint is missing, or origin,
     * destination and departure time are all unchanged". For example, a new state that differs
     * only in searchResult returns true. A new departure time with both places set returns false.
     */
    fun shouldRebuildCards(oldState: TripOptionsState, newState: TripOptionsState) : Boolean {
        return newState.origin == null ||
            newState.destination == null ||
            newState.origin == oldState.origin &&
            newState.destination == oldState.destination &&
            newState.departureTime == oldState.departureTime
    }

    /**
     * Returns no items until both places are set and a search has loaded. After that it builds one
     * card per plan and exposes only the presenters as list items.
     */
    fun buildTripCards(state: TripOptionsState): List<ListItem> {
        val origin = state.origin
        val destination = state.destination
        val departureTime = state.departureTime
        val loadingState = state.searchResult

        if (origin == null || destination == null || loadingState !is LoadedLoadState) {
            return emptyList()
        }

        // Sorting happens on the wrapper items because the arrival time lives there, and map {
        // it.presenter } drops that time afterwards. sortedWith is stable, so plans with equal
        // arrival times keep their response order.
        val cardItems = loadingState.plans
            .map { createTripCard(it, origin, destination, departureTime) }
            .sortedWith(ArrivalTimeComparator()).map{ it.presenter }

        return cardItems
    }


    /**
     * With both places set, this emits LoadingLoadState first, then a LoadedLoadState for each
     * response. On any error it emits one ErrorLoadState and completes. Without both places it
     * makes no request and emits only IdleLoadState. The request is subscribed on the injected
     * scheduler.
     */
    @Throws(IOException::class)
    fun fetchTripPlans(state: TripOptionsState): Observable<PudoSearchResult> {
        val origin = state.origin
        val destination = state.destination
        val departureTime = state.departureTime

        if (origin != null && destination != null) {
            val formattedDepartureTime = stringFormatUtils.formatWithManateeFormat(departureTime)
            // The ...Now pair is the origin and the ...Then pair is the destination, passed in
            // that order after the formatted time.
            val latitudeNow = origin.latitude
            val longitudeNow = origin.longitude
            val latitudeThen = destination.latitude
            val longitudeThen = destination.longitude

            return api
                .getTripPlans(
                    formattedDepartureTime,
                    latitudeNow,
                    longitudeNow,
                    latitudeThen,
                    longitudeThen,
                )
                .subscribeOn(scheduler)
                .map<PudoSearchResult> {
                    // filterPlans changes the legs of the response's TripPlan objects in place
                    // before they are wrapped.
                    PudoSearchResult.LoadedLoadState(filterPlans(it))
                }
                .onErrorResumeNext(ErrorEventMapper)
                .startWith(Observable.just(PudoSearchResult.LoadingLoadState()))
        } else {
            // Idle makes the visibility getters hide both the results and the empty-state area.
            return Observable.just(PudoSearchResult.IdleLoadState())
        }
    }

    /**
     * Returns an empty string when the place is unset, so the caller always gets a String;
     * getDestinationName below does the same.
     */
    fun getOriginName(state: TripOptionsState): String {
        return state.origin?.name ?: ""
    }

    fun getDestinationName(state: TripOptionsState): String {
        return state.destination?.name ?: ""
    }

    /**
     * Any departure time at or before the current clock reading shows as leaving now, and only
     * future times are formatted with the year. For example, a time set one minute ago reads as
     * leaving now.
     */
    fun formatDepartureTime(state: TripOptionsState): String {
        val departureTime = state.departureTime

        return if (departureTime.time <= Date().time) {
            stringFormatUtils.getResourceString(R.string.date_text_leaving_now)
        } else {
            stringFormatUtils.formatDateWithYear(departureTime)
        }
    }

    /**
     * Emits at most one place: the first permitted location, reverse geocoded and named with the
     * localized your-location label. PlaceLookupMapper builds a place for both Success and
     * Failure, so a failed geocode still yields a place.
     */
    fun observeCurrentPlace(): Observable<GooglePlace> {
        val currentLocationLabel = stringFormatUtils.getResourceString(R.string.your_location)

        // Only the first permitted location is reverse geocoded
        return currentLocationSource.permittedLocations
            .take(1)
            .flatMap({
                geocoderUtil.reverseGeocode(it)
                    .map(PlaceLookupMapper(currentLocationLabel))
            }, Int.MAX_VALUE)
    }

    /**
     * Carries the raw departure time, not the text from formatDepartureTime.
     */
    fun createDepartureTimeItem(state: TripOptionsState): DepartureTimeItem {
        return DepartureTimeItem(R.string.title_leaving_at, state.departureTime)
    }

    /**
     * Builds a dialog message for a place that could not be used. The title embeds the pending
     * place's name and the body is a fixed resource string.
     */
    fun createPlaceRowItem(place: GooglePlacePendingLookup): OkDialogMessage {
        val title = stringFormatUtils.getFormattedString(
            R.string.alert_invalid_places_message,
            place.name
        )
        val message = stringFormatUtils.getResourceString(R.string.invalid_place_found)
        return OkDialogMessage(title, message)
    }

    /**
     * The empty-state area shows while loading, on error, and when a search loaded zero plans. It
     * hides when idle or when plans exist. Once loaded, exactly one of this area and the results
     * (getResultsVisibility) is visible.
     */
    fun getEmptyStateVisibility(state: TripOptionsState): Int {
        return when (val searchResult = state.searchResult) {
            is LoadingLoadState -> View.VISIBLE
            is ErrorLoadState -> View.VISIBLE
            is IdleLoadState -> View.GONE
            is LoadedLoadState -> if (searchResult.plans.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Matches getEmptyStateVisibility: the text is blank in exactly the two cases where that area
     * is hidden.
     */
    fun getEmptyStateMessage(state: TripOptionsState): String {
        return when (val searchResult = state.searchResult) {
            is LoadingLoadState -> {
                stringFormatUtils.getResourceString(R.string.trip_plan_loading_state)
            }
            is ErrorLoadState -> {
                stringFormatUtils.getResourceString(R.string.unable_to_find_adequate_transportation)
            }
            is IdleLoadState -> {
                ""
            }
            is LoadedLoadState -> if (searchResult.plans.isEmpty()) {
                stringFormatUtils.getResourceString(R.string.no_trips_found)
            } else {
                ""
            }
        }
    }

    /**
     * Shows only during LoadingLoadState, at the same time as the empty-state area showing the
     * loading message.
     */
    fun getLoadingVisibility(state: TripOptionsState): Int {
        return when (state.searchResult) {
            is LoadingLoadState -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Results show only for a loaded search with at least one plan.
     */
    fun getResultsVisibility(state: TripOptionsState): Int {
        return when (val searchResult = state.searchResult) {
            is LoadedLoadState -> if (searchResult.plans.isEmpty()) View.GONE else View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Resolves a pending place by its placeId alone; its name is not passed to the repository.
     */
    fun lookUpPlace(place: GooglePlacePendingLookup): Single<GooglePlace> {
        return placesApiUtils.findPlace(place.placeId)
    }

    /**
     * Drops walking legs whose distance is exactly 0.0, then drops plans left with no legs. It
     * mutates each TripPlan's legs instead of copying the plan. For example, [WALKING 0.0, BUS,
     * WALKING 0.0] becomes [BUS], and a plan of only [WALKING 0.0] is removed.
     */
    private fun filterPlans(tripPlans: Array<TripPlan>): List<TripPlan> {
        // Remove any empty legs from trip plans.
        return tripPlans
            .map { tripPlan ->
                tripPlan.legs = tripPlan.legs
                    .filterNot { it.mode == Mode.WALKING && it.distance == 0.0 }
                    .toTypedArray()
                tripPlan
            }
            .filter { it.legs.isNotEmpty() }
    }

    /**
     * Returns a no-argument Optional when either place is unset, the same condition under which
     * buildTripCards returns nothing.
     */
    fun createPlanSelection(
        plan: TripPlan,
        state: TripOptionsState
    ): Optional<TripPlanSelection> {

        val origin = state.origin
        val destination = state.destination

        return if (origin != null && destination != null) {
            Optional(TripPlanSelection(plan, origin, destination))
        } else Optional()
    }

    /**
     * Pickup passes 0 and dropoff passes 1 as the second argument, and both are tagged as a
     * TripOptions search source. As an expression, the when must cover every FieldType, so adding
     * a new type fails to compile until it is handled here.
     */
    fun createPudoSearchField(fieldType: PudoSearchParams.FieldType) =
        when (fieldType) {
            PudoSearchParams.FieldType.PICKUP -> PudoSearchParams(
                PudoSearchParams.SearchSource.TripOptions(fieldType),
                0
            )
            PudoSearchParams.FieldType.DROPOFF -> PudoSearchParams(
                PudoSearchParams.SearchSource.TripOptions(fieldType),
                1
            )
        }

    /**
     * Pairs a card presenter with the arrival time that ArrivalTimeComparator sorts on;
     * buildTripCards drops the time after sorting.
     */
    class TripPlanCardItem(
        val earliestArrivalTime: Calendar,
        val presenter: BasePresenter<*, *>
    ) {
    }
}
