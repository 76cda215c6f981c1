/*
 * Supplies Navigator instances for Dagger: get() takes an Activity from the held provider and
 * passes it to newInstance, which calls the Navigator constructor. The static create wraps a
 * provider in a new factory.
 */
package com.ixnonia.android.rider.util;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityBoundFactory implements Factory<Navigator> {
  private final Provider<Activity> activityProvider;

  public ActivityBoundFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityBoundFactory create(Provider<Activity> activityProvider) {
    return new ActivityBoundFactory(activityProvider);
  }

  public static Navigator newInstance(Activity activity) {
    return new Navigator(activity);
  }

  @Override
  public Navigator get() {
    // Each call asks the provider again and builds a new Navigator; nothing is cached here.
    return newInstance(activityProvider.get());
  }
}
