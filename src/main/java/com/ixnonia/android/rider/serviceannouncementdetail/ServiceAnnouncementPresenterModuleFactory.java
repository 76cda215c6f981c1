/*
 * Supplies ServiceAnnouncementDetailView objects for injection by wrapping the BaseActivity
 * obtained from a single provider; every get call resolves that provider and builds a new view
 * through providePresenter.
 */
package com.ixnonia.android.rider.serviceannouncementdetail;

import com.ixnonia.android.rider.base.BaseActivity;

import javax.inject.Provider;

public final class ServiceAnnouncementPresenterModuleFactory implements dagger.internal.Factory<ServiceAnnouncementDetailView> {
  private final Provider<BaseActivity> baseProvider;

  public ServiceAnnouncementPresenterModuleFactory(Provider<BaseActivity> baseProvider) {
    this.baseProvider = baseProvider;
  }

  public static ServiceAnnouncementPresenterModuleFactory newInstance(
      Provider<BaseActivity> baseProvider) {
    return new ServiceAnnouncementPresenterModuleFactory(baseProvider);
  }

  /**
   * Returns a view, not a presenter, and passes the activity straight to the
   * ServiceAnnouncementDetailView constructor.
   */
  public static ServiceAnnouncementDetailView providePresenter(BaseActivity base) {
    return new ServiceAnnouncementDetailView(base);
  }

  @Override
  public ServiceAnnouncementDetailView get() {
    return providePresenter(baseProvider.get());
  }
}
