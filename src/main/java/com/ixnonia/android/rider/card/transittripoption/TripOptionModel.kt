/*
 * Holds one trip plan selection for a transit option card and formats its summary once, at
 * construction, through TripPlanFormatter. Values that depend on the current time, such as the
 * date label, reflect the moment the model was built, not the moment it is shown.
 */
package com.ixnonia.android.rider.card.transittripoption

import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.tripplanner.tripoptions.TripPlanSelection

class TripOptionModel(
    private val formatter: TripPlanFormatter,
    val data: TripPlanSelection
) : BaseModel() {

    val summary: TransitTripOptionCardViewModel
    init {
        // Requires a non-null tripPlan; a null one makes construction throw NullPointerException.
        summary = buildSummary(data.tripPlan!!)
    }

    private fun buildSummary(
        plan: TripPlan
    ): TransitTripOptionCardViewModel {
        return TransitTripOptionCardViewModel(
            leaveByTime = formatter.formatDateLabel(plan),
            eta = formatter.formatArrivalTime(plan),
            fare = formatter.formatFare(plan),
            duration = formatter.formatDuration(plan),
            tripLegCheetoViewModels = formatter.buildOptions(plan),
            contentDescription = formatter.buildAccessibilityDescription(plan)
        )
    }
}
