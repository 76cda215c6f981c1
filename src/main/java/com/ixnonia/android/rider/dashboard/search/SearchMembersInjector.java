/*
 * Fills the presenter field of an existing DashboardSearchFragment with a SearchPresenter taken
 * from the provider each time injectMembers is called.
 */
package com.ixnonia.android.rider.dashboard.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchMembersInjector implements MembersInjector<DashboardSearchFragment> {
  private final Provider<SearchPresenter> presenterProvider;

  public SearchMembersInjector(Provider<SearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DashboardSearchFragment> create(
      Provider<SearchPresenter> presenterProvider) {
    return new SearchMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DashboardSearchFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DashboardSearchFragment instance,
      SearchPresenter presenter) {
    // This is a plain field write, so the fragment's presenter stays unset until injection runs
    // and is replaced by each later injection.
    instance.presenter = presenter;
  }
}
