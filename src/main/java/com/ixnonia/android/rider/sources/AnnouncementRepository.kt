/*
 * Reduces the user's agency preferences to the agencies with alerts enabled, and for each new list
 * may start a background inbox fetch from HermesApi and returns the Room stream of stored
 * announcements for those agency names. The fetch only writes to the DAO, so fetched data reaches
 * subscribers through the database stream. lastFetchTimes persists across emissions and decides
 * whether a fetch runs at all.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.InboxResponse
import com.ixnonia.android.rider.data.Agency
import com.ixnonia.android.rider.room.dao.AnnouncementDao
import com.ixnonia.android.rider.room.entities.Announcement
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import hermes.HermesApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Fetches announcements for the agencies that have alerts enabled, at most once an hour for the
 * same set of agencies, and exposes the stored announcements for those agencies.
 */
@Singleton
class AnnouncementRepository @Inject constructor(
    agencyPreferencesSource: AgencySource,
    private val hermesApi: HermesApi,
    private val announcementsDao: AnnouncementDao,
    private val logger: AnalyticsEventLogger
) {

    /**
     * Keys use list equality, which depends on order, so the same agencies in another order get
     * their own entry and timer.
     */
    val lastFetchTimes: MutableMap<List<Agency>, Date> = mutableMapOf()

    val announcements: Observable<List<Announcement>>

    init {
        // distinctUntilChanged ignores preference changes that leave the enabled list the same,
        // and switchMap drops the previous database stream whenever the list changes.
        announcements = agencyPreferencesSource.agencyPreferences
            .map(EnabledAgencyMapper)
            .distinctUntilChanged()
            .switchMap { agencies ->
                if (agencies.isEmpty()) return@switchMap Observable.just(emptyList())

                val names = agencies.map { it.name }

                // The subscription is not kept, and any error from the request or the mapping ends
                // in an empty stream, so on failure nothing is written and stored rows stay as
                // they are.
                fun fetchAnnouncements() {
                    hermesApi.getInbox(agencies.joinToString(separator = ",") { it.name })
                        .map { mapResponsesToAnnouncements(it.data.announcements, agencies) }
                        .onErrorResumeNext { _: Throwable -> Observable.empty() }
                        .subscribe { result ->
                            val existingAnnouncements = announcementsDao.getAnnouncementsForAgencies(names)
                            if (result.isNotEmpty()) {
                                for (announcement in result) {
                                    // A fetched announcement with no stored match, ignoring read
                                    // state, logs the event once and ends the loop, so one fetch
                                    // logs at most one event.
                                    if (existingAnnouncements.firstOrNull { it.equalsIgnoringRead(announcement) } == null) {
                                        logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.NEW_UNREAD_ALERT)
                                        break
                                    }
                                }
                            }
                            // This runs for an empty result too, handing the DAO an empty list for
                            // these names.
                            announcementsDao.replaceForAgencies(names, result)
                        }
                }

                // A null entry means this exact list has not been fetched yet; otherwise a gap of
                // 3,600,000 ms or more refetches and 3,599,999 ms does not.
                when (lastFetchTimes[agencies]) {
                    null -> {
                        lastFetchTimes[agencies] = Date()
                        fetchAnnouncements()
                    }
                    else -> {
                        val lastFetchTime = lastFetchTimes[agencies]!!
                        val now = Date()
                        val diffMillis = now.time - lastFetchTime.time
                        if (diffMillis >= CACHE_DURATION_MS) {
                            lastFetchTimes[agencies] = Date()
                            fetchAnnouncements()
                        }
                    }
                }
                // This is returned for every non-empty list, even when no fetch ran, so stored
                // rows show at once and any later fetch result arrives through the same stream.
                announcementsDao.observeAnnouncements(names)
            }
    }

    /**
     * Responses whose agency name matches no enabled agency are skipped, and the matching agency
     * supplies the long name. Times arrive in seconds and are scaled to milliseconds, so 1700
     * becomes Date(1700000). Every row starts unread.
     */
    private fun mapResponsesToAnnouncements(
            responses: Array<InboxResponse.AnnouncementResponse>,
            enabledAgencies: List<Agency>) = mutableListOf<Announcement>().apply {
        for (announcement in responses) {
            val agency = enabledAgencies.firstOrNull { it.name == announcement.agencyName } ?: continue
            this.add(Announcement(
                    uuid = announcement.uuid,
                    agencyName = announcement.agencyName,
                    agencyLongName = agency.longName,
                    description = announcement.description,
                    header = announcement.header,
                    startAt = Date(announcement.startAt * 1000L),
                    endAt = Date(announcement.endAt * 1000L),
                    urgent = announcement.urgent,
                    isRead = false
            ))
        }
    }

    companion object {
        private const val CACHE_DURATION_MS = 3600 * 1000 // 1 hour
    }

    /**
     * Adapts the filter to Rx map, keeping the preferences' order.
     */
    private object EnabledAgencyMapper : Function<List<AgencySource.AgencyPreference>, List<Agency>> {
        fun enabledAgencies(agencyPreferencesList: List<AgencySource.AgencyPreference>) =
                agencyPreferencesList.filter { it.alertsEnabled } .map { it.agency }

        override fun apply(value: List<AgencySource.AgencyPreference>) =
            enabledAgencies(value)
    }
}
