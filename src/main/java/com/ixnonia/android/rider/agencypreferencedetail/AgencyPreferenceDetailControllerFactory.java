/*
 * Wires an AgencyPreferenceDetailController for the preference-detail screen from five providers.
 * get() reads them in constructor order and passes the values to newController, which can also be
 * called with values already in hand. AgencyPreferenceDetailPresenterFactory also takes an
 * AgencyPreferenceDetailViewModel to build the view. When that provider hands out new objects per
 * call, the controller and the view end up holding different view models.
 */
package com.ixnonia.android.rider.agencypreferencedetail;

import androidx.lifecycle.Lifecycle;

import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds an AgencyPreferenceDetailController from a view model, a Navigator, a view, a Scheduler
 * and a Lifecycle, passed in that order.
 */
public final class AgencyPreferenceDetailControllerFactory implements Factory<AgencyPreferenceDetailController> {
  private final Provider<AgencyPreferenceDetailViewModel> agencyPreferenceDetailViewModelProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AgencyPreferenceDetailView> agencyPreferenceDetailViewProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  public AgencyPreferenceDetailControllerFactory(Provider<AgencyPreferenceDetailViewModel> agencyPreferenceDetailViewModelProvider,
      Provider<Navigator> navigatorProvider, Provider<AgencyPreferenceDetailView> agencyPreferenceDetailViewProvider,
      Provider<Scheduler> schedulerProvider, Provider<Lifecycle> lifecycleProvider) {
    this.agencyPreferenceDetailViewModelProvider = agencyPreferenceDetailViewModelProvider;
    this.navigatorProvider = navigatorProvider;
    this.agencyPreferenceDetailViewProvider = agencyPreferenceDetailViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public AgencyPreferenceDetailController get() {
    // The five providers are read left to right, once per call. The Scheduler and Lifecycle passed
    // in are whatever those providers return at the moment the controller is built.
    return newController(agencyPreferenceDetailViewModelProvider.get(), navigatorProvider.get(), agencyPreferenceDetailViewProvider.get(), schedulerProvider.get(), lifecycleProvider.get());
  }

  public static AgencyPreferenceDetailControllerFactory create(
      Provider<AgencyPreferenceDetailViewModel> agencyPreferenceDetailViewModelProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AgencyPreferenceDetailView> agencyPreferenceDetailViewProvider, Provider<Scheduler> schedulerProvider,
      Provider<Lifecycle> lifecycleProvider) {
    return new AgencyPreferenceDetailControllerFactory(agencyPreferenceDetailViewModelProvider, navigatorProvider, agencyPreferenceDetailViewProvider, schedulerProvider, lifecycleProvider);
  }

  /**
   * Arguments reach the constructor unchanged, in the order received, with no null checks.
   */
  public static AgencyPreferenceDetailController newController(
      AgencyPreferenceDetailViewModel store, Navigator resource,
      AgencyPreferenceDetailView navigator, Scheduler scheduler, Lifecycle lifecycle) {
    return new AgencyPreferenceDetailController(store, resource, navigator, scheduler, lifecycle);
  }
}
