package com.ixnonia.android.rider.agencypreferencedetail;

import com.ixnonia.android.rider.sources.AgencySource;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds an AgencyPreferenceDetailViewModel2 from an AgencyNameSource, an AgencySource, a
 * Scheduler and an AnalyticsEventLogger.
 */
public final class AgencyPreferenceDetailStateFactory implements Factory<AgencyPreferenceDetailViewModel2> {
  private final Provider<AgencyNameSource> helperProvider;

  private final Provider<AgencySource> sourceProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> eventBusProvider;

  public AgencyPreferenceDetailStateFactory(Provider<AgencyNameSource> helperProvider,
      Provider<AgencySource> sourceProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> eventBusProvider) {
    this.helperProvider = helperProvider;
    this.sourceProvider = sourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public AgencyPreferenceDetailViewModel2 get() {
    // Providers are read once per call in argument order; if an earlier one fails, the later
    // providers are never called.
    return newState(helperProvider.get(), sourceProvider.get(), schedulerProvider.get(), eventBusProvider.get());
  }

  public static AgencyPreferenceDetailStateFactory create(Provider<AgencyNameSource> helperProvider,
      Provider<AgencySource> sourceProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> eventBusProvider) {
    return new AgencyPreferenceDetailStateFactory(helperProvider, sourceProvider, schedulerProvider, eventBusProvider);
  }

  /**
   * Builds the state from ready values. get() delegates here, so both paths construct it the same
   * way.
   */
  public static AgencyPreferenceDetailViewModel2 newState(AgencyNameSource helper,
      AgencySource source, Scheduler scheduler, AnalyticsEventLogger eventBus) {
    return new AgencyPreferenceDetailViewModel2(helper, source, scheduler, eventBus);
  }
}
