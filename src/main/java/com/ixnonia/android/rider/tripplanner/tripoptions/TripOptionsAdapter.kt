/*
 * Turns each item's view type into a transit or on-demand card for the list. It also exposes
 * AlertsList's start, stop and item clearing under the names start, stop and release.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.AlertsList
import com.ixnonia.android.rider.base.AlertsList.ListItem
import com.ixnonia.android.rider.card.ondemandtripoption.OnDemandTripOptionCardViewHolder
import com.ixnonia.android.rider.card.transittripoption.TransitTripOptionCardViewHolder
import javax.inject.Inject

/**
 * The trip options screen's list of trip-option cards.
 */
@FeatureScope
class TripOptionsAdapter @Inject constructor(resources: Resources) : AlertsList<ListItem>() {

    /**
     * Delegates to AlertsList's onStart; stop and release likewise pass through to onStop and to
     * setItems with an empty list.
     */
    fun start() = onStart()

    fun stop() = onStop()

    /** Destroys the cards. */
    fun release() = setItems(emptyList())

    /**
     * Layouts are inflated with attachToRoot false, because RecyclerView attaches the holders
     * itself; any view type other than 1 or 2 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TRANSIT_VIEW_TYPE -> TransitTripOptionCardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.card_transit_trip_option, parent, false))
        ON_DEMAND_VIEW_TYPE -> OnDemandTripOptionCardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.card_on_demand_trip_option, parent, false))
        else -> throw IllegalArgumentException("No trip option card of view type $viewType")
    }

    /**
     * Items must report one of these view types, or onCreateViewHolder throws
     * IllegalArgumentException.
     */
    companion object {
        /** TripOptionPresenter's view type. */
        const val TRANSIT_VIEW_TYPE = 1
        /** OnDemandTripOptionCard's view type. */
        const val ON_DEMAND_VIEW_TYPE = 2
    }
}
