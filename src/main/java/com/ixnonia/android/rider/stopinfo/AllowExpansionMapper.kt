/*
 * Wraps the allow-expansion Boolean in a SetAllowExpansion event, which the view model's reducer
 * copies into the state's isExpanded flag.
 */
package com.ixnonia.android.rider.stopinfo

import com.ixnonia.android.rider.stopinfo.StopInfoViewModel2.StopInfoEvent
import io.reactivex.rxjava3.functions.Function

internal object AllowExpansionMapper: Function<Boolean, StopInfoEvent.SetAllowExpansion> {
    override fun apply(allowExpansion: Boolean): StopInfoEvent.SetAllowExpansion {
        return StopInfoEvent.SetAllowExpansion(allowExpansion)
    }
}
