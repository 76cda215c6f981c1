package com.ixnonia.android.rider.routedetail

import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.base.ListItem
import com.ixnonia.android.rider.data.ServiceAnnouncement

/**
 * One stop of the route in the stop list: its name, its scheduled times and its alert badge.
 */
data class RouteDetailRow(
    val routeColor: Int,
    val stopName: String,
    val arrivalTimes: List<String>,
    val contentDescription: String,
    val serviceAlerts: List<ServiceAnnouncement.FixedRouteServiceAlert>,
    val alertIcon: Int,
    val alertBackgroundColor: Int,
    val alertForegroundColor: Int,
    val alertVisibility: Int,
    val stopId: Int
) : ListItem {
    /** A stop is listed once on its route, so its id keeps the row's identity. */
    val stableId: Long
        get() = stopId.toLong()

    override fun viewType(): Int = 0

    override fun bind(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as RouteDetailListViewHolder).bind(this)
    }
}
