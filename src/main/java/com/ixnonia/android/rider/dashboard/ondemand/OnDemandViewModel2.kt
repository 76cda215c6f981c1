package com.ixnonia.android.rider.dashboard.ondemand

import android.graphics.drawable.Drawable
import com.google.android.gms.maps.model.MarkerOptions
import com.ixnonia.android.rider.base.AlertsList
import com.ixnonia.android.rider.rideconfig.MapBounds

/**
 * What the OnDemand tab shows for one [OnDemandState]: built by [OnDemandViewModel], shown by
 * [OnDemandMapView]. Visibilities are View visibility values.
 */
data class OnDemandViewModel2(
    /** One card per on-demand service. */
    val cardItems: List<AlertsList.ListItem>,
    /** Position of the shown card, e.g. "1 of 2". */
    val infoText: String,
    val subtitle: String,
    val previousPageEnabled: Boolean,
    val nextPageEnabled: Boolean,
    val scrollDestination: OnDemandMapView.ScrollDestination,
    /** Where the map camera fits the shown service. */
    val mapBounds: MapBounds,
    /** Shown while the shown service's region or addresses load. */
    val loadingContainerVisibility: Int,
    /** The shown service's region and color, null until they have loaded. */
    val serviceState: OnDemandServiceState?,
    /** Pins of the shown service's agency addresses. */
    val markerOptions: List<MarkerOptions>,
    /** Shown when there is no service to show. */
    val errorVisibility: Int,
    /** Shown with the card list. */
    val bannerDividerVisibility: Int,
    /** Shown while the services load. */
    val loadingVisibility: Int,
    /** A color resource. */
    val bannerDividerColorRes: Int,
    val logo: Drawable,
    /** Shown while there are unread alerts. */
    val alertsBannerVisibility: Int,
    val alertsText: String
)
