package com.ixnonia.android.rider.dashboard.me

import com.ixnonia.android.rider.room.entities.FavoritedStop

/**
 * One card of the Me tab. Equal items stand for the same card, so MeCardsPresenter keeps the card
 * built for an item while the item stays in the list.
 */
sealed class DashboardMeCard {
    object AlertsItem : DashboardMeCard()

    object RideHistoryItem : DashboardMeCard()

    data class FavoritedStopItem(val stop: FavoritedStop) : DashboardMeCard()

    class FeedbackItem : DashboardMeCard()
}
