/*
 * Copies one RouteDetailRow onto a stop row's views through bind, which fills the name, the line
 * color, the badge, the times and the accessibility text in turn. The badge's click listener is
 * set once, at construction, and serves every row the holder is later bound to.
 */
package com.ixnonia.android.rider.routedetail

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A stop row of the route: the route's line with its stop dot, the stop name, the scheduled
 * times and the alert badge. A tap on the badge sends the row's position to tapSubject.
 */
class RouteDetailListViewHolder(
    view: View,
    parent: ViewGroup,
    tapSubject: PublishSubject<Int>
) : RecyclerView.ViewHolder(view) {

    private val stopName: TextView = view.findViewById(R.id.route_detail_stop_name)
    private val arrivalTimes: TextView = view.findViewById(R.id.route_detail_arrival_times)
    private val alertBadge: ImageView = view.findViewById(R.id.route_detail_alert_badge)
    private val line: View = view.findViewById(R.id.route_detail_line)

    init {
        // The position is read when the tap happens, so a recycled or moved holder reports the row
        // it shows now; RecyclerView gives NO_POSITION while the holder is not bound.
        alertBadge.setOnClickListener { tapSubject.onNext(bindingAdapterPosition) }
    }

    fun bind(row: RouteDetailRow) {
        stopName.text = row.stopName
        line.setBackgroundColor(row.routeColor)
        setAlertBadge(row)
        setArrivalTimes(row.arrivalTimes)
        itemView.contentDescription = row.contentDescription
    }

    fun setAlertBadge(row: RouteDetailRow) {
        alertBadge.visibility = row.alertVisibility
        // Icon and colors change only for a visible badge, so a hidden badge keeps the last row's
        // look. The background is mutated before recoloring so that drawables sharing its state
        // keep their color.
        if (row.alertVisibility == View.VISIBLE) {
            alertBadge.setImageResource(row.alertIcon)
            alertBadge.setColorFilter(row.alertForegroundColor)
            (alertBadge.background.mutate() as GradientDrawable).setColor(row.alertBackgroundColor)
        }
    }

    fun setArrivalTimes(times: List<String>) {
        // Times are joined by two spaces, so ["5 min", "12 min"] shows as "5 min  12 min"; an
        // empty list hides the view.
        arrivalTimes.text = times.joinToString("  ")
        arrivalTimes.visibility = if (times.isEmpty()) View.GONE else View.VISIBLE
    }
}
