/*
 * Formats the ride history card label by filling the ride_view_history_card string resource with a
 * fixed literal argument through the localized formatter.
 */
package com.ixnonia.android.rider.card.ridehistory

import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.LocalizedFormatter
import javax.inject.Inject

@FeatureScope
class RideHistoryTransformer @Inject constructor(
    private val stringFormatUtils: LocalizedFormatter
) {

    fun getOnDemandLabel(): String {
        return stringFormatUtils.getFormattedString(R.string.ride_view_history_card, "OnDemand")
    }
}
