/*
 * Models and builds the rows of an agency preferences list: a header, one row per agency and a
 * no-results message, each a case of a sealed item class that writes its own text into its holder.
 * The companion object inflates the matching holder for each case and shares one DiffUtil callback
 * with the adapter. Row holders get the adapter's tap subject, so clicks travel from the inflated
 * row back to the adapter. Each item's bind must receive the holder type its factory builds,
 * because it casts without checking.
 */
package com.ixnonia.android.rider.agencypreferences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.agencypreferences.AgencyPreferenceRow.AgencyPreferenceItem.AgencyPreferencesHeader
import com.ixnonia.android.rider.agencypreferences.AgencyPreferenceRow.AgencyPreferenceItem.AgencyRowItem
import com.ixnonia.android.rider.agencypreferences.AgencyPreferenceRow.AgencyPreferenceItem.NoResults
import com.ixnonia.android.rider.sources.AgencySource.AgencyPreference
import io.reactivex.rxjava3.subjects.PublishSubject

class AgencyPreferenceRow {

  companion object {

    private val diffCallback = object : DiffUtil.ItemCallback<AgencyPreferenceItem>() {
      // Items are matched by identity, not content: headers by title, agency rows by agency name
      // and no-results rows by text, so two agencies with the same name count as one item, and
      // items of different cases never match.
      override fun areItemsTheSame(oldItem: AgencyPreferenceItem, newItem: AgencyPreferenceItem) =
        when (oldItem) {
          is AgencyPreferencesHeader -> newItem is AgencyPreferencesHeader && oldItem.headerTitle == newItem.headerTitle
          is AgencyRowItem -> newItem is AgencyRowItem && oldItem.agencyPreference.agency.name == newItem.agencyPreference.agency.name
          is NoResults -> newItem is NoResults && oldItem.noResultsText == newItem.noResultsText
        }

      // Data class equality compares every constructor property, so a row whose title or summary
      // text changes is rebound, even when its agency name still matches.
      override fun areContentsTheSame(oldItem: AgencyPreferenceItem, newItem: AgencyPreferenceItem): Boolean {
        return oldItem == newItem
      }
    }

    fun createHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.agency_preferences_header, parent, false)
      return HeaderViewHolder(view)
    }

    /**
     * The tap subject is handed to the holder, which pushes its adapter position into it on each
     * click.
     */
    fun createAgencyRowViewHolder(
      parent: ViewGroup,
      tapSubject: PublishSubject<Int>,
    ): AgencyRowViewHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.agency_preferences_row, parent, false)
      return AgencyRowViewHolder(view, parent, tapSubject)
    }

    fun createNoResultsViewHolder(parent: ViewGroup): AgencyViewHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.agency_preferences_no_agencies, parent, false)
      return AgencyViewHolder(view)
    }

    fun getDiffCallback(): DiffUtil.ItemCallback<AgencyPreferenceItem> {
      return diffCallback
    }
  }

  sealed class AgencyPreferenceItem {

    data class AgencyPreferencesHeader(
      val headerTitle: String,
      val headerSubtitle: String,
    ) : AgencyPreferenceItem() {
      fun bind(viewHolder: RecyclerView.ViewHolder) {
        // The cast throws a ClassCastException if a different holder type is passed in, so the
        // adapter must pair each item with the holder type created for its view type.
        val headerViewHolder = viewHolder as HeaderViewHolder
        headerViewHolder.titleView.text = headerTitle
        headerViewHolder.subtitleView.text = headerSubtitle
      }
    }

    data class AgencyRowItem(
      val agencyPreference: AgencyPreference,
      val agencyTitle: String,
      val preferences: String,
    ) : AgencyPreferenceItem() {
      fun bind(viewHolder: RecyclerView.ViewHolder) {
        val agencyRowViewHolder = viewHolder as AgencyRowViewHolder
        agencyRowViewHolder.titleView.text = agencyTitle
        agencyRowViewHolder.preferencesView.text = preferences
      }
    }

    data class NoResults(val noResultsText: String) : AgencyPreferenceItem() {
      fun bind(viewHolder: RecyclerView.ViewHolder) {
        val noResultsViewHolder = viewHolder as AgencyViewHolder
        noResultsViewHolder.titleView.text = noResultsText
      }
    }
  }
}
