package com.ixnonia.android.rider.announcements

import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetail
import com.ixnonia.android.rider.room.entities.Announcement
import com.ixnonia.android.rider.util.LocalizedFormatter
import java.text.NumberFormat
import javax.inject.Inject
import kotlin.math.min

@FeatureScope
class AnnouncementsBuilder @Inject constructor(
    val stringFormatUtils: LocalizedFormatter
) {
    /**
     * Returns one header per agency, ordered by agency name in natural String order, each followed
     * by that agency's announcements, newest first. For example, agency B with two items and
     * agency A with one gives [A header, A item, B header, B newer, B older]. Empty input gives an
     * empty list.
     */
    fun buildListItems(
        announcements: List<Announcement>
    ): List<AnnouncementListItem> {

        val announcementsSortedStartAtDesc = announcements.sortedWith(StartAtComparator())

        // groupByTo keeps the order of its input, so each agency's list stays sorted newest first.
        val agencyNameToAnnouncementsMap: Map<String, MutableList<Announcement>> =
            announcementsSortedStartAtDesc
                .groupByTo(mutableMapOf(), keySelector = { it.agencyLongName })

        val agencyNameToAnnouncementsSortedAlphabeticalMap =
            agencyNameToAnnouncementsMap.toSortedMap()

        return agencyNameToAnnouncementsSortedAlphabeticalMap
            .flatMap { (agencyName, announcementsForAgency) ->

                val announcementHeaderItem = AnnouncementListItem.AgencyHeaderItem(agencyName)

                val announcementItems = announcementsForAgency.map {
                    val announcementId: String = it.uuid

                    val postedDateText: String =
                        stringFormatUtils.formatLongDate(it.startAt).let { date ->
                            stringFormatUtils.getFormattedString(R.string.message_posted_date, date)
                        }

                    val headlineText: String = it.header
                    val isUrgent: Boolean = it.urgent
                    val isRead: Boolean = it.isRead

                    AnnouncementListItem.AnnouncementItem(
                        announcementId = announcementId,
                        headlineText = headlineText,
                        postedDateText = postedDateText,
                        isUrgent = isUrgent,
                        isRead = isRead
                    )
                }

                listOf<AnnouncementListItem>(announcementHeaderItem) + announcementItems
            }
    }

    fun hasNoAnnouncements(announcements: List<Announcement>): Boolean {
        return announcements.isEmpty()
    }

    fun findAnnouncementDetail(
        announcementId: String,
        announcements: List<Announcement>
    ): AnnouncementDetail {

        // Throws IllegalArgumentException when no announcement has this id. If several share the
        // id, the first one wins.
        val announcements = announcements.find { it.uuid == announcementId }
            ?: throw IllegalArgumentException("Announcement with id $announcementId does not exist")

        val agencyAndPostedDateText =
            stringFormatUtils.formatLongDate(announcements.startAt).let { date ->
                stringFormatUtils.getFormattedString(
                    R.string.message_agency_and_date,
                    announcements.agencyLongName,
                    date
                )
            }

        return AnnouncementDetail(
            announcementId = announcements.uuid,
            title = announcements.header,
            formattedPostedBy = agencyAndPostedDateText,
            isUrgent = announcements.urgent,
            description = announcements.description,
        )
    }

    /**
     * Counts unread announcements, capped at 9999. For example, 12345 unread gives "9,999+" in an
     * English locale, and 0 unread gives the no-active string.
     */
    fun getUnreadCountText(announcements: List<Announcement>): String {

        val unreadMessageCountRaw = announcements.count { !it.isRead }

        val unreadMessageCountText = buildString {
            val maxValue = 9999
            val suffix = '+'

            val clampedValue = min(unreadMessageCountRaw, maxValue)

            // Grouping separators follow the default locale.
            append(NumberFormat.getIntegerInstance().format(clampedValue))

            // The '+' marks that the real count was cut to the cap.
            if (unreadMessageCountRaw > maxValue) append(suffix)
        }

        return if (unreadMessageCountRaw > 0) {
            stringFormatUtils.getFormattedString(R.string.announcements_active, unreadMessageCountText)
        } else {
            stringFormatUtils.getResourceString(R.string.announcements_count_no_active)
        }
    }

    /**
     * The arguments are swapped so larger startAt values sort first, which gives descending order.
     */
    private class StartAtComparator: Comparator<Announcement> {
        override fun compare(o1: Announcement, o2: Announcement): Int =
            compareValues(o2.startAt, o1.startAt)
    }
}
