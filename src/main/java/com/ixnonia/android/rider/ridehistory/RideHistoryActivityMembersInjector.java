package com.ixnonia.android.rider.ridehistory;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of an already built RideHistoryActivity; the activity itself is never
 * created here.
 */
public final class RideHistoryActivityMembersInjector implements MembersInjector<RideHistoryActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  private final Provider<RideHistoryPresenter> helperProvider;

  public RideHistoryActivityMembersInjector(Provider<NotificationPermissionSource> sourceProvider,
      Provider<RideHistoryPresenter> helperProvider) {
    this.sourceProvider = sourceProvider;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<RideHistoryActivity> create(
      Provider<NotificationPermissionSource> sourceProvider,
      Provider<RideHistoryPresenter> helperProvider) {
    return new RideHistoryActivityMembersInjector(sourceProvider, helperProvider);
  }

  @Override
  public void injectMembers(RideHistoryActivity instance) {
    // The base-class source is set before the presenter. Both providers are asked again on every
    // call, so injecting twice may replace either field.
    BaseActivityMembersInjector.injectSource(instance, sourceProvider.get());
    injectHelper(instance, helperProvider.get());
  }

  public static void injectHelper(RideHistoryActivity instance, RideHistoryPresenter helper) {
    // Writes the field directly from the same package, so presenter must not become private.
    instance.presenter = helper;
  }
}
