/*
 * Fills the onDemandPresenter field of an existing OnDemandFragment: injectMembers asks the
 * provider for a presenter and passes it to injectValue, which assigns it.
 */
package com.ixnonia.android.rider.dashboard.ondemand;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnDemandMembersInjector implements MembersInjector<OnDemandFragment> {
  private final Provider<OnDemandPresenter> onDemandPresenterProvider;

  public OnDemandMembersInjector(Provider<OnDemandPresenter> onDemandPresenterProvider) {
    this.onDemandPresenterProvider = onDemandPresenterProvider;
  }

  public static MembersInjector<OnDemandFragment> create(
      Provider<OnDemandPresenter> onDemandPresenterProvider) {
    return new OnDemandMembersInjector(onDemandPresenterProvider);
  }

  @Override
  public void injectMembers(OnDemandFragment instance) {
    // A presenter is requested on every call, so injecting the same fragment twice replaces the
    // first presenter with whatever the provider returns next.
    injectValue(instance, onDemandPresenterProvider.get());
  }

  public static void injectValue(OnDemandFragment instance, OnDemandPresenter onDemandPresenter) {
    instance.onDemandPresenter = onDemandPresenter;
  }
}
