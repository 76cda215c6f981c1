/*
 * Builds AnnouncementRepository objects from an AgencySource, a HermesApi, an AnnouncementDao and
 * an AnalyticsEventLogger, each taken from its provider when get() is called. create() stores the
 * providers without resolving them. Every get() resolves all four again and hands them to
 * newInstance(), which calls the constructor directly.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;

import com.ixnonia.android.rider.room.dao.AnnouncementDao;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;

import hermes.HermesApi;

import javax.inject.Provider;

public final class AnnouncementRepositoryFactory implements Factory<AnnouncementRepository> {
  /**
   * The AgencySource comes through a provider, so whether repositories share one AgencySource
   * depends on how that provider is bound, not on this class.
   */
  private final Provider<AgencySource> agencySourceProvider;

  private final Provider<HermesApi> arrivalsApiProvider;

  private final Provider<AnnouncementDao> announcementDaoProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public AnnouncementRepositoryFactory(Provider<AgencySource> agencySourceProvider,
      Provider<HermesApi> arrivalsApiProvider,
      Provider<AnnouncementDao> announcementDaoProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.agencySourceProvider = agencySourceProvider;
    this.arrivalsApiProvider = arrivalsApiProvider;
    this.announcementDaoProvider = announcementDaoProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  @Override
  public AnnouncementRepository get() {
    // Each call queries every provider once, in argument order from left to right.
    return newInstance(agencySourceProvider.get(), arrivalsApiProvider.get(), announcementDaoProvider.get(), analyticsEventLoggerProvider.get());
  }

  public static AnnouncementRepositoryFactory create(
      Provider<AgencySource> agencySourceProvider, Provider<HermesApi> arrivalsApiProvider,
      Provider<AnnouncementDao> announcementDaoProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new AnnouncementRepositoryFactory(agencySourceProvider, arrivalsApiProvider, announcementDaoProvider, analyticsEventLoggerProvider);
  }

  public static AnnouncementRepository newInstance(AgencySource agencySource, HermesApi arrivalsApi,
      AnnouncementDao announcementDao, AnalyticsEventLogger analyticsEventLogger) {
    // The arguments pass through unchanged, with no null checks.
    return new AnnouncementRepository(agencySource, arrivalsApi, announcementDao, analyticsEventLogger);
  }
}
