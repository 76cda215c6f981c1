/*
 * RxJava function that turns a booked on-demand ride into a successful ride-config state that
 * carries the launch info for ride details.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.ridedetail.RideDetailLaunchInfo
import io.reactivex.rxjava3.functions.Function

object RideDetailStateMapper : Function<OnDemandRide, RideConfigState> {
    override fun apply(ride: OnDemandRide): RideConfigState {
        // Only the ride id and the agency name are copied over.
        return RideConfigState.Success(
            RideDetailLaunchInfo(
                rideId = ride.rideId,
                agencyName = ride.agency
            )
        )
    }
}
