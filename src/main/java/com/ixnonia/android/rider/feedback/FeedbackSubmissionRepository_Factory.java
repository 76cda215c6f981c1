/*
 * Combines an EnabledAgenciesSource and an OnDemandServicesSource into one
 * AgencyAndServiceOptionsSource. That is the type FeedbackRepository_Factory takes as the first
 * input to a FeedbackStore.
 */
package com.ixnonia.android.rider.feedback;

import dagger.internal.Factory;

import com.ixnonia.android.rider.sources.EnabledAgenciesSource;
import com.ixnonia.android.rider.sources.OnDemandServicesSource;

import javax.inject.Provider;

public final class FeedbackSubmissionRepository_Factory implements Factory<AgencyAndServiceOptionsSource> {
  private final Provider<EnabledAgenciesSource> enabledAgenciesSourceProvider;

  private final Provider<OnDemandServicesSource> onDemandServicesSourceProvider;

  public FeedbackSubmissionRepository_Factory(
      Provider<EnabledAgenciesSource> enabledAgenciesSourceProvider,
      Provider<OnDemandServicesSource> onDemandServicesSourceProvider) {
    this.enabledAgenciesSourceProvider = enabledAgenciesSourceProvider;
    this.onDemandServicesSourceProvider = onDemandServicesSourceProvider;
  }

  @Override
  public AgencyAndServiceOptionsSource get() {
    // Each get() reads both providers once and builds a new combined source. Repeated calls
    // therefore give distinct objects, which may still wrap the same underlying sources if the
    // providers reuse them.
    return newInstance(enabledAgenciesSourceProvider.get(), onDemandServicesSourceProvider.get());
  }

  public static FeedbackSubmissionRepository_Factory create(
      Provider<EnabledAgenciesSource> enabledAgenciesSourceProvider,
      Provider<OnDemandServicesSource> onDemandServicesSourceProvider) {
    return new FeedbackSubmissionRepository_Factory(enabledAgenciesSourceProvider, onDemandServicesSourceProvider);
  }

  /**
   * The enabled-agency source goes first and the on-demand source second, the order the
   * AgencyAndServiceOptionsSource constructor expects.
   */
  public static AgencyAndServiceOptionsSource newInstance(
      EnabledAgenciesSource enabledAgenciesSource,
      OnDemandServicesSource onDemandServicesSource) {
    return new AgencyAndServiceOptionsSource(enabledAgenciesSource, onDemandServicesSource);
  }
}
