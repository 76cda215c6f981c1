/*
 * Builds an AgencyPreferenceDetailViewModel2 from an AgencyNameSource, an AgencySource, a
 * Scheduler and an AnalyticsEventLogger. get() reads the four providers left to right on each call
 * and passes the values to newState, which calls the constructor in the same order.
 * AgencyPreferenceDetailStoreFactory takes this object as its state argument. DetailStateMapper
 * calls a static method of the same class.
 */
package com.ixnonia.android.rider.agencypreferencedetail;

import com.ixnonia.android.rider.sources.AgencySource;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class AgencyPreferenceDetailStateFactory implements Factory<AgencyPreferenceDetailViewModel2> {
  private final Provider<AgencyNameSource> agencyNameSourceProvider;

  private final Provider<AgencySource> sourceProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public AgencyPreferenceDetailStateFactory(Provider<AgencyNameSource> agencyNameSourceProvider,
      Provider<AgencySource> sourceProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.agencyNameSourceProvider = agencyNameSourceProvider;
    this.sourceProvider = sourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  @Override
  public AgencyPreferenceDetailViewModel2 get() {
    return newState(agencyNameSourceProvider.get(), sourceProvider.get(), schedulerProvider.get(), analyticsEventLoggerProvider.get());
  }

  public static AgencyPreferenceDetailStateFactory create(Provider<AgencyNameSource> agencyNameSourceProvider,
      Provider<AgencySource> sourceProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new AgencyPreferenceDetailStateFactory(agencyNameSourceProvider, sourceProvider, schedulerProvider, analyticsEventLoggerProvider);
  }

  /**
   * The AgencyNameSource arrives as helper and the AnalyticsEventLogger as eventBus. Both go to
   * the constructor unchanged, and if any provider in get() throws, no state is built.
   */
  public static AgencyPreferenceDetailViewModel2 newState(AgencyNameSource helper,
      AgencySource source, Scheduler scheduler, AnalyticsEventLogger eventBus) {
    return new AgencyPreferenceDetailViewModel2(helper, source, scheduler, eventBus);
  }
}
