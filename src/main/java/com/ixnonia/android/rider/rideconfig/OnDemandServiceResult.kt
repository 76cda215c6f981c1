/*
 * Represents fetching an on-demand service: loading or succeeded, with no failure case; any two
 * Loading instances are equal and hash alike.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService

sealed class OnDemandServiceResult {
    class Loading : OnDemandServiceResult() {
        override fun equals(other: Any?): Boolean = other is Loading

        override fun hashCode(): Int = Loading::class.java.hashCode()
    }

    data class Success(
        val service: OnDemandService,
    ) : OnDemandServiceResult()
}
