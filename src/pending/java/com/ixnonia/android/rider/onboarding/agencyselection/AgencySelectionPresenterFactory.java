/*
 * Builds AgencySelectionPresenter objects from four providers: a router, the onboarding model, a
 * scheduler and a u_2 value. Each get() reads them once in that order, and newInstance passes them
 * to the presenter constructor. The router is the same type that AgencySelectionRouterFactory
 * builds.
 */
package com.ixnonia.android.rider.onboarding.agencyselection;

import androidx.lifecycle.u_2;

import com.ixnonia.android.rider.onboarding.OnboardingModel;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class AgencySelectionPresenterFactory implements dagger.internal.Factory {
  private final Provider<AgencySelectionRouter> routerProvider;

  private final Provider<OnboardingModel> modelProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * This value is typed u_2 and forwarded as the presenter's fourth argument, viewModel; this
   * factory does nothing else with it.
   */
  private final Provider<u_2> viewModelProvider;

  public AgencySelectionPresenterFactory(Provider<AgencySelectionRouter> routerProvider,
      Provider<OnboardingModel> modelProvider,
      Provider<Scheduler> schedulerProvider, Provider<u_2> viewModelProvider) {
    this.routerProvider = routerProvider;
    this.modelProvider = modelProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static AgencySelectionPresenterFactory create(
      Provider<AgencySelectionRouter> routerProvider,
      Provider<OnboardingModel> modelProvider, Provider<Scheduler> schedulerProvider,
      Provider<u_2> viewModelProvider) {
    return new AgencySelectionPresenterFactory(routerProvider, modelProvider, schedulerProvider, viewModelProvider);
  }

  public static AgencySelectionPresenter newInstance(AgencySelectionRouter router,
      OnboardingModel model, Scheduler scheduler,
      u_2 viewModel) {
    return new AgencySelectionPresenter(router, model, scheduler, viewModel);
  }

  @Override
  public AgencySelectionPresenter get() {
    // An exception from any provider stops the build before the presenter constructor runs.
    return newInstance(routerProvider.get(), modelProvider.get(), schedulerProvider.get(), viewModelProvider.get());
  }
}
