/*
 * Works like LatestStateCombiner: it discards the Unit argument and returns the OnboardingState as
 * given.
 */
package com.ixnonia.android.rider.onboarding

import io.reactivex.rxjava3.functions.BiFunction

internal object StateSkipCombiner : BiFunction<Unit, OnboardingState, OnboardingState> {
    private fun keepState(unit: Unit, state: OnboardingState) = state
    override fun apply(unit: Unit, state: OnboardingState) = keepState(unit, state)
}
