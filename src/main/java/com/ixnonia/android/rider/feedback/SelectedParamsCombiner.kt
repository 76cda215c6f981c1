/*
 * Drops the Unit trigger and returns the params, so each Next tap under withLatestFrom yields the
 * latest FeedbackParams.
 */
package com.ixnonia.android.rider.feedback

import com.ixnonia.android.rider.util.FeedbackParams
import io.reactivex.rxjava3.functions.BiFunction

internal object SelectedParamsCombiner : BiFunction<Unit, FeedbackParams, FeedbackParams> {
    private fun selectParams(unit: Unit, params: FeedbackParams) = params
    override fun apply(unit: Unit, params: FeedbackParams) = selectParams(unit, params)
}
