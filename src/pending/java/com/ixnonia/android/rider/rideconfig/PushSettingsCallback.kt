package com.ixnonia.android.rider.rideconfig

/**
 * Both methods do nothing, so push-settings results and errors are dropped.
 */
class PushSettingsCallback : zc.f_2<Unit> {

    override fun b(call: zc.d_2<Unit>, response: zc.S_2<Unit>) {
        // no-op
    }

    override fun c(call: zc.d_2<Unit>, t: Throwable) {
        // no-op
    }
}
