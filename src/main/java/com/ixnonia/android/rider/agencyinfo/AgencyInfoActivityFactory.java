package com.ixnonia.android.rider.agencyinfo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Only the presenter field is injected; nothing is set through BaseActivityMembersInjector for
 * this activity.
 */
public final class AgencyInfoActivityFactory implements Factory<AgencyInfoActivity> {
  private final Provider<AgencyInfoPresenter> viewModelProvider;

  public AgencyInfoActivityFactory(Provider<AgencyInfoPresenter> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AgencyInfoActivity get() {
    AgencyInfoActivity instance = newInstance();
    // This is the same write as AgencyInfoActivityMembersInjector.injectViewModel, so both paths
    // leave the activity in the same state.
    AgencyInfoActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
    return instance;
  }

  public static AgencyInfoActivityFactory create(
      Provider<AgencyInfoPresenter> viewModelProvider) {
    return new AgencyInfoActivityFactory(viewModelProvider);
  }

  public static AgencyInfoActivity newInstance() {
    return new AgencyInfoActivity();
  }
}
