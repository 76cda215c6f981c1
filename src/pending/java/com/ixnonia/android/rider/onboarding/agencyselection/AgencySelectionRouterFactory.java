/*
 * Builds an AgencySelectionRouter around the Activity its single provider returns, creating a new
 * router on every get().
 */
package com.ixnonia.android.rider.onboarding.agencyselection;

import android.app.Activity;

import javax.inject.Provider;

public final class AgencySelectionRouterFactory implements dagger.internal.Factory {
  private final Provider<Activity> activityProvider;

  public AgencySelectionRouterFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static AgencySelectionRouterFactory create(Provider<Activity> activityProvider) {
    return new AgencySelectionRouterFactory(activityProvider);
  }

  public static AgencySelectionRouter newInstance(Activity activity) {
    return new AgencySelectionRouter(activity);
  }

  @Override
  public AgencySelectionRouter get() {
    // The activity is read at call time, so the router is bound to whichever activity that
    // provider currently returns.
    return newInstance(activityProvider.get());
  }
}
