/*
 * Shows a list of arrival rows in a RecyclerView using a single row layout. Each bind copies text,
 * colours, visibility and label gravity from the row into the views cached by the holder. It also
 * adds extra top space to the first row, gives the last row a bottom margin and hides the divider
 * under the last row. Assigning items redraws the whole list.
 */
package com.ixnonia.android.rider.stopinfo

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ixnonia.android.rider.R.id
import com.ixnonia.android.rider.R.layout
import com.ixnonia.android.rider.util.applyLottieColor
import javax.inject.Inject

class StopInfoAdapter @Inject constructor(resources: Resources): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Both dimensions are read once at construction: the extra top space for the first row and the
   * bottom margin for the last row.
   */
  private val topMargin = resources.getDimensionPixelSize(2131166095)
  private val bottomMargin = resources.getDimensionPixelSize(2131166096)

  /**
   * No diffing is done: every assignment notifies a full data set change, so every visible row is
   * rebound.
   */
  var items = emptyList<StopInfoArrivalRow>()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder creates only StopInfoViewHolder.
    holder as StopInfoViewHolder
    val row = items[position]
    val isLastRow = position == itemCount - 1
    val layoutParams = holder.rootLayout.layoutParams as RecyclerView.LayoutParams
    // Margins are reset on every bind because holders are recycled; a view moved from position 0
    // to position 3 would otherwise keep the extra space. Adding to defaultTopMargin, which is
    // captured at inflation, keeps the value from growing: with a default of 8 and a topMargin of
    // 16, the first row gets 24 and the others get 8.
    layoutParams.topMargin = if (position == 0) holder.defaultTopMargin + topMargin else holder.defaultTopMargin
    // Rows other than the last get 0, which replaces any bottom margin set in the layout.
    layoutParams.bottomMargin = if (isLastRow) bottomMargin else 0

    holder.titleView.text = row.headline
    holder.subtitleView.text = row.scheduledArrivalText
    holder.subtitleView.visibility = row.scheduledArrivalVisibility
    holder.detailView.text = row.vehicleCapacityText
    holder.detailView.visibility = row.vehicleCapacityVisibility
    holder.itemView.contentDescription = row.accessibilityContentDescription

    holder.badgeContainer.visibility = row.arrivalTimeVisibility

    holder.animationView.visibility = row.arrivalAnimationVisibility
    holder.animationView.applyLottieColor(row.arrivalAnimationColor)

    holder.badgeView.text = row.arrivalTime
    holder.badgeView.setTextColor(row.arrivalTimeColor)
    // The status label shares the arrival badge's colour.
    holder.statusView.setTextColor(row.arrivalTimeColor)
    holder.statusView.visibility = row.arrivalTimeLabelVisibility
    holder.statusView.text = row.arrivalTimeLabelText
    (holder.statusView.layoutParams as LinearLayout.LayoutParams).run {
      gravity = row.labelGravity
      holder.statusView.layoutParams = this
    }

    holder.divider.visibility = if (isLastRow) View.GONE else View.VISIBLE
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    StopInfoViewHolder(LayoutInflater.from(parent.context).inflate(layout.view_stop_info_arrivals_row, parent, false))

  class StopInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rootLayout = view.findViewById<ConstraintLayout>(id.routeArrivalContainer)
    // Read before any bind changes it, so it keeps the layout's own top margin for every later
    // bind.
    val defaultTopMargin = (rootLayout.layoutParams as RecyclerView.LayoutParams).topMargin
    val titleView = view.findViewById<TextView>(id.headline)
    val subtitleView = view.findViewById<TextView>(id.scheduledArrivalTime)
    val detailView = view.findViewById<TextView>(id.vehicleCapacity)

    var badgeContainer: ConstraintLayout = itemView.findViewById(id.arrivalTimeContainer)
    var animationView: LottieAnimationView = itemView.findViewById(id.arrivalTimeLottieView)
    var badgeView: TextView = itemView.findViewById(id.arrivalTime)
    var statusView: TextView = itemView.findViewById(id.arrivalTimeLabel)

    val divider = itemView.findViewById<View>(id.bottomDividerLine)
  }
}
