/*
 * Builds ride history rows for a RecyclerView. Each row inflates the ride destination layout into
 * a RideHistoryViewHolder that reports taps through the shared tap subject. Any ride row can be
 * mapped back to the RideDetailLaunchInfo it carries.
 */
package com.ixnonia.android.rider.ridehistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseAdapter
import com.ixnonia.android.rider.base.ListItem
import com.ixnonia.android.rider.ridedetail.RideDetailLaunchInfo
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@FeatureScope
class RideHistoryAdapter @Inject constructor() : BaseAdapter<RideDetailLaunchInfo>() {
    companion object {
      /**
       * RideHistoryRideViewModel.viewType returns this value, which lets getItem recognise ride
       * rows.
       */
      const val VIEW_TYPE_RIDE = 1
    }

    override fun createViewHolder(
            parent: ViewGroup,
            viewType: Int,
            tapSubject: PublishSubject<Int>,
            secondaryTapSubject: PublishSubject<Int>
    ): RecyclerView.ViewHolder {
      // attachToRoot is false because RecyclerView attaches the row view itself.
      val view = LayoutInflater
              .from(parent.context)
              .inflate(R.layout.layout_ride_destination_row, parent, false)
      return RideHistoryViewHolder(view, parent, tapSubject)
    }

    /**
     * A ride row is cast to RideHistoryRideViewModel to read its launch info. Any other view type
     * yields null.
     */
    override fun getItem(position: Int, items: List<ListItem>): RideDetailLaunchInfo? {
      return if (getItemViewType(position) == VIEW_TYPE_RIDE) {
        (items[position] as RideHistoryRideViewModel).rideDetailLaunchInfo
      } else {
        null
      }
    }

}
