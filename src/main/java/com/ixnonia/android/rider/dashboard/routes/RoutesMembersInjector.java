/*
 * Sets the presenter field of an existing RoutesFragment: injectMembers fetches a RoutesPresenter
 * from the provider and injectValue assigns it, replacing any earlier value.
 */
package com.ixnonia.android.rider.dashboard.routes;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoutesMembersInjector implements MembersInjector<RoutesFragment> {
  private final Provider<RoutesPresenter> presenterProvider;

  public RoutesMembersInjector(Provider<RoutesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoutesFragment> create(
      Provider<RoutesPresenter> presenterProvider) {
    return new RoutesMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RoutesFragment instance) {
    injectValue(instance, presenterProvider.get());
  }

  public static void injectValue(RoutesFragment instance, RoutesPresenter presenter) {
    // Writes the field directly, so the field must stay non-private for this class in the same
    // package to reach it.
    instance.presenter = presenter;
  }
}
