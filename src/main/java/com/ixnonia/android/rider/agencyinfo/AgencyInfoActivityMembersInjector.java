package com.ixnonia.android.rider.agencyinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the single injected field of an AgencyInfoActivity that already exists.
 */
public final class AgencyInfoActivityMembersInjector implements MembersInjector<AgencyInfoActivity> {
  private final Provider<AgencyInfoPresenter> viewModelProvider;

  public AgencyInfoActivityMembersInjector(Provider<AgencyInfoPresenter> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AgencyInfoActivity> create(
      Provider<AgencyInfoPresenter> viewModelProvider) {
    return new AgencyInfoActivityMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AgencyInfoActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * The AgencyInfoPresenter is stored into the presenter field, so that field must stay reachable
   * from this package.
   */
  public static void injectViewModel(AgencyInfoActivity instance,
      AgencyInfoPresenter viewModel) {
    instance.presenter = viewModel;
  }
}
