package com.ixnonia.android.rider.announcements

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import viewholders.SectionHeaderViewHolder

/**
 * A row of the announcements list. Each item reports the view type that createViewHolder uses to
 * build the holder it binds to.
 */
sealed interface AnnouncementListItem {

    val viewType: Int
    /**
     * The holder must come from createViewHolder with this item's viewType. The casts below throw
     * ClassCastException otherwise.
     */
    fun bindViewHolder(holder: RecyclerView.ViewHolder)

    class AgencyHeaderItem(val agencyName: String) : AnnouncementListItem {
        override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
            (holder as SectionHeaderViewHolder).setTitle(agencyName)
        }

        override val viewType = AnnouncementListItem.agencyHeaderViewType
    }

    class AnnouncementItem(
        val announcementId: String,
        val headlineText: String,
        val postedDateText: String,
        val isUrgent: Boolean,
        val isRead: Boolean
    ) : AnnouncementListItem {
        override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
            with(holder as AnnouncementViewHolder) {
                setHeadline(headlineText)
                setPostedDate(postedDateText)
                setLeadingIconVisible(isUrgent)
                setTrailingIconInvisible(isRead)
            }
        }

        override val viewType = AnnouncementListItem.announcementViewType
    }

    companion object {
        /**
         * These values must stay distinct and match the branches in createViewHolder.
         */
        val announcementViewType = 0
        val agencyHeaderViewType = 1

        fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                announcementViewType -> AnnouncementViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.announcements_announcement_list_item, parent, false)
                )
                agencyHeaderViewType -> SectionHeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.h_agency_section_header, parent, false)
                )
                else -> error("unexpected viewType")
            }
        }
    }
}
