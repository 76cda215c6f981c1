/*
 * Discards the Int argument and returns the Boolean flag exactly as given.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.BiFunction

internal object RouteSelectionLimitSelector : BiFunction<Int, Boolean, Boolean> {

    override fun apply(number: Int, enabled: Boolean) = enabled
}
