/*
 * Holds the ride confirmation screen's state in a BehaviorSubject and derives the view's model
 * from it. A params selection is reduced by the mapper into a new state and pushed to the subject.
 * viewModels then maps every state that has params into a RideConfirmationViewModel, reading each
 * text, colour and visibility from the mapper. select works whether it runs before or after the
 * view subscribes, since the subject replays its latest state to new subscribers.
 */
package com.ixnonia.android.rider.rideconfig.confirmation

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject

/** The ride confirmation screen's state, reduced by [mapper] and turned into what the view shows. */
@FeatureScope
class ConfirmationInteractor @Inject constructor(private val mapper: RideConfirmationStateMapper) : BaseModel() {

    /**
     * Starts with an empty state, so states.value is set before any select and the !! reads of it
     * hold.
     */
    private val states = BehaviorSubject.createDefault(RideConfirmationState())

    fun select(params: RideConfirmationParams) =
        states.onNext(mapper.reduce(RideConfirmationEvent.Selection(params), states.value!!))

    /**
     * The default state has no params, so nothing is emitted until select runs; a missing place
     * name or address is shown as an empty string.
     */
    val viewModels: Observable<RideConfirmationViewModel> = states.filter { it.params != null }.map { state ->
        val params = state.params!!
        RideConfirmationViewModel(
            buttonSubtitle = mapper.getPassengersText(state),
            confirmationButtonBackgroundColor = mapper.getServiceColorValue(state),
            confirmationButtonTextColor = mapper.getButtonPrimaryColor(state),
            pickupLocationName = params.pickupPlace.name ?: "",
            pickupLocationAddress = params.pickupPlace.address ?: "",
            dropoffLocationName = params.dropoffPlace.name ?: "",
            dropoffLocationAddress = params.dropoffPlace.address ?: "",
            passengerCountText = mapper.getPassengerCountLabel(state),
            wheelchairAccommodationText = mapper.getWheelchairAccommodationText(state),
            bicycleAccommodationText = mapper.getBicycleAccommodationText(state),
            pickupAddressLineVisibility = mapper.getPickupSectionVisibility(state),
            dropoffAddressLineVisibility = mapper.getDropoffSectionVisibility(state),
            bicycleAccommodationVisibility = mapper.getBicycleAccommodationVisibility(state),
            wheelchairAccommodationVisibility = mapper.getWheelchairVisibility(state),
            requestedPickupTime = mapper.getRequestedPickupTimeText(state),
            requestedPickupDate = mapper.getFormattedPickupDate(state),
            pickupDateVisibility = mapper.getPickupDatePassedVisibility(state),
        )
    }
}
