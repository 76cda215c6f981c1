package com.ixnonia.android.rider.dashboard.routes

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.base.ListItem

/**
 * One route row of the routes tab's list (the mapper's RouteListViewModel, the adapter's
 * RoutesTabRouteViewModel): the route's pill and names, its show-on-map control, whether one of
 * its stops is a favorite, and its next arrival at the selected stop.
 */
data class RouteListViewModel(
    val title: String,
    val titleColor: Int,
    val distance: String,
    val subtitle: String?,
    val icon: Drawable,
    val badgeColor: Int,
    val badgeStrokeColor: Int,
    val routeId: Int,
    val colorIconVisibility: Int,
    val colorIconTint: Int,
    val contentVisibility: Int,
    val arrivalAnimationVisibility: Int,
    val arrivalAnimationColor: Int,
    val eta: String,
    val etaColor: Int,
    val contentDescription: String,
    val statusVisibility: Int,
    val status: String,
    val itemContentDescription: String,
    val visibilityContentDescription: String
) : ListItem {

    override fun viewType(): Int = RoutesTabAdapter.TYPE_ROUTE

    override fun bind(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as RoutesTabViewHolder).bind(this)
    }
}
