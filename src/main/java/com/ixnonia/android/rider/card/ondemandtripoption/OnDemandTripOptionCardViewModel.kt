/*
 * Carries the already-formatted strings and resolved color ints that the view holder copies onto
 * the card unchanged.
 */
package com.ixnonia.android.rider.card.ondemandtripoption

data class OnDemandTripOptionCardViewModel(
    var eta: String,
    var fare: String,
    var pickupEstimate: String,
    var serviceCheetoTitle: String,
    var contentDescription: String,
    var serviceCheetoColor: Int,
    var serviceCheetoIconColor: Int,
    var serviceCheetoTitleColor: Int
)
