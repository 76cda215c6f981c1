/*
 * Wraps a fetched ride estimate, unchanged, in a Success state for the estimate-loading stream.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.api.ixnonia.response.RideEstimate
import com.ixnonia.android.rider.data.LoadRideEstimateState
import io.reactivex.rxjava3.functions.Function

object RideEstimateMapper : Function<RideEstimate, LoadRideEstimateState> {
    override fun apply(it: RideEstimate): LoadRideEstimateState {
        return LoadRideEstimateState.Success(it)
    }
}
