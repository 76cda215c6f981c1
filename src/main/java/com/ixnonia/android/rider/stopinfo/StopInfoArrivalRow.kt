/*
 * Holds ready-made display values for one stop arrival row (texts, colors, visibility flags and
 * label gravity), so whatever draws the row can apply them without further logic.
 */
package com.ixnonia.android.rider.stopinfo

/**
 * As a data class, rows with equal fields compare equal and copy() can change single fields; four
 * of the six String fields are nullable, while headline and arrivalTimeLabelText are always set.
 */
data class StopInfoArrivalRow(
        val headline: String,
        val scheduledArrivalText: String?,
        val scheduledArrivalVisibility: Int,
        val shortNameBackgroundColor: Int,
        val shortNameFontColor: Int,
        val vehicleCapacityText: String?,
        val vehicleCapacityVisibility: Int,
        val arrivalTimeVisibility: Int,
        val arrivalAnimationVisibility: Int,
        val arrivalAnimationColor: Int,
        val arrivalTime: String?,
        val arrivalTimeColor: Int,
        val arrivalTimeLabelVisibility: Int,
        val arrivalTimeLabelText: String,
        val labelGravity: Int,
        val accessibilityContentDescription: String?
)
