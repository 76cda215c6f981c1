/*
 * Shows announcement list rows whose view type, view holder and binding come from
 * AnnouncementListItem. Taps on announcement rows are reported as their ids through clicks.
 */
package com.ixnonia.android.rider.announcements

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

class AnnouncementsAdapter @Inject constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Each assignment rebinds every row through notifyDataSetChanged, without diffing.
   */
  var items: List<AnnouncementListItem> = listOf()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  /**
   * A PublishSubject delivers taps only to subscribers present at that moment, so earlier taps are
   * lost.
   */
  private val clickSubject = PublishSubject.create<String>()

  val clicks: Observable<String> = clickSubject

  override fun getItemCount(): Int = items.count()

  override fun getItemViewType(position: Int): Int = items[position].viewType

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    val item = items[position]
    item.bindViewHolder(holder)
    // Only announcement rows get a click listener, and the cast relies on this viewType check.
    if (item.viewType == AnnouncementListItem.announcementViewType) {
      val announcement = item as AnnouncementListItem.AnnouncementItem
      holder.itemView.setOnClickListener { clickSubject.onNext(announcement.announcementId) }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder = AnnouncementListItem.createViewHolder(parent, viewType)
}
