/*
 * Creates an OnboardingView bound to the activity its provider returns, with a new view on each
 * get call. The static newInstance builds one from an activity the caller already holds.
 */
package com.ixnonia.android.rider.onboarding;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingControllerFactory implements Factory<OnboardingView> {
  private final Provider<Activity> activityProvider;

  public OnboardingControllerFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public OnboardingView get() {
    return newInstance(activityProvider.get());
  }

  public static OnboardingControllerFactory create(Provider<Activity> activityProvider) {
    return new OnboardingControllerFactory(activityProvider);
  }

  public static OnboardingView newInstance(Activity activity) {
    return new OnboardingView(activity);
  }
}
