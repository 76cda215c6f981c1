/*
 * Whether on-demand service is available: NoService, whose instances all compare equal and share
 * one hash, or OnDemandService carrying region bounds and color.
 */
package com.ixnonia.android.rider.dashboard.ondemand

import com.ixnonia.android.rider.data.RegionBoundsAndColor

sealed class OnDemandServiceState {

    class NoService : OnDemandServiceState() {

        override fun equals(other: Any?): Boolean = other is NoService

        override fun hashCode(): Int = NoService::class.java.hashCode()
    }

    data class OnDemandService(
        var regionBoundsAndColor: RegionBoundsAndColor
    ) : OnDemandServiceState()
}
