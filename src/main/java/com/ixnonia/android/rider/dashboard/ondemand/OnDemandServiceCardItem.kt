/*
 * Pairs on-demand service details with an Int relevancy description.
 */
package com.ixnonia.android.rider.dashboard.ondemand

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails

data class OnDemandServiceCardItem(
    val details: OnDemandDetails,
    val relevancyDescription: Int
)
