package com.ixnonia.android.rider.api.civics

import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** Google's Civic Information API, the one call the routes tab makes of it. */
interface CivicsApi {

    @GET("voterinfo")
    fun getVoterInfo(@Query("address") address: String): Observable<VoterInfoResponse>
}
