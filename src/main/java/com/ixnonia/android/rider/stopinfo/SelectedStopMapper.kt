/*
 * Wraps the stop lookup result from StopDisplayMapper in a SetSelectedStop event, which the
 * reducer stores as stopLookupResult.
 */
package com.ixnonia.android.rider.stopinfo

import com.ixnonia.android.rider.stopinfo.StopInfoViewModel2.StopInfoEvent
import io.reactivex.rxjava3.functions.Function

internal object SelectedStopMapper: Function<StopLookupResult, StopInfoEvent.SetSelectedStop> {
    override fun apply(selectedStopIdAndName: StopLookupResult): StopInfoEvent.SetSelectedStop {
        return StopInfoEvent.SetSelectedStop(selectedStopIdAndName)
    }
}
