/*
 * Supplies ActivityPermissionHelper instances for Dagger: get() asks the held provider for an
 * Activity and hands it to newInstance, which calls the constructor. create builds the factory
 * from a provider.
 */
package com.ixnonia.android.rider.util;

import android.app.Activity;

import javax.inject.Provider;

public final class ActivityOwnedFactory implements dagger.internal.Factory<ActivityPermissionHelper> {
  private final Provider<Activity> activityProvider;

  public ActivityOwnedFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityOwnedFactory create(Provider<Activity> activityProvider) {
    return new ActivityOwnedFactory(activityProvider);
  }

  public static ActivityPermissionHelper newInstance(Activity activity) {
    return new ActivityPermissionHelper(activity);
  }

  @Override
  public ActivityPermissionHelper get() {
    // Each call builds a new helper from whatever Activity the provider returns at that moment.
    return newInstance(activityProvider.get());
  }
}
