/*
 * Casts its single argument to state.StateSnapshot, passes it to
 * OnboardingView.onBackPressedHandler and returns that result. An argument of any other type fails
 * the cast.
 */
package com.ixnonia.android.rider.onboarding;

import kotlin.jvm.functions.Function1;

public final class ViewModelMapper implements Function1 {
  @Override
  public final Object invoke(Object p0) {
    return OnboardingView.onBackPressedHandler((state.StateSnapshot)p0);
  }
}
