package com.ixnonia.android.rider.card.transittripoption

import app.di.FeatureScope
import com.ixnonia.android.rider.util.Navigator
import trip.Account
import javax.inject.Inject

@FeatureScope
class TripOptionPresenterFactory @Inject constructor(
    private val formatter: TripPlanFormatter,
    private val activityLaunchUtils: Navigator
) {

    /**
     * Each call builds a new model, so every presenter formats its own summary once.
     */
    fun createPresenter(data: Account): TripOptionPresenter {
        val model = TripOptionModel(formatter, data)
        return TripOptionPresenter(model, activityLaunchUtils)
    }
}
