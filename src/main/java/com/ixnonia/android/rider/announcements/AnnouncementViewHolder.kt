/*
 * Holds one announcement row's views, looked up once when the holder is created, with setters for
 * the headline, the posted date and the visibility of each icon.
 */
package com.ixnonia.android.rider.announcements

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R

class AnnouncementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  private val leadingIcon: ImageView = itemView.findViewById(R.id.leading_icon)
  private val headlineView: TextView = itemView.findViewById(R.id.headline)
  private val postedDateView: TextView = itemView.findViewById(R.id.posted_date)
  private val trailingIcon: ImageView = itemView.findViewById(R.id.trailing_icon)

  fun setHeadline(headlineText: String) {
    headlineView.text = headlineText
  }

  fun setPostedDate(postedDateText: String) {
    postedDateView.text = postedDateText
  }

  /**
   * isInvisible keeps the trailing icon's space when hidden, so the row layout does not shift.
   */
  fun setTrailingIconInvisible(isInvisible: Boolean) {
    trailingIcon.isInvisible = isInvisible
  }

  /**
   * Setting this to false uses GONE, so the leading icon's space collapses.
   */
  fun setLeadingIconVisible(isVisible: Boolean) {
    leadingIcon.isVisible = isVisible
  }
}
