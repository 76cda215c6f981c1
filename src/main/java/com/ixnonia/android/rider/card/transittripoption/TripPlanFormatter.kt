/*
 * Turns a TripPlan into the strings and per-leg view models of a transit trip option card. It uses
 * the localized formatter for resources, the trip time calculator for departure and arrival, the
 * time helper for minutes and the color resolver for route colors. The visual and spoken outputs
 * share these helpers: talkback variants swap in longer strings, and buildAccessibilityDescription
 * combines five formatted parts.
 */
package com.ixnonia.android.rider.card.transittripoption

import android.view.View
import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.Leg
import com.ixnonia.android.rider.api.ixnonia.response.Mode
import com.ixnonia.android.rider.api.ixnonia.response.TransitLegDetails
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import com.ixnonia.android.rider.tripplanner.tripoptions.TripLegViewModel
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.TimeHelper
import com.ixnonia.android.rider.util.TripTimeCalculator
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.max

@FeatureScope
class TripPlanFormatter @Inject constructor(
    private val stringFormatUtils: LocalizedFormatter,
    private val tripPlanTimeUtils: TripTimeCalculator,
    private val timeUtil: TimeHelper,
    private val colorUtils: ColorResolver
) {

    /**
     * A plan counts as walking-only when every leg is walking. This also holds for an empty leg
     * list, since zero matches zero. Such plans get the no-fare text even if a transit fare is
     * set, because this check comes first. Otherwise a known fare is formatted as money, and a
     * missing one gets the unknown text; allowTalkback picks the spoken wording.
     */
    fun formatFare(plan: TripPlan, allowTalkback: Boolean = false): String {
        val walkingOnly = plan.legs.count { it.mode == Mode.WALKING} == plan.legs.size

        return if (walkingOnly) {
            if (allowTalkback) {
                stringFormatUtils.getResourceString(R.string.no_bus_fare_talkback)
            } else {
                stringFormatUtils.getResourceString(R.string.no_bus_fare)
            }
        } else if (plan.transitFare != null){
            stringFormatUtils.formatMonetaryValue(plan.transitFare)
        } else if (allowTalkback){
            stringFormatUtils.getResourceString(R.string.fare_unknown_talkback)
        } else {
            stringFormatUtils.getResourceString(R.string.fare_unknown)
        }
    }

    /**
     * Unlike the per-leg durations, no one-minute floor is applied here, so whatever toMinutes
     * returns is shown as is.
     */
    fun formatDuration(plan: TripPlan): String {
        val minutes = timeUtil.toMinutes(plan.duration.toFloat())
        return stringFormatUtils.getFormattedString(R.string.duration_with_postfix, minutes)
    }

    fun formatArrivalTime(plan: TripPlan): String {
        val arrivalTime = tripPlanTimeUtils.arrivalTime(plan)
        return stringFormatUtils.formatCalendarWithResource(arrivalTime, R.string.trip_plan_time)
    }

    fun formatDateLabel(plan: TripPlan): String {
        return formatRelativeDate(plan, allowTalkback = false)
    }

    /**
     * Compares both the day of year and the year with the device's current date, so the same
     * calendar day in another year is not treated as today. A same-day departure shows the time of
     * day. Any other day shows a long date if allowTalkback is set, or else a short date. The
     * result is always wrapped in on_date.
     */
    private fun formatRelativeDate(
        plan: TripPlan,
        allowTalkback: Boolean
    ): String {
        val now = Calendar.getInstance()
        val departureTime = tripPlanTimeUtils.departureTime(plan)

        val dayLabel = when {
            now[Calendar.DAY_OF_YEAR] == departureTime[Calendar.DAY_OF_YEAR] && now[Calendar.YEAR] == departureTime[Calendar.YEAR] -> {
                stringFormatUtils.formatCalendarWithResource(departureTime, R.string.trip_plan_time)
            }
            allowTalkback -> stringFormatUtils.formatDateLabel(departureTime.time)
            else -> stringFormatUtils.formatDateShort(departureTime.time)
        }

        return stringFormatUtils.getFormattedString(R.string.on_date, dayLabel)
    }

    /**
     * Builds one view model per displayed leg, in order, and an empty leg list yields an empty
     * list. A single leg is both first and last, so it gets both the index-0 visibility and the
     * chevron.
     */
    fun buildOptions(plan: TripPlan): List<TripLegViewModel> {
        val displayedLegs = plan.getDisplayedLegs()

        return displayedLegs.mapIndexed { index, leg ->
            val details = leg.transitDetails

            val labelVisibility = if (index == 0) View.VISIBLE else View.GONE

            val iconRes = leg.mode.icon

            val labelVisible: Int
            val foregroundColor: Int
            val backgroundColor: Int
            val routeText: String

            // Only transit legs with details get a route label. Walking legs, and transit legs
            // without details, take the else branch with zero colors and empty text.
            if (leg.mode == Mode.TRANSIT && details != null) {
                labelVisible = View.VISIBLE
                routeText = formatRouteName(details)

                val route = details.route
                val routeColor = route.color
                val routeTextColor = route.textColor

                // With no route color, theme defaults are used. With a route color but no text
                // color, the foreground comes from that color's group. With both, each is parsed
                // separately.
                if (routeColor == null) {
                    foregroundColor = colorUtils.getColor(R.color.textColorSecondary)
                    backgroundColor = colorUtils.getColor(R.color.colorDefaultRoute)
                } else if (routeTextColor == null) {
                    backgroundColor = colorUtils.parseColorOrDefault(routeColor)
                    foregroundColor = colorUtils.getColorGroup(backgroundColor).primary
                } else {
                    backgroundColor = colorUtils.parseColorOrDefault(routeColor)
                    foregroundColor = colorUtils.parseColorOrDefault(routeTextColor)
                }
            } else {
                labelVisible = View.GONE
                foregroundColor = 0
                backgroundColor = 0
                routeText = ""
            }

            // Clamped to at least one minute, so a leg that toMinutes turns into 0 shows as 1.
            val minutes = max(timeUtil.toMinutes(leg.duration.toFloat()), 1)
            val durationText = stringFormatUtils.getFormattedString(R.string.duration_with_prefix, minutes)

            // The chevron is only shown after the last leg shown.
            val chevronVisibility = if (index == displayedLegs.size - 1) View.VISIBLE else View.GONE

            TripLegViewModel(
                labelVisibility,
                iconRes,
                labelVisible,
                routeText,
                foregroundColor,
                backgroundColor,
                durationText,
                chevronVisibility
            )
        }
    }

    /**
     * The arguments fill the talkback_trip_plan placeholders in order, so reordering them changes
     * which value lands where. formatLeg throws for legs that are neither walking nor transit with
     * details, so this can fail for plans that buildOptions still renders.
     */
    fun buildAccessibilityDescription(plan: TripPlan): String {
        val arrivalTime = formatArrivalTime(plan)
        val fareDescription = formatFare(plan, allowTalkback = true)
        val relativeDate = formatRelativeDate(plan, allowTalkback = true)
        val legDescriptions = formatLegs(plan)
        val duration = formatDuration(plan)
        return stringFormatUtils.getFormattedString(
            R.string.talkback_trip_plan,
            arrivalTime,
            fareDescription,
            relativeDate,
            legDescriptions,
            duration
        )
    }

    /**
     * Joins the spoken leg texts with the dot resource padded by spaces. With no displayed legs it
     * returns an empty string instead of wrapping nothing in talkback_trip_plan_legs.
     */
    private fun formatLegs(plan: TripPlan): String {
        val divider = " ${stringFormatUtils.getResourceString(R.string.dot)} "
        val legString = plan.getDisplayedLegs().joinToString(divider) { formatLeg(it) }

        return if (legString.isEmpty()) {
            ""
        } else {
            stringFormatUtils.getFormattedString(R.string.talkback_trip_plan_legs, legString)
        }
    }

    /**
     * Prefers the short name, then the full name, then the agency name.
     */
    private fun formatRouteName(details: TransitLegDetails): String {
        val route = details.route

        return route.shortName ?: route.name ?: route.agency.name
    }

    /**
     * Uses the same one-minute floor as buildOptions, and a plural resource so the spoken unit
     * agrees with the count.
     */
    private fun formatLeg(leg: Leg): CharSequence {
        val minutes = max(timeUtil.toMinutes(leg.duration.toFloat()), 1)
        val durationText = stringFormatUtils.formatPlural(R.plurals.minutes_adverb, minutes)

        val details = leg.transitDetails
        return when {
            leg.mode == Mode.WALKING -> {
                stringFormatUtils.getFormattedString(R.string.talkback_walk_leg, durationText)
            }
            leg.mode == Mode.TRANSIT && details != null -> {
                val routeName = formatRouteName(details)
                val vehicle = details.route.vehicle.name
                stringFormatUtils.getFormattedString(R.string.talkback_transit_leg, routeName, vehicle, durationText)
            }
            else -> {
                throw IllegalStateException("Unsupported mode for transit leg: ${leg.mode}")
            }
        }
    }

}
