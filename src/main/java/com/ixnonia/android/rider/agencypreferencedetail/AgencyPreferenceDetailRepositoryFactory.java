/*
 * Builds an AgencyPreferenceDetailMapper from a LocalizedFormatter. get() reads the provider once
 * per call, and newRepository passes the value, named preference, to the mapper constructor.
 * AgencyPreferenceDetailStoreFactory takes the resulting mapper as the first argument of the view
 * model.
 */
package com.ixnonia.android.rider.agencypreferencedetail;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgencyPreferenceDetailRepositoryFactory implements Factory<AgencyPreferenceDetailMapper> {
  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public AgencyPreferenceDetailRepositoryFactory(Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  @Override
  public AgencyPreferenceDetailMapper get() {
    return newRepository(localizedFormatterProvider.get());
  }

  public static AgencyPreferenceDetailRepositoryFactory create(
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new AgencyPreferenceDetailRepositoryFactory(localizedFormatterProvider);
  }

  public static AgencyPreferenceDetailMapper newRepository(LocalizedFormatter preference) {
    return new AgencyPreferenceDetailMapper(preference);
  }
}
