/*
 * Wires four feedback dependencies into a FeedbackModel: a view-state mapper, the API object, a
 * token manager and a FeedbackStore. The providers stay unread until get(), which pulls one value
 * from each and passes them to newInstance. In this class, newInstance is the only place that
 * calls the FeedbackModel constructor.
 */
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
  /**
   * Yields the mapper type that FeedbackModule_Factory builds from a LocalizedFormatter.
   */
  private final Provider<FeedbackViewStateMapper> feedbackViewStateMapperProvider;

  private final Provider<IxnoniaApi> apiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  /**
   * Yields the FeedbackStore type that FeedbackRepository_Factory produces.
   */
  private final Provider<FeedbackStore> feedbackStoreProvider;

  public FeedbackPresenter_Factory(Provider<FeedbackViewStateMapper> feedbackViewStateMapperProvider,
      Provider<IxnoniaApi> apiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<FeedbackStore> feedbackStoreProvider) {
    this.feedbackViewStateMapperProvider = feedbackViewStateMapperProvider;
    this.apiProvider = apiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.feedbackStoreProvider = feedbackStoreProvider;
  }

  @Override
  public FeedbackModel get() {
    // Each call builds a new FeedbackModel. Providers are read in the order FeedbackViewStateMapper, IxnoniaApi,
    // TokenManager, FeedbackStore, matching the constructor.
    return newInstance(feedbackViewStateMapperProvider.get(), apiProvider.get(), tokenManagerProvider.get(), feedbackStoreProvider.get());
  }

  public static FeedbackPresenter_Factory create(Provider<FeedbackViewStateMapper> feedbackViewStateMapperProvider,
      Provider<IxnoniaApi> apiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<FeedbackStore> feedbackStoreProvider) {
    return new FeedbackPresenter_Factory(feedbackViewStateMapperProvider, apiProvider, tokenManagerProvider, feedbackStoreProvider);
  }

  /**
   * Arguments are positional: mapper, API, token manager and store must stay in this order to land
   * in the matching FeedbackModel constructor slots.
   */
  public static FeedbackModel newInstance(FeedbackViewStateMapper flowSource, IxnoniaApi api,
      TokenManager tokenManager, FeedbackStore dashboardState) {
    return new FeedbackModel(flowSource, api, tokenManager, dashboardState);
  }
}
