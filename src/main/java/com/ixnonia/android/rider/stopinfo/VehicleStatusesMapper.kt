/*
 * Wraps a vehicle status list in a SetVehicleStatuses event; when expansion is off or no
 * repository exists, the view model feeds this mapper a single empty list.
 */
package com.ixnonia.android.rider.stopinfo

import com.ixnonia.android.rider.data.VehicleStatus
import com.ixnonia.android.rider.stopinfo.StopInfoViewModel2.StopInfoEvent
import io.reactivex.rxjava3.functions.Function

internal object VehicleStatusesMapper: Function<List<VehicleStatus>, StopInfoEvent.SetVehicleStatuses> {
    override fun apply(vehicleStatuses: List<VehicleStatus>): StopInfoEvent.SetVehicleStatuses {
        return StopInfoEvent.SetVehicleStatuses(vehicleStatuses)
    }
}
