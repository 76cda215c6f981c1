/*
 * Wraps a civics VoterInfoResponse in a SetVoterInfoResponse action; apply delegates to create so
 * the object can be passed directly to an RxJava map operator.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import io.reactivex.rxjava3.functions.Function

object VoterInfoMapper : Function<VoterInfoResponse, RouteDashboardViewModel.Action2.SetVoterInfoResponse> {
    override fun apply(t: VoterInfoResponse): RouteDashboardViewModel.Action2.SetVoterInfoResponse = create(t)
    fun create(voterInfo: VoterInfoResponse) = RouteDashboardViewModel.Action2.SetVoterInfoResponse(voterInfo)
}
