package com.ixnonia.android.rider.serviceannouncementdetail;

import com.ixnonia.android.rider.util.Navigator;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Creates ServiceAnnouncementDetailPresenter from a model, a view, a navigator and a scheduler
 * provider.
 */
public final class ServiceAnnouncementPresenterFactory implements dagger.internal.Factory<ServiceAnnouncementDetailPresenter> {
  private final Provider<ServiceAnnouncementDetailModel> baseProvider;

  private final Provider<ServiceAnnouncementDetailView> helperProvider;

  private final Provider<Navigator> utilProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Field names do not follow the provided types: baseProvider is the model and helperProvider is
   * the view.
   */
  public ServiceAnnouncementPresenterFactory(
      Provider<ServiceAnnouncementDetailModel> baseProvider,
      Provider<ServiceAnnouncementDetailView> helperProvider, Provider<Navigator> utilProvider,
      Provider<Scheduler> schedulerProvider) {
    this.baseProvider = baseProvider;
    this.helperProvider = helperProvider;
    this.utilProvider = utilProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static ServiceAnnouncementPresenterFactory newInstance(
      Provider<ServiceAnnouncementDetailModel> baseProvider,
      Provider<ServiceAnnouncementDetailView> helperProvider, Provider<Navigator> utilProvider,
      Provider<Scheduler> schedulerProvider) {
    return new ServiceAnnouncementPresenterFactory(baseProvider, helperProvider, utilProvider, schedulerProvider);
  }

  /**
   * Argument order matches the presenter's constructor: model, view, Navigator, then Scheduler.
   */
  public static ServiceAnnouncementDetailPresenter providePresenter(ServiceAnnouncementDetailModel base,
      ServiceAnnouncementDetailView helper, Navigator util, Scheduler scheduler) {
    return new ServiceAnnouncementDetailPresenter(base, helper, util, scheduler);
  }

  @Override
  public ServiceAnnouncementDetailPresenter get() {
    // A new presenter is built on each call.
    return providePresenter(baseProvider.get(), helperProvider.get(), utilProvider.get(), schedulerProvider.get());
  }
}
