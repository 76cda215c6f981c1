/*
 * Builds a ready PudoSearchActivity in one step: get() calls the no-argument constructor and then
 * fills the activity's fields through the same static setters that PudoSearchActivityInjector
 * uses, first the permission source and then the presenter.
 */
package com.ixnonia.android.rider.pudosearch;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import javax.inject.Provider;

public final class PudoSearchActivityFactory implements dagger.internal.Factory<PudoSearchActivity> {
  private final Provider<NotificationPermissionSource> permissionSourceProvider;

  private final Provider<PudoSearchPresenter> presenterProvider;

  public PudoSearchActivityFactory(Provider<NotificationPermissionSource> permissionSourceProvider,
      Provider<PudoSearchPresenter> presenterProvider) {
    this.permissionSourceProvider = permissionSourceProvider;
    this.presenterProvider = presenterProvider;
  }

  public static PudoSearchActivityFactory create(
      Provider<NotificationPermissionSource> permissionSourceProvider,
      Provider<PudoSearchPresenter> presenterProvider) {
    return new PudoSearchActivityFactory(permissionSourceProvider, presenterProvider);
  }

  public static PudoSearchActivity newInstance() {
    return new PudoSearchActivity();
  }

  @Override
  public PudoSearchActivity get() {
    PudoSearchActivity instance = newInstance();
    // The fields are set in the same order as in PudoSearchActivityInjector.injectMembers, so an
    // activity built here ends up in the same state as one injected after the platform created it.
    BaseActivityMembersInjector.injectSource(instance, permissionSourceProvider.get());
    PudoSearchActivityInjector.injectHelper(instance, presenterProvider.get());
    return instance;
  }
}
