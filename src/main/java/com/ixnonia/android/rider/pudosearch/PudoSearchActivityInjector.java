/*
 * Injects a PudoSearchActivity that already exists: injectMembers pulls a permission source and a
 * presenter from its two providers and writes them into the activity, the first through the shared
 * base-activity injector and the second through injectHelper.
 */
package com.ixnonia.android.rider.pudosearch;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PudoSearchActivityInjector implements MembersInjector<PudoSearchActivity> {
  private final Provider<NotificationPermissionSource> permissionSourceProvider;

  private final Provider<PudoSearchPresenter> presenterProvider;

  public PudoSearchActivityInjector(Provider<NotificationPermissionSource> permissionSourceProvider,
      Provider<PudoSearchPresenter> presenterProvider) {
    this.permissionSourceProvider = permissionSourceProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PudoSearchActivity> create(
      Provider<NotificationPermissionSource> permissionSourceProvider,
      Provider<PudoSearchPresenter> presenterProvider) {
    return new PudoSearchActivityInjector(permissionSourceProvider, presenterProvider);
  }

  /**
   * This is static so that PudoSearchActivityFactory.get can set the presenter field without an
   * injector instance.
   */
  public static void injectHelper(PudoSearchActivity instance, PudoSearchPresenter helper) {
    instance.presenter = helper;
  }

  @Override
  public void injectMembers(PudoSearchActivity instance) {
    // The base-class field is filled before the presenter field.
    BaseActivityMembersInjector.injectSource(instance, permissionSourceProvider.get());
    injectHelper(instance, presenterProvider.get());
  }
}
