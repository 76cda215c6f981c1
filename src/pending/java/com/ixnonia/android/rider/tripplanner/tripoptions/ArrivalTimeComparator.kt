package com.ixnonia.android.rider.tripplanner.tripoptions

import comparison.CompareHelper

/**
 * Orders cards by earliestArrivalTime, with the comparison delegated to CompareHelper.
 */
class ArrivalTimeComparator : Comparator<TripOptionsPresenter.TripPlanCardItem> {
    override fun compare(first: TripOptionsPresenter.TripPlanCardItem, second: TripOptionsPresenter.TripPlanCardItem)
            = CompareHelper.compare(first.earliestArrivalTime, second.earliestArrivalTime)
}
