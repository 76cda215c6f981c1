/*
 * Holds the display strings and ordered leg view models that TransitTripOptionCardViewHolder.bind
 * copies into the card.
 */
package com.ixnonia.android.rider.card.transittripoption

import com.ixnonia.android.rider.tripplanner.tripoptions.TripLegViewModel

data class TransitTripOptionCardViewModel(
    var leaveByTime: String,
    var eta: String,
    var fare: String,
    var duration: String,
    var tripLegCheetoViewModels: List<TripLegViewModel>,
    var contentDescription: String,
)
