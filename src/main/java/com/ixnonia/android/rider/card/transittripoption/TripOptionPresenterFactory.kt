/*
 * Creates a fresh model and presenter for each trip plan selection, reusing the injected formatter
 * and navigator.
 */
package com.ixnonia.android.rider.card.transittripoption

import app.di.FeatureScope
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.tripplanner.tripoptions.TripPlanSelection
import javax.inject.Inject

@FeatureScope
class TripOptionPresenterFactory @Inject constructor(
    private val formatter: TripPlanFormatter,
    private val activityLaunchUtils: Navigator
) {

    /**
     * The summary is formatted during this call, because the model computes it in its constructor.
     */
    fun createPresenter(data: TripPlanSelection): TripOptionPresenter {
        val model = TripOptionModel(formatter, data)
        return TripOptionPresenter(model, activityLaunchUtils)
    }
}
