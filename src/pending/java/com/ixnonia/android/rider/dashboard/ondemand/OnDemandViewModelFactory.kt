package com.ixnonia.android.rider.dashboard.ondemand

import o2.E_2

// One function object for two uses, chosen by kind: 0 maps a view state, anything else creates an E_2.
class OnDemandViewModelFactory(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            // Throws ClassCastException when value is not an OnDemandViewState.
            0 -> OnDemandMapView.applyViewState(value as OnDemandViewState)
            else -> E_2()
        }
}
