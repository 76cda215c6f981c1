/*
 * Supplies BaseAdapter with per-row Int keys and view holders for the route list. Every row
 * inflates route_list_item into a RoutesTabViewHolder, which receives BaseAdapter's tap subjects
 * so row and icon taps come back as positions.
 */
package com.ixnonia.android.rider.dashboard.routes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseAdapter
import com.ixnonia.android.rider.base.ListItem
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import app.di.FeatureScope
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@FeatureScope
class RoutesTabAdapter @Inject constructor(
    private val logger: AnalyticsEventLogger
) : BaseAdapter<Int>() {

    /**
     * Only route rows have a key, their routeId, and header rows return null. The cast requires
     * every TYPE_ROUTE item to be a RouteListViewModel.
     */
    override fun getItem(position: Int, items: List<ListItem>): Int? {
        return if (getItemViewType(position) == TYPE_ROUTE) {
            (items[position] as RouteListViewModel).routeId
        } else {
            null
        }
    }

    /**
     * viewType is not consulted, so header rows get the same layout and holder class as route
     * rows.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        tapSubject: PublishSubject<Int>,
        secondaryTapSubject: PublishSubject<Int>
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.route_list_item, parent, false)
        return RoutesTabViewHolder(itemView, parent, tapSubject, secondaryTapSubject)
    }

    companion object {
        /**
         * These are the view-type values that getItem compares against getItemViewType to decide
         * whether a row has a routeId key.
         */
        const val TYPE_HEADER: Int = 0
        const val TYPE_ROUTE: Int = 1
    }
}
