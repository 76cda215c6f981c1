package com.ixnonia.android.rider.onboarding;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new OnboardingContent per get, built around the LocalizedFormatter the provider returns.
 */
public final class OnboardingStateFactory implements Factory<OnboardingContent> {
  private final Provider<LocalizedFormatter> contextProvider;

  public OnboardingStateFactory(Provider<LocalizedFormatter> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OnboardingContent get() {
    return newInstance(contextProvider.get());
  }

  public static OnboardingStateFactory create(Provider<LocalizedFormatter> contextProvider) {
    return new OnboardingStateFactory(contextProvider);
  }

  public static OnboardingContent newInstance(LocalizedFormatter context) {
    return new OnboardingContent(context);
  }
}
