package com.ixnonia.android.rider.util;

import android.app.Activity;

import javax.inject.Provider;

/**
 * Each get() binds a new ActivityHelper to whatever Activity the provider returns at that moment.
 * The factory keeps neither.
 */
public final class ActivityFactory implements Z9.g_2 {
  private final Provider<Activity> activityProvider;

  public ActivityFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override public ActivityHelper get() {
    return newInstance(activityProvider.get());
  }

  /**
   * Returns a factory backed by the given Activity provider
   * @return Returns a new factory instance
   */
  public static ActivityFactory create(Provider<Activity> activityProvider) {
    return new ActivityFactory(activityProvider);
  }

  /**
   * Creates a new instance bound to the given Activity
   * @param activity The activity
   * @return Returns a new instance bound to the activity
   */
  public static ActivityHelper newInstance(Activity activity) {
    return new ActivityHelper(activity);
  }
}
