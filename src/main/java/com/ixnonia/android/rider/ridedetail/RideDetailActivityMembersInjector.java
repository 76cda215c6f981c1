package com.ixnonia.android.rider.ridedetail;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of an already built RideDetailActivity; the activity itself is never
 * created here.
 */
public final class RideDetailActivityMembersInjector implements MembersInjector<RideDetailActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  private final Provider<RideDetailPresenter> helperProvider;

  public RideDetailActivityMembersInjector(Provider<NotificationPermissionSource> sourceProvider,
      Provider<RideDetailPresenter> helperProvider) {
    this.sourceProvider = sourceProvider;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<RideDetailActivity> create(
      Provider<NotificationPermissionSource> sourceProvider,
      Provider<RideDetailPresenter> helperProvider) {
    return new RideDetailActivityMembersInjector(sourceProvider, helperProvider);
  }

  @Override
  public void injectMembers(RideDetailActivity instance) {
    // The base-class source is set before the presenter. Both providers are asked again on every
    // call, so injecting twice may replace either field.
    BaseActivityMembersInjector.injectSource(instance, sourceProvider.get());
    injectHelper(instance, helperProvider.get());
  }

  public static void injectHelper(RideDetailActivity instance, RideDetailPresenter helper) {
    // Writes the field directly from the same package, so presenter must not become private.
    instance.presenter = helper;
  }
}
