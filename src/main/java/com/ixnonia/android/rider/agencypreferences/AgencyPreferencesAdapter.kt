/*
 * Shows the list of agency preference items and turns taps on agency rows into a stream of the
 * tapped agency's preference. Each item's case picks a view type, the view type picks which holder
 * the row factory builds, and binding casts the item back to that same case. One tap subject is
 * shared by all agency row holders, which push their positions into it.
 */
package com.ixnonia.android.rider.agencypreferences

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.agencypreferences.AgencyPreferenceRow.AgencyPreferenceItem
import com.ixnonia.android.rider.agencypreferences.AgencyPreferenceRow.AgencyPreferenceItem.AgencyPreferencesHeader
import com.ixnonia.android.rider.agencypreferences.AgencyPreferenceRow.AgencyPreferenceItem.AgencyRowItem
import com.ixnonia.android.rider.agencypreferences.AgencyPreferenceRow.AgencyPreferenceItem.NoResults
import com.ixnonia.android.rider.sources.AgencySource.AgencyPreference
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@FeatureScope
class AgencyPreferencesAdapter @Inject constructor() :
  ListAdapter<AgencyPreferenceItem, RecyclerView.ViewHolder>(AgencyPreferenceRow.getDiffCallback()) {

  private val tapSubject = PublishSubject.create<Int>()

  /**
   * A tapped position is resolved against the current list when the tap arrives. The cast holds
   * because only agency row holders are given the tap subject.
   */
  val agencySelections: Observable<AgencyPreference> = tapSubject
    .map { (getItem(it) as AgencyRowItem).agencyPreference }

  /**
   * These numbers must match the ones in onCreateViewHolder. Otherwise an item gets a holder of
   * the wrong type, and binding then fails on its cast.
   */
  override fun getItemViewType(position: Int): Int = when (getItem(position)) {
    is AgencyPreferencesHeader -> 0
    is AgencyRowItem -> 1
    is NoResults -> 2
  }

  /**
   * The holder's type was chosen from the view type of the item at this position, so each item
   * cast here matches the holder it is bound to.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
    is HeaderViewHolder -> (getItem(position) as AgencyPreferencesHeader).bind(holder)
    is AgencyRowViewHolder -> (getItem(position) as AgencyRowItem).bind(holder)
    is AgencyViewHolder -> (getItem(position) as NoResults).bind(holder)
    else -> throw ClassCastException("Unknown ViewHolder $holder")
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
    0 -> AgencyPreferenceRow.createHeaderViewHolder(parent)
    1 -> AgencyPreferenceRow.createAgencyRowViewHolder(parent, tapSubject)
    2 -> AgencyPreferenceRow.createNoResultsViewHolder(parent)
    else -> throw ClassCastException("Unknown viewType $viewType")
  }
}
