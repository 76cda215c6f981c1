/*
 * Outcome of a map tap; its one case carries ride configuration launch info.
 */
package com.ixnonia.android.rider.dashboard.ondemand

import com.ixnonia.android.rider.rideconfig.RideConfigLaunchInfo

sealed class OnDemandMapTapState {

    data class OnDemandServiceMapTapInfo(var rideConfigLaunchInfo: RideConfigLaunchInfo) : OnDemandMapTapState()
}
