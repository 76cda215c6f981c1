/*
 * Builds an AgencyInfoActivity and sets its presenter from a provider; unlike the acknowledgements
 * and preference-detail activity factories, it sets no NotificationPermissionSource.
 */
package com.ixnonia.android.rider.agencyinfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgencyInfoActivityFactory implements Factory<AgencyInfoActivity> {
  private final Provider<AgencyInfoPresenter> agencyInfoPresenterProvider;

  public AgencyInfoActivityFactory(Provider<AgencyInfoPresenter> agencyInfoPresenterProvider) {
    this.agencyInfoPresenterProvider = agencyInfoPresenterProvider;
  }

  @Override
  public AgencyInfoActivity get() {
    AgencyInfoActivity instance = newInstance();
    // The presenter is requested once per activity, only after the no-arg constructor has
    // finished, so the activity has no presenter while it is being constructed.
    AgencyInfoActivityMembersInjector.injectViewModel(instance, agencyInfoPresenterProvider.get());
    return instance;
  }

  public static AgencyInfoActivityFactory create(
      Provider<AgencyInfoPresenter> agencyInfoPresenterProvider) {
    return new AgencyInfoActivityFactory(agencyInfoPresenterProvider);
  }

  public static AgencyInfoActivity newInstance() {
    return new AgencyInfoActivity();
  }
}
