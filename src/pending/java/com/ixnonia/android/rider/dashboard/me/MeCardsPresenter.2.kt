// Piece of MeCardsPresenter: the booked on-demand ride cards wait here with card/ondemandride
// (its model, dialogs, ride-config and ride-detail screens are not in the build yet).
package com.ixnonia.android.rider.dashboard.me

import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFactory
import com.ixnonia.android.rider.dashboard.me.DashboardMeCard.DashboardMeItem

class MeCardsPresenter(
    private val onDemandRideCardFactory: OnDemandRideCardFactory,
) {
    private fun buildCardItems() {
            rides.forEach { ride -> add(DashboardMeItem(ride)) }
    }

    private fun cardFor(card: DashboardMeCard) = cardCache[card]
        ?: when (card) {
            is DashboardMeItem -> onDemandRideCardFactory.create(card)
        }
}
