/*
 * Supplies ComposedService objects for injection, built from a ServiceAlertCheetoModel, an RxJava
 * Scheduler and a Navigator. get resolves the three providers in that order and hands them to
 * providePresenter, so each call produces a new ComposedService.
 */
package com.ixnonia.android.rider.servicealertcheeto;

import com.ixnonia.android.rider.util.Navigator;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ServiceAlertCheetoPresenterFactory implements dagger.internal.Factory<ComposedService> {
  private final Provider<ServiceAlertCheetoModel> cheetoProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Navigator> utilProvider;

  public ServiceAlertCheetoPresenterFactory(Provider<ServiceAlertCheetoModel> cheetoProvider,
      Provider<Scheduler> schedulerProvider, Provider<Navigator> utilProvider) {
    this.cheetoProvider = cheetoProvider;
    this.schedulerProvider = schedulerProvider;
    this.utilProvider = utilProvider;
  }

  public static ServiceAlertCheetoPresenterFactory newInstance(
      Provider<ServiceAlertCheetoModel> cheetoProvider, Provider<Scheduler> schedulerProvider,
      Provider<Navigator> utilProvider) {
    return new ServiceAlertCheetoPresenterFactory(cheetoProvider, schedulerProvider, utilProvider);
  }

  /**
   * Static path for callers that already hold the three values; the argument order must match the
   * ComposedService constructor: model, scheduler, navigator.
   */
  public static ComposedService providePresenter(ServiceAlertCheetoModel cheeto,
      Scheduler scheduler, Navigator util) {
    return new ComposedService(cheeto, scheduler, util);
  }

  @Override
  public ComposedService get() {
    return providePresenter(cheetoProvider.get(), schedulerProvider.get(), utilProvider.get());
  }
}
