/*
 * Builds EnabledAgenciesSource objects, each wrapping an AgencySource resolved from the provider
 * when get() runs.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnabledAgenciesSourceFactory implements Factory<EnabledAgenciesSource> {
  /**
   * AnnouncementRepositoryFactory takes the same AgencySource type, so the binding of this
   * provider decides whether the two share one.
   */
  private final Provider<AgencySource> agencySourceProvider;

  public EnabledAgenciesSourceFactory(Provider<AgencySource> agencySourceProvider) {
    this.agencySourceProvider = agencySourceProvider;
  }

  @Override
  public EnabledAgenciesSource get() {
    return newInstance(agencySourceProvider.get());
  }

  public static EnabledAgenciesSourceFactory create(
      Provider<AgencySource> agencySourceProvider) {
    return new EnabledAgenciesSourceFactory(agencySourceProvider);
  }

  /**
   * The construction step that get() uses, also open to callers that already hold an AgencySource.
   */
  public static EnabledAgenciesSource newInstance(AgencySource agencySource) {
    return new EnabledAgenciesSource(agencySource);
  }
}
