/*
 * Wraps a fetched address array in a Success result as a list view that keeps any null entries.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import io.reactivex.rxjava3.functions.Function

object AddressListMapper : Function<Array<AgencyAddress?>, AddressesResult> {
    override fun apply(addresses: Array<AgencyAddress?>): AddressesResult {
        return AddressesResult.Success(addresses.asList())
    }
}
