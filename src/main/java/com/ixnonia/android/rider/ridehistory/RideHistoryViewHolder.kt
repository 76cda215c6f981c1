/*
 * Holds the views for one past-ride row. It finds its five text views once, at construction, and
 * bind copies a RideHistoryRideViewModel into them. Tap reporting is left to BaseSearchViewHolder
 * through the tap subject.
 */
package com.ixnonia.android.rider.ridehistory

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseSearchViewHolder
import io.reactivex.rxjava3.subjects.PublishSubject

class RideHistoryViewHolder(itemView: View,
                            parent: ViewGroup,
                            tapSubject: PublishSubject<Int>
) : BaseSearchViewHolder(
        itemView,
        parent,
        tapSubject
) {

  private val destinationTitleText = itemView.findViewById<TextView>(R.id.title_text)
  private val fromPointText = itemView.findViewById<TextView>(R.id.from_point_text)
  private val toPointText = itemView.findViewById<TextView>(R.id.to_point_text)
  private val statusText = itemView.findViewById<TextView>(R.id.status_text)
  private val fareText = itemView.findViewById<TextView>(R.id.fare_text)

  fun bind(viewModel: RideHistoryRideViewModel) {
    // The booking time is shown in the title view.
    destinationTitleText.text = viewModel.bookedAtTime
    fromPointText.text = viewModel.pickupAddress
    toPointText.text = viewModel.dropoffAddress
    statusText.text = viewModel.status
    // statusColor is a resolved ColorInt, not a resource id, so it is applied directly.
    statusText.setTextColor(viewModel.statusColor)
    fareText.text = viewModel.agencyServiceAndFare
    // The whole row gets one content description for accessibility services.
    itemView.contentDescription = viewModel.contentDescription
  }
}
