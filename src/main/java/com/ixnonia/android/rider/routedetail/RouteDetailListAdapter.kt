package com.ixnonia.android.rider.routedetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseAdapter
import com.ixnonia.android.rider.base.ListItem
import com.ixnonia.android.rider.data.ServiceAnnouncement.FixedRouteServiceAlert
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@FeatureScope
class RouteDetailListAdapter @Inject constructor() : BaseAdapter<List<FixedRouteServiceAlert>>() {

  /**
   * Runs the full base bind first, then sets the arrows. The first row hides the up arrow and the
   * last row hides the down arrow.
   */
  private fun updateArrowVisibility(holder: RecyclerView.ViewHolder, position: Int) {
    super.onBindViewHolder(holder, position)
    val upArrow = holder.itemView.findViewById<View>(R.id.nearest_up_arrow_gx)
    val downArrow = holder.itemView.findViewById<View>(R.id.nearest_down_arrow_gx)

    upArrow.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
    downArrow.visibility = if (position == items.size - 1) View.INVISIBLE else View.VISIBLE
  }

  override fun createViewHolder(
    parent: ViewGroup,
    viewType: Int,
    tapSubject: PublishSubject<Int>,
    secondaryTapSubject: PublishSubject<Int>
  ): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.route_details_row, parent, false)
    return RouteDetailListViewHolder(view, parent, tapSubject)
  }

  /**
   * Every item must be a RouteDetailListViewModel; any other item type throws ClassCastException.
   */
  override fun getItemId(position: Int): Long {
    return (items[position] as RouteDetailRow).stableId
  }

  override fun getItem(
    position: Int,
    items: List<ListItem>
  ): List<FixedRouteServiceAlert>? {
    return (items[position] as RouteDetailRow).serviceAlerts
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    // An empty payload list means a full rebind. Otherwise the times, accessibility text and
    // badge are set from the row held now, not from the payloads: a changed row keeps its holder
    // by stable id and comes here rather than to a full bind, carrying the payloads sent to the
    // position its removed holder held in between, which may be another row's.
    if (payloads.isEmpty()) {
      updateArrowVisibility(holder, position)
    } else {
      val vh = holder as RouteDetailListViewHolder
      val stuff = items[position] as RouteDetailRow
      vh.setArrivalTimes(stuff.arrivalTimes)
      vh.setAlertBadge(stuff)
      vh.itemView.contentDescription = stuff.contentDescription
    }
  }

  /**
   * Sends one partial update per index, so newData must line up with the current items by
   * position.
   */
  fun updateArrivalTimes(newData: List<RouteDetailRow>) {
    newData.forEachIndexed { position, routeDetailRow ->
      notifyItemChanged(
        position,
        ArrivalTimeUpdates(
          routeDetailRow.arrivalTimes,
          routeDetailRow.contentDescription
        )
      )
    }
  }

  /**
   * Payload for partial rebinds that carries only the arrival times and the content description.
   */
  data class ArrivalTimeUpdates(val arrivalTimes: List<String>, val contentDescription: String)
}
