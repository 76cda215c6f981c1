/*
 * Builds the ordered card list for the Me screen from a State, which reduce updates one event at a
 * time. buildCards turns the State into card items through buildCardItems. resolveCards then maps
 * each item to a ListItem, reusing entries in cardCache and removing entries whose items are gone.
 * The cache persists across calls, so an item that stays in the list keeps the ListItem built for
 * it earlier. reduce stores stops as given, and sortFavoritedStops is a separate step.
 */
package com.ixnonia.android.rider.dashboard.me

import com.ixnonia.android.rider.base.AlertsList.ListItem
import com.ixnonia.android.rider.card.alerts.AlertsPresenterHolder
import com.ixnonia.android.rider.card.feedback.FeedbackPresenterHolder
import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFactory
import com.ixnonia.android.rider.card.ridehistory.RideHistoryPresenter
import com.ixnonia.android.rider.dashboard.me.DashboardMeCard.AlertsItem
import com.ixnonia.android.rider.dashboard.me.DashboardMeCard.DashboardMeItem
import com.ixnonia.android.rider.dashboard.me.DashboardMeCard.FavoritedStopItem
import com.ixnonia.android.rider.dashboard.me.DashboardMeCard.FeedbackItem
import com.ixnonia.android.rider.dashboard.me.DashboardMeCard.RideHistoryItem
import com.ixnonia.android.rider.room.entities.Announcement
import com.ixnonia.android.rider.room.entities.BookedOnDemandRide
import com.ixnonia.android.rider.room.entities.FavoritedStop
import app.di.FeatureScope
import favorites.FeedbackCardData
import javax.inject.Inject
import javax.inject.Provider

@FeatureScope
class MeCardsPresenter @Inject constructor(
    private val feedbackCardItemFactory: FeedbackPresenterHolder,
    private val favoritedStopCardItemFactory: FeedbackCardData,
    private val onDemandRideCardFactory: OnDemandRideCardFactory,
    private val alertsCardItemFactory: AlertsPresenterHolder,
    private val rideHistoryCardProvider: Provider<RideHistoryPresenter>
) {
    /**
     * Initial, Loading and Empty compare and hash by type alone, so any two instances of the same
     * one are equal; Success compares by its card list.
     */
    sealed class CardsLoadState {
        class Initial : CardsLoadState() {
            override fun equals(other: Any?): Boolean = other is Initial
            override fun hashCode(): Int = Initial::class.java.hashCode()
        }

        class Loading : CardsLoadState() {
            override fun equals(other: Any?): Boolean = other is Loading
            override fun hashCode(): Int = Loading::class.java.hashCode()
        }

        class Empty : CardsLoadState() {
            override fun equals(other: Any?): Boolean = other is Empty
            override fun hashCode(): Int = Empty::class.java.hashCode()
        }

        data class Success(val cards: List<ListItem>) : CardsLoadState()
    }

    /**
     * Each event replaces exactly one State field in reduce, and the other fields carry over
     * unchanged.
     */
    sealed class MeEvent {
        data class SetSortedFavoritedStops(
            var stops: List<FavoritedStop>
        ) : MeEvent()

        data class SetAnnouncements(
            var announcements: List<Announcement>
        ) : MeEvent()

        data class SetOnDemandRides(
            var rides: List<BookedOnDemandRide>
        ) : MeEvent()

        data class SetHasOnDemandRides(
            val hasRides: Boolean
        ) : MeEvent()
    }

    /**
     * What the Me tab shows: the rider's favorited stops, booked on-demand rides, announcements,
     * and whether any on-demand ride is stored at all.
     */
    data class State(
        var favoritedStops: List<FavoritedStop> = emptyList(),
        var onDemandRides: List<BookedOnDemandRide> = emptyList(),
        var announcements: List<Announcement> = emptyList(),
        var hasOnDemandRides: Boolean = false
    )

    /**
     * Lookups hit only when a key equals an earlier one. After each resolveCards call it holds
     * only the items of that call's list.
     */
    private val cardCache = hashMapOf<DashboardMeCard, ListItem>()

    // Builds the ordered list of cards shown on the Me screen
    private fun buildCardItems(
        favoritedStops: List<FavoritedStop>? = null,
        rides: List<BookedOnDemandRide>,
        showRideHistory: Boolean
    ): List<DashboardMeCard> {
        /**
         * Alerts always comes first and feedback last. With 2 rides, 1 stop and hasOnDemandRides
         * true this gives 6 items: Alerts, RideHistory, ride, ride, stop, Feedback.
         */
        return mutableListOf<DashboardMeCard>().apply {
            add(AlertsItem)

            if (showRideHistory) {
                add(RideHistoryItem)
            }

            rides.forEach { ride -> add(DashboardMeItem(ride)) }

            favoritedStops?.forEach { stop -> add(FavoritedStopItem(stop)) }

            // A new FeedbackItem is built on every call, so a cache hit rests on FeedbackItem's
            // own equality.
            add(FeedbackItem())
        }
    }

    // Reuses the cached card for an item, creating and caching one when absent
    private fun cardFor(card: DashboardMeCard) = cardCache[card]
        ?: when (card) {
            is DashboardMeItem -> onDemandRideCardFactory.create(card)
            is FavoritedStopItem -> {
                // The also below stores each branch's result, so a factory runs only on a cache
                // miss for that item.
                favoritedStopCardItemFactory.create(card)
            }
            is FeedbackItem -> feedbackCardItemFactory.presenter
            is AlertsItem -> alertsCardItemFactory.presenter
            is RideHistoryItem -> rideHistoryCardProvider.get()
        }.also { cardCache[card] = it }

    // Drops cached cards that are no longer shown before resolving the rest
    private fun resolveCards(
        cards: List<DashboardMeCard>
    ): List<ListItem> {cardCache.keys.minus(cards).forEach { cardCache.remove(it) }

        // keys.minus returns a new set, so the removals above never change the collection being
        // iterated; mapping then refills any missing entries.
        return cards.map { cardFor(it) }
    }

    /**
     * copy() gives a new State and apply sets the field on that copy only, so the caller's state
     * is untouched; the copy is shallow, so lists are shared.
     */
    fun reduce(event: MeEvent, state: State): State = state.copy().apply {
        when (event) {
            is MeEvent.SetSortedFavoritedStops -> {
                favoritedStops = event.stops
            }
            is MeEvent.SetOnDemandRides -> {
                onDemandRides = event.rides
            }
            is MeEvent.SetAnnouncements -> {
                announcements = event.announcements
            }
            is MeEvent.SetHasOnDemandRides -> {
                hasOnDemandRides = event.hasRides
            }
        }
    }

    /**
     * sortedWith returns a new list and is stable, so stops with equal times keep their input
     * order.
     */
    fun sortFavoritedStops(favoriteStops: List<FavoritedStop>): List<FavoritedStop> {
        return favoriteStops.sortedWith(FavoritedStopComparator())
    }

    fun buildCards(state: State): List<ListItem> = resolveCards(
        buildCardItems(
            favoritedStops = state.favoritedStops,
            rides = state.onDemandRides,
            showRideHistory = state.hasOnDemandRides
        )
    )

    // Orders favorited stops from most to least recently favorited
    class FavoritedStopComparator : Comparator<FavoritedStop> {
        override fun compare(first: FavoritedStop, second: FavoritedStop): Int {
            // The swapped arguments give descending order: with times 100 and 200, the stop at 200
            // comes first.
            return compareValuesBy(second, first) { it.favoritedTimeMs }
        }
    }
}
