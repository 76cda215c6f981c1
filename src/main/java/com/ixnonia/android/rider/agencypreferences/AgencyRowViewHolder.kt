/*
 * Holds one agency row's title and summary views and sends the row's adapter position into a
 * shared subject each time the row is tapped. Positions are read when the click happens, not when
 * the holder is created.
 */
package com.ixnonia.android.rider.agencypreferences

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.detaches
import com.ixnonia.android.rider.R
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

class AgencyRowViewHolder @Inject constructor(
  itemView: View,
  parent: ViewGroup,
  tapSubject: PublishSubject<Int>,
) : RecyclerView.ViewHolder(itemView) {

  val titleView: TextView = itemView.findViewById(R.id.agency_preferences_agency_name)
  val preferencesView: TextView = itemView.findViewById(R.id.agency_preferences_summary)

  /**
   * The click subscription is set up once per holder and stops when the parent view detaches.
   * Clicks on a holder with no adapter position are dropped, so they never reach the position
   * lookup.
   */
  init {
    itemView.clicks()
      .takeUntil(parent.detaches())
      .map { bindingAdapterPosition }
      .filter { it.isValidPosition() }
      .subscribe(tapSubject)
  }
}

// -1 means the holder is not bound to an adapter position
private fun Int.isValidPosition(): Boolean = this != -1
