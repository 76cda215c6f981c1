/*
 * Binds one route search result row: the three text views are looked up once when the holder is
 * built, and the setters fill in the agency, the long name and the colored short-name pill. Tap
 * handling goes to BaseSearchViewHolder through tapSubject.
 */
package com.ixnonia.android.rider.searchadapter

import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseSearchViewHolder

import io.reactivex.rxjava3.subjects.PublishSubject

internal class RouteSearchViewHolder(
  inflatedView: View,
  parent: ViewGroup,
  tapSubject: PublishSubject<Int>
) : BaseSearchViewHolder(
  inflatedView, parent, tapSubject
) {

  private val shortNameView: TextView = itemView.findViewById(R.id.routeShortName)
  private val longNameView: TextView = itemView.findViewById(R.id.routeLongName)
  private val agencyNameView: TextView = itemView.findViewById(R.id.routeAgency)

  fun setAgencyName(agencyName: String) {
    agencyNameView.text = agencyName
  }

  fun setLongName(longNameText: CharSequence) {
    longNameView.text = longNameText
  }

  /**
   * mutate() gives this row its own drawable state, so tinting its pill does not recolor other
   * rows that share the same background resource. The cast requires the background to be a
   * LayerDrawable with a route_name_pill_body layer, or it throws.
   */
  fun setShortName(shortNameText: CharSequence, textColor: Int, tintColor: Int) {
    shortNameView.text = shortNameText
    shortNameView.setTextColor(textColor)
    (shortNameView.background.mutate() as LayerDrawable)
      .findDrawableByLayerId(R.id.route_name_pill_body)
      .setTint(tintColor)
  }
}
