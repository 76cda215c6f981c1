/*
 * Builds the one view model the alert view renders from a stop's fixed-route alerts. It sorts the
 * alerts, takes icon and colors from the first, and joins every header into the title.
 */
package com.ixnonia.android.rider.servicealertcheeto

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.data.ServiceAnnouncement.FixedRouteServiceAlert
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import io.reactivex.rxjava3.functions.Function

class AlertsToViewModelMapper(
    private val stringFormatUtils: LocalizedFormatter,
    private val colorUtils: ColorResolver
) : Function<List<FixedRouteServiceAlert>, ServiceAlertCheetoViewModel> {
    override fun apply(alerts: List<FixedRouteServiceAlert>): ServiceAlertCheetoViewModel {
        // An empty list returns the hidden default model before first() could throw.
        if (alerts.isEmpty()) return ServiceAlertCheetoViewModel()
        val sorted = alerts.sortedWith(::compareAlerts)
        val firstAlert = sorted.first()

        var iconId = firstAlert.cause.icon
        var countStr = ""
        // Example: three alerts give ic_alert and a plural count prefix, while one alert keeps its
        // cause icon with no prefix.
        if (sorted.size > 1) {
            iconId = R.drawable.ic_alert
            countStr = stringFormatUtils.formatPlural(R.plurals.numAlerts, sorted.size)
        }

        // Headers are joined in sorted order with the default ", " separator, and the count text
        // goes directly before them.
        val header = sorted.joinToString { header -> header.header }
        val title = countStr + header
        // The main color becomes backgroundColor and its group's primary becomes foregroundColor.
        val mainColor = colorUtils.getColor(firstAlert.priority.color)
        val bgColorGroup = colorUtils.getColorGroup(mainColor)

        return ServiceAlertCheetoViewModel(iconId, title, mainColor, bgColorGroup.primary)
    }

}

// Higher priority first; within the same priority, the latest start first.
private fun compareAlerts(alert: FixedRouteServiceAlert, other: FixedRouteServiceAlert): Int {
    if (alert.priority == other.priority) {
        return other.startAt.compareTo(alert.startAt)
    }
    return other.priority.compareTo(alert.priority)
}
