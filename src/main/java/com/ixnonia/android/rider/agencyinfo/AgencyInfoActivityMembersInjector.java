/*
 * Injects an AgencyInfoPresenter into an AgencyInfoActivity that already exists; injectMembers
 * reads the provider and delegates to injectViewModel, which the activity factory also calls.
 */
package com.ixnonia.android.rider.agencyinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgencyInfoActivityMembersInjector implements MembersInjector<AgencyInfoActivity> {
  private final Provider<AgencyInfoPresenter> agencyInfoPresenterProvider;

  public AgencyInfoActivityMembersInjector(Provider<AgencyInfoPresenter> agencyInfoPresenterProvider) {
    this.agencyInfoPresenterProvider = agencyInfoPresenterProvider;
  }

  public static MembersInjector<AgencyInfoActivity> create(
      Provider<AgencyInfoPresenter> agencyInfoPresenterProvider) {
    return new AgencyInfoActivityMembersInjector(agencyInfoPresenterProvider);
  }

  @Override
  public void injectMembers(AgencyInfoActivity instance) {
    injectViewModel(instance, agencyInfoPresenterProvider.get());
  }

  /**
   * Stores the presenter in the activity's presenter field with a plain assignment, replacing any
   * value already there.
   */
  public static void injectViewModel(AgencyInfoActivity instance,
      AgencyInfoPresenter viewModel) {
    instance.presenter = viewModel;
  }
}
