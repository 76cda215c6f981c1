package com.ixnonia.android.rider.rideconfig

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs
import com.ixnonia.android.rider.data.LoadRideEstimateState
import java.util.Date

/**
 * Everything ride config knows about the ride being planned: the trip the rider sets up, what has
 * been loaded for its service, and where the map and the booking stand. The interactor copies it
 * and changes one field per event.
 */
data class BookingContext(
    var routeSeed: RideConfigSeedParams,
    var requestedPickupTime: Date,
    var pickup: RideConfigInteractor.RideConfigPlace? = null,
    var dropoff: RideConfigInteractor.RideConfigPlace? = null,
    var passengerCount: Int = 1,
    var wheelchairRequired: Boolean = false,
    var bicycleRequired: Boolean = false,
    var paymentOption: OnDemandDialogs.PaymentOption? = null,
    var acceptedLatestTerms: Boolean = false,
    var rideConfigState: RideConfigState = RideConfigState.Idle(),
    var regionsState: RegionsState = RegionsState.Cancelled(),
    var rideEstimateState: LoadRideEstimateState = LoadRideEstimateState.NotLoaded(),
    var agencyAddressesState: AddressesResult = AddressesResult.Loading(),
    var onDemandServiceState: OnDemandServiceResult = OnDemandServiceResult.Loading(),
    var agencyState: AgencyResult = AgencyResult.Loading(),
    var mapZoom: Float = 0f,
    var selectedPudoLocation: SelectedPudoLocation? = null,
    var confirmedPickupLatLng: LatLng? = null,
    var rideConfirmState: RideConfirmState = RideConfirmState.Idle(),
    var mapCenterAddress: Address? = null,
    var isConfirmed: Boolean = false,
)
