/*
 * Builds the display model for one on-demand transit service card from an OnDemandDetails
 * response. Formatted texts, colors, visibilities and an accessibility description go into an
 * OnDemandCardContent, agency contact data goes into AgencyContactSheetParams, and live
 * announcements are kept separately. All of these are computed once, in the constructor, through
 * LocalizedFormatter and ColorResolver. mapToRideConfigRequest later turns each card tap into a
 * RideConfigLaunchInfo read from the stored content.
 */
package com.ixnonia.android.rider.card.ondemand

import android.text.TextUtils
import android.view.View
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.data.ColorGroup
import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.data.UrlAndColor
import com.ixnonia.android.rider.rideconfig.RideConfigLaunchInfo
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import io.reactivex.rxjava3.core.Observable

class OnDemandCard(
    details: OnDemandDetails,
    relevancyCriterion: Int,
    stringFormatUtils: LocalizedFormatter,
    colorUtils: ColorResolver
) : BaseModel() {

    /**
     * Keeps only live announcements and sets each one's color to the parsed service color. Because
     * apply changes the announcement objects themselves, the ones inside details carry the new
     * color too.
     */
    private val liveAnnouncements = details.service.announcements
        .filter { it.isLive }
        .map { incoming ->
            incoming.apply {
                color = colorUtils.parseColorOrDefault(details.service.color)
            }
        }

    /**
     * Must stay below liveAnnouncements. Kotlin runs property initializers in order, and
     * buildContent reads liveAnnouncements, so moving this line above it would let buildContent
     * see the field before it is assigned.
     */
    val content = buildContent(details, relevancyCriterion, stringFormatUtils, colorUtils)

    /**
     * Visibility uses TextUtils.isEmpty, so a null or an empty value both give GONE. A url of ""
     * still yields a non-null UrlAndColor, but its button stays hidden.
     */
    val sheetParams = AgencyContactSheet.AgencyContactSheetParams(
        title = stringFormatUtils.getFormattedString(R.string.text_visit_transit_agency, details.agency.longName),
        urlAndColor = details.agency.url?.let { url -> UrlAndColor(url, colorUtils.parseColorOrDefault(details.service.color)) },
        phone = details.agency.phone,
        email = details.agency.email,
        visitSiteVisibility = if (TextUtils.isEmpty(details.agency.url)) View.GONE else View.VISIBLE,
        phoneVisibility = if (TextUtils.isEmpty(details.agency.phone)) View.GONE else View.VISIBLE,
        emailVisibility = if (TextUtils.isEmpty(details.agency.email)) View.GONE else View.VISIBLE
    )

    /**
     * Null rather than an empty list when no announcement is live.
     */
    val announcements: List<ServiceAnnouncement>? =
        if (liveAnnouncements.isEmpty()) {
            null
        } else {
            liveAnnouncements
        }

    private fun buildContent(
        details: OnDemandDetails,
        relevancyCriterion: Int,
        stringFormatUtils: LocalizedFormatter,
        colorUtils: ColorResolver
    ): OnDemandCardContent {
        val name = details.service.name
        val longName = details.agency.longName
        val riderEligibility: String
        val riderEligibilityDescription: String
        // For a restricted service, one string serves as both the label and the spoken
        // description.
        if (details.service.shibbolethRestricted) {
            riderEligibility = stringFormatUtils.getResourceString(2132083884)
            riderEligibilityDescription = riderEligibility
        } else {
            riderEligibility = stringFormatUtils.getResourceString(2132083398)
            riderEligibilityDescription = stringFormatUtils.getResourceString(2132083399)
        }

        val fareRequired = details.service.fareRequired
        // There are three cases. A required fare at price 0.0 gives a fixed resource string, and a
        // required fare of, say, 2.5 gives formatCurrency(2.5). No fare gives "", which sets
        // fareVisibility to GONE and drops the fare from contentDescription.
        val fare: String = if (fareRequired && details.service.farePrice == 0.0f) {
            stringFormatUtils.getResourceString(2132082929)
        } else if (details.service.fareRequired) {
            stringFormatUtils.formatCurrency(details.service.farePrice)
        } else {
            ""
        }
        val fareVisibility = if (!TextUtils.isEmpty(fare)) View.VISIBLE else View.GONE

        val serviceTime: String =
            stringFormatUtils.formatRange(details.service.startTime, details.service.endTime)
        val serviceDays = OnDemandCardContent.ServiceDays(
            details.service.sunday,
            details.service.monday,
            details.service.tuesday,
            details.service.wednesday,
            details.service.thursday,
            details.service.friday,
            details.service.saturday
        )
        val wheelchairAccessible = details.service.wheelchairAccessible
        val accommodateBicycle = details.service.accommodateBicycle

        val serviceColor = colorUtils.parseColorOrDefault(details.service.color)
        val colorGroup = colorUtils.getColorGroup(serviceColor)
        val primary = colorGroup.primary
        val secondary = colorGroup.secondary
        val disabled = colorGroup.disabled

        val statusBackgroundColor: Int
        val statusTextColor: Int
        val statusDisabledColor: Int
        val status: String
        // When in service, the status background is the service color darkened with 0.9 for a DARK
        // group or 0.8 for a LIGHT one. The status text colors come from the color group of that
        // darkened color, so they follow the new background. When out of service, fixed colors are
        // used, and the status text depends on inAdvanceEnabled.
        if (details.service.inService) {
            val factor = when (colorGroup.type) {
                ColorGroup.ColorGroupType.DARK -> DARK_SHADE_FACTOR
                ColorGroup.ColorGroupType.LIGHT -> LIGHT_SHADE_FACTOR
            }
            statusBackgroundColor = colorUtils.darken(serviceColor, factor)
            val statusColorGroup = colorUtils.getColorGroup(statusBackgroundColor)
            statusTextColor = statusColorGroup.primary
            statusDisabledColor = statusColorGroup.disabled
            status = stringFormatUtils.getResourceString(2132082774)
        } else {
            statusBackgroundColor = colorUtils.getColor(2131099696)
            statusTextColor = colorUtils.getColor(2131100049)
            statusDisabledColor = colorUtils.getColor(2131100048)
            status = if (details.service.inAdvanceEnabled) {
                stringFormatUtils.getResourceString(2132082732)
            } else {
                stringFormatUtils.getResourceString(2132082778)
            }
        }

        val announcementsVisibility = if (!liveAnnouncements.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Day names are added in Sunday-to-Saturday order, and only for days the service runs.
        val dayNames = ArrayList<String>()
        if (details.service.sunday) {
            dayNames.add(stringFormatUtils.getResourceString(2132083850))
        }
        if (details.service.monday) {
            dayNames.add(stringFormatUtils.getResourceString(2132083117))
        }
        if (details.service.tuesday) {
            dayNames.add(stringFormatUtils.getResourceString(2132083882))
        }
        if (details.service.wednesday) {
            dayNames.add(stringFormatUtils.getResourceString(2132083906))
        }
        if (details.service.thursday) {
            dayNames.add(stringFormatUtils.getResourceString(2132083856))
        }
        if (details.service.friday) {
            dayNames.add(stringFormatUtils.getResourceString(2132082967))
        }
        if (details.service.saturday) {
            dayNames.add(stringFormatUtils.getResourceString(2132083424))
        }
        // More than two days: the last one is appended through its own format string
        val dayList = if (dayNames.size > 2) {
            // For Sunday, Monday, Wednesday and Friday, this gives the first three joined by ", ",
            // followed by Friday passed through format string 2132082821. No separator is added
            // between the two parts beyond what that format holds.
            dayNames.subList(0, dayNames.size - 1).joinToString() +
                stringFormatUtils.getFormattedString(2132082821, dayNames.last())
        } else {
            // Two days are joined with resource string 2132082747, one day stands alone, and no
            // days give "".
            dayNames.joinToString(stringFormatUtils.getResourceString(2132082747))
        }
        // Start and end times are formatted one by one with formatUtcTimeOfDay here, while
        // serviceTime above uses formatRange.
        val scheduleDescription = stringFormatUtils.getFormattedString(
            2132083467,
            stringFormatUtils.formatUtcTimeOfDay(details.service.startTime),
            stringFormatUtils.formatUtcTimeOfDay(details.service.endTime),
            dayList
        )

        // This gets text only when neither wheelchairs nor bicycles are accommodated. Otherwise it
        // is "", and the blank filter below drops it from contentDescription, where the specific
        // descriptions take its place. The relevancyCriterion int is also passed there as a string
        // resource id.
        val noAccommodations = if (!wheelchairAccessible && !accommodateBicycle) {
            stringFormatUtils.getResourceString(2132082721)
        } else {
            ""
        }
        val wheelchairDescription = if (wheelchairAccessible) stringFormatUtils.getResourceString(2132083907) else ""
        val bicycleDescription = if (accommodateBicycle) stringFormatUtils.getResourceString(2132082718) else ""

        // Non-blank parts joined into one accessibility description
        val contentDescription = sequenceOf(
            name,
            longName,
            fare,
            riderEligibilityDescription,
            noAccommodations,
            wheelchairDescription,
            bicycleDescription,
            scheduleDescription,
            stringFormatUtils.getResourceString(relevancyCriterion),
            status
        ).filter { !it.isNullOrBlank() }.joinToString()

        // Same formatted text as the sheet title built in sheetParams.
        val agencyLinkText: String =
            stringFormatUtils.getFormattedString(R.string.text_visit_transit_agency, details.agency.longName)
        // The title picks one of two strings by the same both-false test as noAccommodations.
        val accommodationsTitle: String = if (!wheelchairAccessible && !accommodateBicycle) {
            stringFormatUtils.getResourceString(2132082720)
        } else {
            stringFormatUtils.getResourceString(2132082719)
        }

        return OnDemandCardContent(
            details,
            name,
            longName,
            riderEligibility,
            fare,
            fareVisibility,
            serviceTime,
            serviceDays,
            wheelchairAccessible,
            accommodateBicycle,
            status,
            relevancyCriterion,
            contentDescription,
            agencyLinkText,
            serviceColor,
            statusBackgroundColor,
            primary,
            secondary,
            disabled,
            statusTextColor,
            statusDisabledColor,
            announcementsVisibility,
            accommodationsTitle
        )
    }

    /**
     * Each tap emits the agency's name (not longName) and the serviceId, both read from
     * content.details when the tap arrives.
     */
    fun mapToRideConfigRequest(tap: Observable<Unit>): Observable<RideConfigLaunchInfo> =
        tap.map {
            RideConfigLaunchInfo(content.details.agency.name, content.details.service.serviceId)
        }

    /**
     * Factors passed to colorUtils.darken for the in-service status background, chosen by the
     * service color group's type.
     */
    companion object {
        private const val DARK_SHADE_FACTOR = 0.9f
        private const val LIGHT_SHADE_FACTOR = 0.8f
    }
}
