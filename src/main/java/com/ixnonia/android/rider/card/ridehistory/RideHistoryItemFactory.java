package com.ixnonia.android.rider.card.ridehistory;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

/**
 * Builds RideHistoryPresenter. Its first input is the RideHistoryModel from
 * RideHistoryPresenterFactory.
 */
public final class RideHistoryItemFactory implements Factory<RideHistoryPresenter> {
  private final Provider<RideHistoryModel> presenterProvider;

  private final Provider<AnalyticsEventLogger> errorReporterProvider;

  private final Provider<Navigator> sessionManagerProvider;

  public RideHistoryItemFactory(Provider<RideHistoryModel> presenterProvider,
      Provider<AnalyticsEventLogger> errorReporterProvider,
      Provider<Navigator> sessionManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public RideHistoryPresenter get() {
    // The three providers are read on each call in parameter order. A provider that throws stops
    // construction before the later ones are read.
    return newInstance(presenterProvider.get(), errorReporterProvider.get(), sessionManagerProvider.get());
  }

  public static RideHistoryItemFactory create(Provider<RideHistoryModel> presenterProvider,
      Provider<AnalyticsEventLogger> errorReporterProvider,
      Provider<Navigator> sessionManagerProvider) {
    return new RideHistoryItemFactory(presenterProvider, errorReporterProvider, sessionManagerProvider);
  }

  public static RideHistoryPresenter newInstance(RideHistoryModel presenter,
      AnalyticsEventLogger errorReporter, Navigator sessionManager) {
    return new RideHistoryPresenter(presenter, errorReporter, sessionManager);
  }
}
