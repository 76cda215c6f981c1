/*
 * Zips a Unit signal with the current RoutesComparisonState into a Pair, keeping both values
 * unchanged for downstream use.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair
import kotlin.Unit

object PairWithLoadingState : BiFunction<Unit, RoutesComparisonState, Pair<Unit, RoutesComparisonState>> {
    override fun apply(t1: Unit, t2: RoutesComparisonState): Pair<Unit, RoutesComparisonState> = pair(t1, t2)
    fun pair(zip: Unit, loadingState: RoutesComparisonState) = Pair(zip, loadingState)
}
