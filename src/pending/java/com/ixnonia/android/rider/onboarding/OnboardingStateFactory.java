package com.ixnonia.android.rider.onboarding;

import com.ixnonia.android.rider.util.EventTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new OnboardingContent per get, built around the EventTracker the provider returns.
 */
public final class OnboardingStateFactory implements Factory<OnboardingContent> {
  private final Provider<EventTracker> contextProvider;

  public OnboardingStateFactory(Provider<EventTracker> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OnboardingContent get() {
    return newInstance(contextProvider.get());
  }

  public static OnboardingStateFactory create(Provider<EventTracker> contextProvider) {
    return new OnboardingStateFactory(contextProvider);
  }

  public static OnboardingContent newInstance(EventTracker context) {
    return new OnboardingContent(context);
  }
}
