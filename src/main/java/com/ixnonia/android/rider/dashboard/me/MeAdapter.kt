/*
 * Adapter of the Me tab's card list: submitList hands the cards to AlertsList, and
 * onCreateViewHolder inflates the layout for a card's view type and wraps it in that type's
 * holder. Binding is left to each card, which gets the holder made here for its type. The
 * ColorResolver goes to the on-demand ride and feedback holders.
 */
package com.ixnonia.android.rider.dashboard.me

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.AlertsList
import com.ixnonia.android.rider.base.AlertsList.ListItem
import com.ixnonia.android.rider.card.alerts.AlertsPresenter
import com.ixnonia.android.rider.card.ondemandride.OnDemandRidePresenter
import com.ixnonia.android.rider.card.ondemandride.OnDemandRideViewHolder
import com.ixnonia.android.rider.card.alerts.AlertsViewHolder
import com.ixnonia.android.rider.card.feedback.FeedbackPresenter
import com.ixnonia.android.rider.card.feedback.FeedbackViewHolder
import com.ixnonia.android.rider.card.ridehistory.RideHistoryPresenter
import com.ixnonia.android.rider.card.ridehistory.RideHistoryView
import com.ixnonia.android.rider.util.ColorResolver
import favorites.FavoritedStopViewHolder
import favorites.FeedbackCardData
import javax.inject.Inject

/**
 * The Me tab's list of cards; each card binds itself to the holder made here for its view type.
 */
@FeatureScope
class MeAdapter @Inject constructor(
    resources: Resources,
    private val colorUtils: ColorResolver
) : AlertsList<ListItem>() {

    fun submitList(cards: List<ListItem>) = setItems(cards)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the parent for layout params but does not attach, since RecyclerView adds
        // the view itself.
        fun inflate(layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // A view type with no case throws, so each card type added to the list needs its case
        // here.
        return when (viewType) {
            OnDemandRidePresenter.VIEW_TYPE -> OnDemandRideViewHolder(inflate(R.layout.me_on_demand_ride_card), colorUtils)
            AlertsPresenter.VIEW_TYPE -> AlertsViewHolder(inflate(R.layout.me_alerts_card))
            // The cast throws unless this layout's root is a CardView.
            RideHistoryPresenter.VIEW_TYPE -> RideHistoryView(inflate(R.layout.me_ride_history_card) as CardView)
            FeedbackCardData.VIEW_TYPE -> FavoritedStopViewHolder(inflate(R.layout.me_favorited_stop_card))
            FeedbackPresenter.VIEW_TYPE -> FeedbackViewHolder(inflate(R.layout.me_feedback_card), colorUtils)
            else -> throw IllegalArgumentException("No Me tab card of view type $viewType")
        }
    }
}
