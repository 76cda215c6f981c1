/*
 * Turns an arrival time in epoch seconds and two flags into the visibility, text, label, gravity,
 * colors and spoken description for an arrival display. buildViewProperties computes whole minutes
 * until arrival. Predicted arrivals get their text from buildArrivalStrings, while scheduled-only
 * arrivals show a clock time with an AM/PM label. The content description is then chosen from the
 * same inputs.
 */
package com.ixnonia.android.rider.util

import android.view.Gravity
import android.view.View
import com.ixnonia.android.rider.R
import app.di.FeatureScope
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@FeatureScope
class ArrivalPredictionMapper @Inject constructor(
    private val colorUtils: ColorResolver,
    private val stringFormatUtils: LocalizedFormatter
) {

    data class ArrivalViewProperties(
        var visibility: Int = View.GONE,
        var animationVisibility: Int = View.INVISIBLE,
        var animationColor: Int = 0,
        var text: String = "",
        val labelText: String = "",
        var labelVisibility: Int = View.GONE,
        val labelGravity: Int = Gravity.CENTER_HORIZONTAL,
        var textColor: Int = 0,
        var contentDescription: String = ""
    )

    data class ArrivalPredictionStringProperties(
        var text: String,
        var labelText: String,
        var value: Int,
        var labelVisibility: Int
    )

    private fun buildArrivalStrings(
        arrivalMinutes: Long,
        forceArrivalText: Boolean
    ): ArrivalPredictionStringProperties {
        val minutes = arrivalMinutes
        /**
         * Only a forced call under one minute yields the now text. Example: 0 minutes forced gives
         * now with the label hidden, while 0 minutes unforced gives 0 with the minutes label
         * shown.
         */
        val isMinutesOrNow = !forceArrivalText || (minutes >= 1)

        if (!isMinutesOrNow) {
            return ArrivalPredictionStringProperties(
                stringFormatUtils.getResourceString(R.string.lib_arrival_time_now),
                "",
                minutes.toInt(),
                View.GONE
            )
        }
        return ArrivalPredictionStringProperties(
            minutes.toString(),
            stringFormatUtils.getResourceString(R.string.lib_arrival_time_minutes),
            minutes.toInt(),
            View.VISIBLE
        )
    }

    fun buildViewProperties(
        hasPrediction: Boolean,
        arrivalTime: Long,
        isFixedScheduleRoute: Boolean
    ): ArrivalViewProperties {
        val now = System.currentTimeMillis() / 1000
        val visibility = if (isFixedScheduleRoute || hasPrediction) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // INVISIBLE rather than GONE keeps the animation's space in the layout when there is no
        // prediction.
        val animationVisibility = if (hasPrediction) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        val animationColor = colorUtils.getColor(R.color.route_primary_accent)

        val arrivalTimeMinutes = arrivalTime - now
        // Past arrivals clamp to 0. The difference is in seconds and toMinutes truncates, so 119
        // seconds gives 1 minute and 59 seconds gives 0.
        val arrivalTimeMinutesForward = if (arrivalTimeMinutes > 0) arrivalTimeMinutes else 0
        val minutes = TimeUnit.SECONDS.toMinutes(arrivalTimeMinutesForward)

        var text = ""
        val arrivalStringProperties = if (hasPrediction) {
            buildArrivalStrings(minutes, isFixedScheduleRoute)
        } else {
            // This text shadows the outer var, so it only feeds the returned strings, not the
            // content description.
            val text = if (isFixedScheduleRoute) {
                stringFormatUtils.formatClockTime(arrivalTime)
            } else {
                ""
            }
            val amPmVisibility = if (isFixedScheduleRoute) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The AM/PM label is computed for every route but stays GONE unless the route is
            // scheduled. The value 0 goes unused, because the description in this branch never
            // reads it.
            ArrivalPredictionStringProperties(text, stringFormatUtils.formatAmPm(arrivalTime), 0, amPmVisibility)
        }

        val textColor = if (hasPrediction) {
            colorUtils.getColor(R.color.route_primary_accent)
        } else {
            colorUtils.getColor(R.color.gray_primary_text)
        }

        // Branch order matters: a scheduled route under a minute reads now even when it has a
        // prediction. Example: predicted, not scheduled, arriving in 150 seconds gives 2 minutes
        // and the plural string with count 2 and text 2. With neither flag set, the description
        // stays empty.
        if (isFixedScheduleRoute && minutes < 1) {
            text = stringFormatUtils.getResourceString(R.string.lib_arrival_time_now)
        } else if (hasPrediction) {
            text = stringFormatUtils.formatPluralArgs(
                R.plurals.lib_dashboard_arrival_time_pluralized,
                arrivalStringProperties.value,
                arrivalStringProperties.text
            )
        } else if (isFixedScheduleRoute) {
            text = stringFormatUtils.getFormattedString(
                R.string.lib_dashboard_arrival_schedule_time,
                arrivalStringProperties.text
            )
        }

        val gravity = if (!hasPrediction) Gravity.END else Gravity.CENTER_HORIZONTAL

        // Positional arguments follow the constructor order; the last one, text, becomes
        // contentDescription.
        return ArrivalViewProperties(
            visibility,
            animationVisibility,
            animationColor,
            arrivalStringProperties.text,
            arrivalStringProperties.labelText,
            arrivalStringProperties.labelVisibility,
            gravity,
            textColor,
            text
        )
    }
}
