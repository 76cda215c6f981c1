/*
 * Retrofit callback for a call with no response body; both success and failure are ignored, so
 * nothing reacts to the outcome.
 */
package com.ixnonia.android.rider.rideconfig

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushSettingsCallback : Callback<Unit> {

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        // no-op
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        // no-op
    }
}
