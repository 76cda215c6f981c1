/*
 * Supplies ServiceAnnouncementDetailPresenter objects for injection from four providers: the
 * detail model, the detail view, a Navigator and an RxJava Scheduler. The constructor and
 * newInstance only store the providers. get resolves them in that order and passes them to
 * providePresenter, which builds a new presenter on each call.
 */
package com.ixnonia.android.rider.serviceannouncementdetail;

import com.ixnonia.android.rider.util.Navigator;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ServiceAnnouncementPresenterFactory implements dagger.internal.Factory<ServiceAnnouncementDetailPresenter> {
  private final Provider<ServiceAnnouncementDetailModel> serviceAnnouncementDetailModelProvider;

  /**
   * Requested only inside get, so a ServiceAnnouncementDetailView is obtained when a presenter is
   * created, not when this factory is built.
   */
  private final Provider<ServiceAnnouncementDetailView> serviceAnnouncementDetailViewProvider;

  private final Provider<Navigator> utilProvider;

  private final Provider<Scheduler> schedulerProvider;

  public ServiceAnnouncementPresenterFactory(
      Provider<ServiceAnnouncementDetailModel> serviceAnnouncementDetailModelProvider,
      Provider<ServiceAnnouncementDetailView> serviceAnnouncementDetailViewProvider, Provider<Navigator> utilProvider,
      Provider<Scheduler> schedulerProvider) {
    this.serviceAnnouncementDetailModelProvider = serviceAnnouncementDetailModelProvider;
    this.serviceAnnouncementDetailViewProvider = serviceAnnouncementDetailViewProvider;
    this.utilProvider = utilProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static ServiceAnnouncementPresenterFactory newInstance(
      Provider<ServiceAnnouncementDetailModel> serviceAnnouncementDetailModelProvider,
      Provider<ServiceAnnouncementDetailView> serviceAnnouncementDetailViewProvider, Provider<Navigator> utilProvider,
      Provider<Scheduler> schedulerProvider) {
    return new ServiceAnnouncementPresenterFactory(serviceAnnouncementDetailModelProvider, serviceAnnouncementDetailViewProvider, utilProvider, schedulerProvider);
  }

  /**
   * Arguments are bound by position: base is the model, helper is the view, util is the Navigator
   * and then the scheduler, the same order the ServiceAnnouncementDetailPresenter constructor
   * takes.
   */
  public static ServiceAnnouncementDetailPresenter providePresenter(ServiceAnnouncementDetailModel base,
      ServiceAnnouncementDetailView helper, Navigator util, Scheduler scheduler) {
    return new ServiceAnnouncementDetailPresenter(base, helper, util, scheduler);
  }

  @Override
  public ServiceAnnouncementDetailPresenter get() {
    // Any provider that throws stops construction before the presenter exists.
    return providePresenter(serviceAnnouncementDetailModelProvider.get(), serviceAnnouncementDetailViewProvider.get(), utilProvider.get(), schedulerProvider.get());
  }
}
