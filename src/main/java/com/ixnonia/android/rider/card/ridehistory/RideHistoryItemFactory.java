/*
 * Produces RideHistoryPresenter objects from a RideHistoryModel, an AnalyticsEventLogger and a
 * Navigator. RideHistoryPresenterFactory builds the model input, and RideHistoryStoreFactory
 * builds that factory's own input. The three ride-history factories can therefore form a chain of
 * transformer, model and presenter.
 */
package com.ixnonia.android.rider.card.ridehistory;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

public final class RideHistoryItemFactory implements Factory<RideHistoryPresenter> {
  private final Provider<RideHistoryModel> rideHistoryModelProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  private final Provider<Navigator> navigatorProvider;

  public RideHistoryItemFactory(Provider<RideHistoryModel> rideHistoryModelProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
      Provider<Navigator> navigatorProvider) {
    this.rideHistoryModelProvider = rideHistoryModelProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public RideHistoryPresenter get() {
    // Resolving the model provider also resolves whatever the model depends on. When the providers
    // are these factories, one call builds the whole transformer, model and presenter chain.
    return newInstance(rideHistoryModelProvider.get(), analyticsEventLoggerProvider.get(), navigatorProvider.get());
  }

  public static RideHistoryItemFactory create(Provider<RideHistoryModel> rideHistoryModelProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
      Provider<Navigator> navigatorProvider) {
    return new RideHistoryItemFactory(rideHistoryModelProvider, analyticsEventLoggerProvider, navigatorProvider);
  }

  public static RideHistoryPresenter newInstance(RideHistoryModel presenter,
      AnalyticsEventLogger errorReporter, Navigator sessionManager) {
    return new RideHistoryPresenter(presenter, errorReporter, sessionManager);
  }
}
