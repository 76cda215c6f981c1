/*
 * Has a single dependency: the LocalizedFormatter, read from its provider at each get call. The
 * factory itself keeps no formatter, only the provider.
 */
package com.ixnonia.android.rider.onboarding;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new OnboardingContent per get, built around the LocalizedFormatter the provider returns.
 */
public final class OnboardingStateFactory implements Factory<OnboardingContent> {
  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public OnboardingStateFactory(Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  @Override
  public OnboardingContent get() {
    return newInstance(localizedFormatterProvider.get());
  }

  public static OnboardingStateFactory create(Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new OnboardingStateFactory(localizedFormatterProvider);
  }

  /**
   * The parameter named context is the LocalizedFormatter, passed unchanged to the
   * OnboardingContent constructor.
   */
  public static OnboardingContent newInstance(LocalizedFormatter context) {
    return new OnboardingContent(context);
  }
}
