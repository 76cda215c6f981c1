/*
 * Wraps an android.location.Address in a SetMapCenterAddress action, either as an RxJava Function
 * via apply or directly through create.
 */
package com.ixnonia.android.rider.dashboard.routes

import android.location.Address
import io.reactivex.rxjava3.functions.Function

object AddressMapper : Function<Address, RouteDashboardViewModel.Action2.SetMapCenterAddress> {
    override fun apply(t: Address): RouteDashboardViewModel.Action2.SetMapCenterAddress = create(t)
    fun create(address: Address) = RouteDashboardViewModel.Action2.SetMapCenterAddress(address)
}
