package com.ixnonia.android.rider.tripplanner.tripoptions

// Piece of TripOptionsPresenter2: the on-demand trip-option card. It waits here for the ride config
// screen that the card opens (card/ondemandtripoption, RideConfigLaunchInfo and
// Navigator.openRideConfig are pending). When it moves in, the constructor takes
// `private val onDemandTripOptionCardItemFactory: OnDemandTripOptionCardFactory,` again after
// tripPlanTimeUtils (and TripOptionsStoreFactory passes it), these two members stand before and
// after createTransitCard as here, `tripPlanTimeUtils.getArrivalTime` reads `arrivalTime`,
// `onDemandTripOptionCardItemFactory.createCard` reads `create`, and buildTripCards maps each plan
// with `createTripCard(it, origin, destination, departureTime)` again. (imports: Mode,
// OnDemandLegDetails, TripPlan, GooglePlace, OnDemandTripOptionCardFactory, java.util.Date)
class TripOptionsPresenter2 {
    private fun createOnDemandCard(
        tripPlan: TripPlan,
        onDemandDetails: OnDemandLegDetails,
        departureTime: Date,
        originPlace: GooglePlace,
        destinationPlace: GooglePlace
    ): TripPlanCardItem {
        val presenter = TripPlanCardItem(
            tripPlanTimeUtils.getArrivalTime(tripPlan),
            onDemandTripOptionCardItemFactory.createCard(
                onDemandDetails,
                departureTime,
                originPlace,
                destinationPlace
            )
        )
        return presenter
    }

    /**
     * A plan becomes an on-demand card only if it has exactly one leg and that leg is ONDEMAND.
     * Every other plan, including mixed plans with an on-demand leg, gets a transit card.
     */
    private fun createTripCard(
        tripPlan: TripPlan,
        originPlace: GooglePlace,
        destinationPlace: GooglePlace,
        departureTime: Date
    ): TripPlanCardItem {
        // OnDemand trips need to be handled separately
        return if (tripPlan.legs.size == 1 && tripPlan.legs[0].mode == Mode.ONDEMAND) {
            // An ONDEMAND-only plan with null onDemandDetails throws IllegalStateException, so no
            // card is built for it.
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

}
