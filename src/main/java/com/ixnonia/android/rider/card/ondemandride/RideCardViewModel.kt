package com.ixnonia.android.rider.card.ondemandride

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import com.ixnonia.android.rider.R
import ride.EtaType
import ride.RideStatus

/**
 * What the on-demand ride card shows: built by OnDemandRideCardModel for the Me tab's card and by
 * RideDetailViewModel2 for the ride detail's sheet. A card without a ride (the loading placeholder)
 * has an empty title.
 */
data class RideCardViewModel(
    val dropOffAddressText: String = "",
    val rideTitleText: String = "",
    val rideStatusLabel: RideStatus = RideStatus.LOADING,
    val rideStatusText: String = "",
    val statusText: String = "",
    val etaText: String = "",
    val etaType: EtaType = EtaType.NONE,
    val etaColor: Int = 0,
    val pickupTimeText: String = "",
    val pickupAddress: String = "",
    val fareText: String = "",
    val isPaymentDue: Boolean = false,
    val hasPickupEtaBeenEstablished: Boolean = false,
    val isEtaVisible: Boolean = false,
    val isRideCancellable: Boolean = false,
    val isTripActive: Boolean = false,
    val isRideDetailsTappable: Boolean = false,
    val isBuyPassButtonVisible: Boolean = false,
    val attentionIsRequired: Boolean = false,
    val statusIconVisibility: Int = View.GONE,
    val statusIcon: Drawable? = null,
) {
    /** The status line's text and icon. */
    data class StatusInfo(val title: String, @DrawableRes val iconRes: Int)

    // What OnDemandRideViewHolder reads.
    val title get() = rideTitleText
    val subtitle get() = dropOffAddressText
    val primaryDetail get() = pickupTimeText
    val secondaryDetail get() = pickupAddress
    val tertiaryDetail get() = fareText
    val titleVisible get() = rideTitleText.isNotEmpty()
    val detailsVisible get() = titleVisible
    val showStatus get() = titleVisible
    val etaContentDescription get() = etaText
    val rideStatus get() = rideStatusLabel
    val statusInfo get() = StatusInfo(rideStatusText, R.drawable.ic_ride_status)
    val statusSubtitle get() = statusText
    val statusIconTint get() = etaColor
    /** The Me tab's card has the menu (hide, cancel, rebook, return); ride detail has its toolbar's. */
    val showMenu get() = isRideDetailsTappable
    val isEditVisible get() = isTripActive
    val isShareVisible get() = isRideCancellable
    val isRideEnabled get() = attentionIsRequired
    val badgeVisibility get() = statusIconVisibility
    val badgeDrawable get() = statusIcon
    val isPayWithTokenTransitVisible get() = isBuyPassButtonVisible
}
