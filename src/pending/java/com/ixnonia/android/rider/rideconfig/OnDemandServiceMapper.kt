/*
 * Wraps a fetched on-demand service, unchanged, in a Success result for the service state stream.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import io.reactivex.rxjava3.functions.Function

object OnDemandServiceMapper : Function<OnDemandService, OnDemandServiceResult> {
    override fun apply(service: OnDemandService): OnDemandServiceResult {
        return OnDemandServiceResult.Success(service)
    }
}
