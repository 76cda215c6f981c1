package com.ixnonia.android.rider.card.alerts

import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import javax.inject.Inject

/**
 * Text and color of the alerts card for a number of unread announcements.
 */
@FeatureScope
class AlertsTextFormatter @Inject constructor(
    private val stringFormatUtils: LocalizedFormatter,
    private val colorUtils: ColorResolver
) {

    fun getText(unreadCount: Int): String =
        if (unreadCount == 0) stringFormatUtils.getResourceString(R.string.me_alerts_card_none)
        else stringFormatUtils.formatPlural(R.plurals.me_alerts_card_unread, unreadCount)

    /**
     * Unread announcements stand out in the accent color.
     */
    fun getTextColor(unreadCount: Int): Int =
        if (unreadCount == 0) colorUtils.getColor(R.color.systemColorTertiary) else colorUtils.getAccentColor()
}
