package com.ixnonia.android.rider.feedback;

import dagger.internal.Factory;

import translocapi.IxnoniaApi;

import com.ixnonia.android.rider.util.TokenManager;

import javax.inject.Provider;

/**
 * Produces a FeedbackModel, not a presenter, from four providers. FeedbackViewModel_Factory
 * hands that result on.
 */
public final class FeedbackPresenter_Factory implements Factory<FeedbackModel> {
  private final Provider<FeedbackViewStateMapper> flowSourceProvider;

  private final Provider<IxnoniaApi> apiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<FeedbackStore> dashboardStateProvider;

  public FeedbackPresenter_Factory(Provider<FeedbackViewStateMapper> flowSourceProvider,
      Provider<IxnoniaApi> apiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<FeedbackStore> dashboardStateProvider) {
    this.flowSourceProvider = flowSourceProvider;
    this.apiProvider = apiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.dashboardStateProvider = dashboardStateProvider;
  }

  @Override
  public FeedbackModel get() {
    // Each call builds a new FeedbackModel. Providers are read in the order FeedbackViewStateMapper, IxnoniaApi,
    // TokenManager, FeedbackStore, matching the constructor.
    return newInstance(flowSourceProvider.get(), apiProvider.get(), tokenManagerProvider.get(), dashboardStateProvider.get());
  }

  public static FeedbackPresenter_Factory create(Provider<FeedbackViewStateMapper> flowSourceProvider,
      Provider<IxnoniaApi> apiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<FeedbackStore> dashboardStateProvider) {
    return new FeedbackPresenter_Factory(flowSourceProvider, apiProvider, tokenManagerProvider, dashboardStateProvider);
  }

  public static FeedbackModel newInstance(FeedbackViewStateMapper flowSource, IxnoniaApi api,
      TokenManager tokenManager, FeedbackStore dashboardState) {
    return new FeedbackModel(flowSource, api, tokenManager, dashboardState);
  }
}
