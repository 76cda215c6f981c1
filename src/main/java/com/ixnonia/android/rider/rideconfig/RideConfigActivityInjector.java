/*
 * Injects a RideConfigActivity that already exists: injectMembers takes a permission source and a
 * presenter from the two stored providers and writes them into the activity, the first through the
 * shared base-activity injector and the second through the static injectHelper.
 */
package com.ixnonia.android.rider.rideconfig;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideConfigActivityInjector implements MembersInjector<RideConfigActivity> {
  private final Provider<NotificationPermissionSource> permissionSourceProvider;

  private final Provider<RideConfigPresenter> presenterProvider;

  public RideConfigActivityInjector(
      Provider<NotificationPermissionSource> permissionSourceProvider,
      Provider<RideConfigPresenter> presenterProvider) {
    this.permissionSourceProvider = permissionSourceProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RideConfigActivity> create(
      Provider<NotificationPermissionSource> permissionSourceProvider,
      Provider<RideConfigPresenter> presenterProvider) {
    return new RideConfigActivityInjector(permissionSourceProvider, presenterProvider);
  }

  /**
   * This is static and public so that other code can set the presenter field without holding an
   * injector.
   */
  public static void injectHelper(RideConfigActivity instance, RideConfigPresenter helper) {
    instance.presenter = helper;
  }

  @Override
  public void injectMembers(RideConfigActivity instance) {
    // The base-class field is filled before the presenter field, which is the same order
    // PudoSearchActivityInjector uses.
    BaseActivityMembersInjector.injectSource(instance, permissionSourceProvider.get());
    injectHelper(instance, presenterProvider.get());
  }
}
