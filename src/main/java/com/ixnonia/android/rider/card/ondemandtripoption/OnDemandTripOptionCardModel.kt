/*
 * Holds one trip option's inputs and derives two things eagerly at construction: the card's
 * display values and the launch info used on click, with all formatting delegated to
 * TripOptionModel.
 */
package com.ixnonia.android.rider.card.ondemandtripoption

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandLegDetails
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.rideconfig.RideConfigLaunchInfo
import java.util.Date

class OnDemandTripOptionCardModel(
    details: OnDemandLegDetails,
    departureTime: Date,
    origin: GooglePlace,
    destination: GooglePlace,
    private val transformer: TripOptionModel
) : BaseModel() {
    /**
     * Property initializers run in declaration order, so state must stay above viewModel and
     * rideConfig, which read it during construction; moving it below would have them read null.
     */
    private val state = OnDemandTripOptionCardState(details, departureTime, origin, destination)

    val viewModel: OnDemandTripOptionCardViewModel = createViewModel(state)

    val rideConfig: RideConfigLaunchInfo = transformer.rideConfigLaunchInfo(state)

    /**
     * Passes false for the compact flag, so the card shows the full wording, while the compact
     * forms feed only the accessibility description.
     */
    private fun createViewModel(state: OnDemandTripOptionCardState) =
        OnDemandTripOptionCardViewModel(
            eta = transformer.etaText(state, false),
            fare = transformer.fareText(state, false),
            pickupEstimate = transformer.pickupEstimate(state, false),
            serviceCheetoTitle = transformer.serviceCheetoTitle(state),
            contentDescription = transformer.contentDescription(state),
            serviceCheetoColor = transformer.serviceCheetoColor(state),
            serviceCheetoIconColor = transformer.serviceCheetoIconColor(state),
            serviceCheetoTitleColor = transformer.serviceCheetoTitleColor(state),
        )
}
