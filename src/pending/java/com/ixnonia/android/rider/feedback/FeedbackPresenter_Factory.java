package com.ixnonia.android.rider.feedback;

import Z9.g_2;

import D9.a_2;

import com.ixnonia.android.rider.util.TokenManager;

import javax.inject.Provider;

/**
 * Produces a ComposedService, not a presenter, from four providers. FeedbackViewModel_Factory
 * hands that result on.
 */
public final class FeedbackPresenter_Factory implements g_2<ComposedService> {
  private final Provider<FlowSource> flowSourceProvider;

  private final Provider<a_2> apiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<DashboardState> dashboardStateProvider;

  public FeedbackPresenter_Factory(Provider<FlowSource> flowSourceProvider,
      Provider<a_2> apiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<DashboardState> dashboardStateProvider) {
    this.flowSourceProvider = flowSourceProvider;
    this.apiProvider = apiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.dashboardStateProvider = dashboardStateProvider;
  }

  @Override
  public ComposedService get() {
    // Each call builds a new ComposedService. Providers are read in the order FlowSource, a_2,
    // TokenManager, DashboardState, matching the constructor.
    return newInstance(flowSourceProvider.get(), apiProvider.get(), tokenManagerProvider.get(), dashboardStateProvider.get());
  }

  public static FeedbackPresenter_Factory create(Provider<FlowSource> flowSourceProvider,
      Provider<a_2> apiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<DashboardState> dashboardStateProvider) {
    return new FeedbackPresenter_Factory(flowSourceProvider, apiProvider, tokenManagerProvider, dashboardStateProvider);
  }

  public static ComposedService newInstance(FlowSource flowSource, a_2 api,
      TokenManager tokenManager, DashboardState dashboardState) {
    return new ComposedService(flowSource, api, tokenManager, dashboardState);
  }
}
