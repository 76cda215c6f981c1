/*
 * Describes one ride row in the history list: its display texts, its status colour, and the launch
 * info for that ride's detail screen.
 */
package com.ixnonia.android.rider.ridehistory

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.base.ListItem
import com.ixnonia.android.rider.ridedetail.RideDetailLaunchInfo

data class RideHistoryRideViewModel(
    var bookedAtTime: String,
    var pickupAddress: String,
    var dropoffAddress: String,
    var status: String,
    @ColorInt var statusColor: Int,
    var agencyServiceAndFare: String,
    var contentDescription: String,
    var rideDetailLaunchInfo: RideDetailLaunchInfo
) : ListItem {
  override fun viewType(): Int = RideHistoryAdapter.VIEW_TYPE_RIDE

  /**
   * This cast throws ClassCastException if the holder did not come from RideHistoryAdapter.
   */
  override fun bind(viewHolder: RecyclerView.ViewHolder) {
    (viewHolder as RideHistoryViewHolder).bind(this)
  }
}
