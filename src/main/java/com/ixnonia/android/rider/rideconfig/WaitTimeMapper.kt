/*
 * Maps an estimated wait-time response to the confirm state, asking the rider to confirm only for
 * long waits.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.api.ixnonia.response.EstimatedWaitTimeResponse
import io.reactivex.rxjava3.functions.Function

object WaitTimeMapper : Function<EstimatedWaitTimeResponse, RideConfirmState> {
    override fun apply(it: EstimatedWaitTimeResponse): RideConfirmState {
        // Seconds to whole minutes; waits of 30 minutes or more need confirmation
        val waitMinutes = it.estimatedWaitTime / 60
        // For example, 1800 seconds gives 30 and asks for confirmation, while 1799 seconds stays
        // Idle.
        return if (waitMinutes >= 30) {
            RideConfirmState.NeedsConfirmation(waitMinutes)
        } else {
            RideConfirmState.Idle()
        }
    }
}
