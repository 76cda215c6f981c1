/*
 * Ignores the tap value and returns the alert list as it is, so each tap yields the current
 * alerts.
 */
package com.ixnonia.android.rider.servicealertcheeto

import com.ixnonia.android.rider.data.ServiceAnnouncement.FixedRouteServiceAlert
import io.reactivex.rxjava3.functions.BiFunction

object TapAlertsCombiner : BiFunction<Unit, List<FixedRouteServiceAlert>, List<FixedRouteServiceAlert>> {
    override fun apply(
        unit: Unit,
        alerts: List<FixedRouteServiceAlert>
    ): List<FixedRouteServiceAlert> {
        return alerts
    }

}
