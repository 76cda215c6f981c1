package com.ixnonia.android.rider.feedback

import com.ixnonia.android.rider.util.InstabugUtils
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Drops the tap's Unit, so each tap carries the selection that is current at that moment.
 */
internal object SelectedParamsCombiner : BiFunction<Unit, InstabugUtils.FeedbackParams, InstabugUtils.FeedbackParams> {
    private fun selectParams(unit: Unit, params: InstabugUtils.FeedbackParams) = params
    override fun apply(unit: Unit, params: InstabugUtils.FeedbackParams) = selectParams(unit, params)
}
