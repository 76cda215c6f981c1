/*
 * Builds a trip option card from one leg's details, departure time and endpoints, passing the
 * shared feature-scoped formatter and navigator so callers supply only per-trip data.
 */
package com.ixnonia.android.rider.card.ondemandtripoption

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandLegDetails
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.util.Navigator
import app.di.FeatureScope
import java.util.Date
import javax.inject.Inject

@FeatureScope
class OnDemandTripOptionCardFactory @Inject constructor(
    private val transformer: TripOptionModel,
    private val activityLaunchUtils: Navigator
) {

    /**
     * All card text and launch info are computed while the model is constructed here.
     */
    fun create(
        details: OnDemandLegDetails,
        departureTime: Date,
        origin: GooglePlace,
        destination: GooglePlace
    ) = OnDemandTripOptionCardModel(details, departureTime, origin, destination, transformer)
        .let { OnDemandTripOptionCard(it, activityLaunchUtils) }
}
