/*
 * Loads a rider's past rides and turns each load state into the values the ride-history screen
 * shows. reduce puts an event's LoadRidesState into a copy of the state. The getter methods then
 * read that state to work out progress-bar visibility, label text and visibility, and the row
 * list. loadRides emits the states a caller would feed back through SetLoadRidesState: Loading
 * first, then Success or Failure. toRideRow and its helpers turn each OnDemandRide into one row
 * model holding formatted text, a status color and detail launch info.
 */
package com.ixnonia.android.rider.ridehistory

import android.view.View
import translocapi.IxnoniaApi
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.ridedetail.RideDetailLaunchInfo
import com.ixnonia.android.rider.ridehistory.RideHistoryState.LoadRidesState
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.TokenManager
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import javax.inject.Inject
import ride.RideStatus

@FeatureScope
class RideHistoryReducer
@Inject
constructor(
    private val api: IxnoniaApi,
    private val authUtil: TokenManager,
    private val stringFormatUtils: LocalizedFormatter,
    private val colorUtils: ColorResolver
) {
    // This sealed class has a single subtype, so the when in reduce needs no else branch.
    sealed class RideHistoryEvent {
        data class SetLoadRidesState(val state: LoadRidesState) : RideHistoryEvent()
    }

    // The assignment goes onto the object returned by state.copy(), not onto the state passed in,
    // and that object is returned.
    fun reduce(event: RideHistoryEvent, state: RideHistoryState): RideHistoryState = state.copy().apply {
        when (event) {
            is RideHistoryEvent.SetLoadRidesState -> {
                loadRidesState = event.state
            }
        }
    }

    // Only Loading shows the progress bar; Success and Failure both hide it.
    fun getProgressVisibility(state: RideHistoryState): Int =
        if (state.loadRidesState is LoadRidesState.Loading) {
            View.VISIBLE
        } else {
            View.GONE
        }

    // Each load state maps to one message. A Success that holds at least one ride falls through to
    // else and gets "", which is the same case getLabelVisibility hides.
    fun getLabelText(state: RideHistoryState): String {
        val loadRidesState = state.loadRidesState
        return when {
            loadRidesState is LoadRidesState.Loading -> {
                stringFormatUtils.getResourceString(R.string.loading)
            }

            loadRidesState is LoadRidesState.Success && loadRidesState.rides.isEmpty() -> {
                stringFormatUtils.getResourceString(R.string.ride_history_empty)
            }

            loadRidesState is LoadRidesState.Failure &&
                loadRidesState.messageType == LoadRidesState.Failure.FailureType.NOT_LOGGED_IN -> {
                stringFormatUtils.getResourceString(R.string.ride_history_not_logged_in)
            }

            loadRidesState is LoadRidesState.Failure &&
                loadRidesState.messageType == LoadRidesState.Failure.FailureType.API_ERROR -> {
                stringFormatUtils.getResourceString(R.string.ride_history_error)
            }

            else -> ""
        }
    }

    // The label shows for Loading, for any Failure, and for a Success with no rides. A Success
    // with rides hides it, so the list is shown on its own.
    fun getLabelVisibility(state: RideHistoryState): Int {
        val loadRidesState = state.loadRidesState
        return if (loadRidesState is LoadRidesState.Loading ||
            loadRidesState is LoadRidesState.Failure ||
            loadRidesState is LoadRidesState.Success && loadRidesState.rides.isEmpty()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    // Rows come only from Success, so Loading or Failure clears the list through the adapter.
    fun getRideRows(state: RideHistoryState): List<RideHistoryRideViewModel> {
        val loadRidesState = state.loadRidesState
        return if (loadRidesState is LoadRidesState.Success) {
            loadRidesState.rides.map(::toRideRow)
        } else {
            emptyList()
        }
    }

    // With a valid token, a failed request emits Loading and then Failure(API_ERROR), and a good
    // one emits Loading and then Success. onErrorResumeNext sits last, so it catches errors from
    // the whole chain. Without a valid token, it emits only Failure(NOT_LOGGED_IN) and never calls
    // the API.
    fun loadRides(): Observable<LoadRidesState> = if (authUtil.isTokenValid()) {
        api.getRides(authUtil.token)
            .map(RidesLoadedMapper)
            .startWith(Observable.just(LoadRidesState.Loading()))
            .onErrorResumeNext(RideLoadErrorMapper)
    } else {
        Observable.just(LoadRidesState.Failure(LoadRidesState.Failure.FailureType.NOT_LOGGED_IN))
    }

    // Builds one row. A null pickup or dropoff address becomes "". The cost text is present only
    // when both fare and fare.cost are non-null.
    private fun toRideRow(ride: OnDemandRide): RideHistoryRideViewModel {
        val date = formatRideDate(ride)
        val originAddress = ride.requestedPickup.address ?: ""
        val destinationAddress = ride.requestedDropoff.address ?: ""
        val description = statusLabel(ride)
        val textColor = statusColor(ride)
        val rideCost = ride.fare?.cost
        val costLabel = rideCost?.let { stringFormatUtils.formatMonetaryValue(it) }
        val agencyServiceCostText = costLabel?.let { stringFormatUtils.getFormattedString(R.string.ride_cost_paid, it) } ?: ""

        val agencyServiceCostContentDescriptionText =
            costLabel?.let { stringFormatUtils.getFormattedString(R.string.ride_cost_paid_content_description, it) } ?: ""

        // trim removes the space left when the cost text is empty: agency "A", service "B" and no
        // fare give "A B " and then "A B".
        val agencyServiceCostLongLabel =
            "${ride.agencyLongName} ${ride.serviceName} $agencyServiceCostText".trim()
        val agencyServiceCostLongContentDescriptionText =
            "${ride.agencyLongName} ${ride.serviceName} $agencyServiceCostContentDescriptionText".trim()

        val rideCompleteContentDescriptionText = stringFormatUtils.getFormattedString(
            R.string.ride_history_row_content_description,
            date, originAddress, destinationAddress, description, agencyServiceCostLongContentDescriptionText
        )

        val launchInfo = RideDetailLaunchInfo(
            rideId = ride.rideId,
            agencyName = ride.agency
        )

        // The !! on the content description throws a NullPointerException if getFormattedString
        // returned null.
        return RideHistoryRideViewModel(
            date,
            originAddress,
            destinationAddress,
            description,
            textColor,
            agencyServiceCostLongLabel,
            rideCompleteContentDescriptionText!!,
            launchInfo
        )
    }

    // Any status other than these four gets an empty label.
    private fun statusLabel(ride: OnDemandRide) = when (ride.getRideStatus()) {
        RideStatus.COMPLETE -> {
            stringFormatUtils.getResourceString(R.string.ride_status_complete)
        }

        RideStatus.CANCELED -> {
            stringFormatUtils.getResourceString(R.string.ride_status_canceled)
        }

        RideStatus.CANCELED_BY_DRIVER -> {
            stringFormatUtils.getResourceString(R.string.ride_status_canceled_by_driver)
        }

        RideStatus.DENIED -> {
            stringFormatUtils.getResourceString(R.string.ride_status_denied)
        }

        else -> ""
    }

    // Canceled, driver-canceled and denied rides use the error color. Every other status,
    // including complete, uses the bright color.
    private fun statusColor(ride: OnDemandRide) = when (ride.getRideStatus()) {
        RideStatus.CANCELED,
        RideStatus.CANCELED_BY_DRIVER,
        RideStatus.DENIED -> {
            colorUtils.getColor(R.color.errorTextColor)
        }

        else -> colorUtils.getColor(R.color.brightTextColor)
    }

    // When createdAt is set, its date and time are formatted separately and joined by a template
    // string. A null createdAt, or a null from that template, returns the date_time_null resource
    // instead.
    private fun formatRideDate(ride: OnDemandRide): String {
        val rideDate = ride.createdAt
        if (rideDate != null) {
            val rideDateString = stringFormatUtils.formatDatePattern(rideDate, "M/d/yyyy")
            val rideTimeString = stringFormatUtils.formatDatePattern(rideDate, "h:mm a")
            stringFormatUtils.getFormattedString(R.string.date_time_none_null, rideDateString, rideTimeString)?.let { return it }
        }

        return stringFormatUtils.getResourceString(R.string.date_time_null)
    }

    // Copies the response array into a list. An empty array gives a Success with no rides, which
    // shows the empty-history label.
    private object RidesLoadedMapper : io.reactivex.rxjava3.functions.Function<Array<OnDemandRide>, LoadRidesState> {
        override fun apply(it: Array<OnDemandRide>): LoadRidesState =
            LoadRidesState.Success(it.toList())
    }

    // Every kind of Throwable becomes a single Failure(API_ERROR), and the stream then completes.
    private object RideLoadErrorMapper : io.reactivex.rxjava3.functions.Function<Throwable, ObservableSource<out LoadRidesState>> {
        override fun apply(it: Throwable): ObservableSource<out LoadRidesState> =
            Observable.just(LoadRidesState.Failure(LoadRidesState.Failure.FailureType.API_ERROR))
    }
}
