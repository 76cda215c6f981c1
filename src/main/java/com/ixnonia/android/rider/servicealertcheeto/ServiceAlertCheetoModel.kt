/*
 * Shares one stream of the selected stop's alerts between two uses. Mapped, it feeds the rendered
 * view model. Read on each tap, it gives the list to open.
 */
package com.ixnonia.android.rider.servicealertcheeto

import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.data.ServiceAnnouncement.FixedRouteServiceAlert
import com.ixnonia.android.rider.sources.RouteAlertsSource
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ServiceAlertCheetoModel @Inject constructor(
    selectedRouteStopServiceAlertsSource: RouteAlertsSource,
    stringFormatUtils: LocalizedFormatter,
    colorUtils: ColorResolver
) : BaseModel() {

    private val alerts = selectedRouteStopServiceAlertsSource.alertsForStop

    val viewModel = alerts
        .map(AlertsToViewModelMapper(stringFormatUtils, colorUtils))

    /**
     * withLatestFrom drops taps that come before the first alert list. Each later tap emits the
     * newest list, even an empty one.
     */
    fun alertsOnTap(tap: Observable<Unit>): Observable<List<FixedRouteServiceAlert>> {
        return tap.withLatestFrom(alerts, TapAlertsCombiner)
    }
}
