/*
 * Wraps a loaded agency, unchanged, in a Success result for the agency state stream.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.data.Agency
import io.reactivex.rxjava3.functions.Function

object AgencyStateMapper : Function<Agency, AgencyResult> {
    override fun apply(it: Agency): AgencyResult {
        return AgencyResult.Success(it)
    }
}
