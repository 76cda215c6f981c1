/*
 * Builds a FeedbackStore from an AgencyAndServiceOptionsSource and a CurrentLocationSource. The
 * options type is the one FeedbackSubmissionRepository_Factory builds from enabled-agency and
 * on-demand-service sources. The chain therefore runs from those sources, to the options object,
 * to this store, and then to FeedbackModel.
 */
package com.ixnonia.android.rider.feedback;

import dagger.internal.Factory;

import com.ixnonia.android.rider.sources.CurrentLocationSource;

import javax.inject.Provider;

/**
 * Produces the FeedbackStore that FeedbackPresenter_Factory passes as the last ComposedService
 * argument.
 */
public final class FeedbackRepository_Factory implements Factory<FeedbackStore> {
  /**
   * Supplies the combined agency and on-demand options object.
   */
  private final Provider<AgencyAndServiceOptionsSource> agencyAndServiceOptionsSourceProvider;

  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  public FeedbackRepository_Factory(
      Provider<AgencyAndServiceOptionsSource> agencyAndServiceOptionsSourceProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider) {
    this.agencyAndServiceOptionsSourceProvider = agencyAndServiceOptionsSourceProvider;
    this.currentLocationSourceProvider = currentLocationSourceProvider;
  }

  @Override
  public FeedbackStore get() {
    // Both providers are read on every call, so two FeedbackStore objects may hold different
    // sources unless the providers share one.
    return newInstance(agencyAndServiceOptionsSourceProvider.get(), currentLocationSourceProvider.get());
  }

  /**
   * Only stores the two providers; nothing is read until get().
   */
  public static FeedbackRepository_Factory create(
      Provider<AgencyAndServiceOptionsSource> agencyAndServiceOptionsSourceProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider) {
    return new FeedbackRepository_Factory(agencyAndServiceOptionsSourceProvider, currentLocationSourceProvider);
  }

  /**
   * The options source comes first and the location source second, matching the FeedbackStore
   * constructor, which takes them by position.
   */
  public static FeedbackStore newInstance(
      AgencyAndServiceOptionsSource agencyAndServiceOptionsSource,
      CurrentLocationSource currentLocationSource) {
    return new FeedbackStore(agencyAndServiceOptionsSource, currentLocationSource);
  }
}
