/*
 * Sets the injectable fields of a TripOptionsActivity. injectMembers first passes a
 * NotificationPermissionSource to the shared BaseActivityMembersInjector, then assigns the
 * presenter, and both values are fetched from their providers on every injection.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripOptionsActivityMembersInjector implements MembersInjector<TripOptionsActivity> {
  private final Provider<NotificationPermissionSource> sourcesProvider;

  private final Provider<TripOptionsPresenter> presenterProvider;

  public TripOptionsActivityMembersInjector(
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<TripOptionsPresenter> presenterProvider) {
    this.sourcesProvider = sourcesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TripOptionsActivity> create(
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<TripOptionsPresenter> presenterProvider) {
    return new TripOptionsActivityMembersInjector(sourcesProvider, presenterProvider);
  }

  public static void injectPresenter(TripOptionsActivity instance,
      TripOptionsPresenter presenter) {
    // Assigns the field directly, so presenter must not be private. Because the method is static,
    // a caller can also set a presenter without any provider.
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(TripOptionsActivity instance) {
    // The base-activity member is filled before the subclass's own field.
    BaseActivityMembersInjector.injectSource(instance, sourcesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }
}
