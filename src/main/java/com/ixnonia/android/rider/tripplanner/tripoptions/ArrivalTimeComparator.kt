/*
 * Sorts trip plan card items by earliest arrival time, oldest first, so sooner arrivals come first
 * in a sorted list.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions

class ArrivalTimeComparator : Comparator<TripOptionsPresenter2.TripPlanCardItem> {
    override fun compare(first: TripOptionsPresenter2.TripPlanCardItem, second: TripOptionsPresenter2.TripPlanCardItem)
            = compareValues(first.earliestArrivalTime, second.earliestArrivalTime)
}
