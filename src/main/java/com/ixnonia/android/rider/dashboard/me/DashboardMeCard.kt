package com.ixnonia.android.rider.dashboard.me

import com.ixnonia.android.rider.room.entities.BookedOnDemandRide
import com.ixnonia.android.rider.room.entities.FavoritedStop

/**
 * One card of the Me tab. Equal items stand for the same card, so MeCardsPresenter keeps the card
 * built for an item while the item stays in the list.
 */
sealed class DashboardMeCard {
    object AlertsItem : DashboardMeCard()

    object RideHistoryItem : DashboardMeCard()

    /** A booked on-demand ride, shown as its ride card. */
    data class DashboardMeItem(val ride: BookedOnDemandRide) : DashboardMeCard()

    data class FavoritedStopItem(val stop: FavoritedStop) : DashboardMeCard()

    class FeedbackItem : DashboardMeCard()
}
