/*
 * Feature-scoped, injected factory that turns an OnDemandServiceCardItem into an
 * OnDemandCardPresenter. It pairs a new OnDemandCard model with the injected Navigator and a fresh
 * AgencyContactSheet for each card.
 */
package com.ixnonia.android.rider.card.ondemand

import android.content.Context
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandServiceCardItem
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.Navigator
import app.di.FeatureScope
import java.lang.ref.WeakReference
import javax.inject.Inject

@FeatureScope
class OnDemandCardFactory @Inject constructor(
    private val contextRef: WeakReference<Context>,
    private val activityLaunchUtils: Navigator,
    private val stringFormatUtils: LocalizedFormatter,
    private val colorUtils: ColorResolver
) {

    /**
     * The item's relevancyDescription becomes the card's relevancyCriterion, which OnDemandCard
     * reads as a string resource id.
     */
    fun createCard(item: OnDemandServiceCardItem): OnDemandCardPresenter =
        OnDemandCard(item.details, item.relevancyDescription, stringFormatUtils, colorUtils)
            .let { model ->
                OnDemandCardPresenter(
                    model,
                    activityLaunchUtils,
                    AgencyContactSheet(contextRef)
                )
            }
}
