package com.ixnonia.android.rider.agencypreferencedetail;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces an AgencyPreferenceDetailViewModel from a mapper, an AgencyPreferenceDetailViewModel2
 * and an AgencyNameSource.
 */
public final class AgencyPreferenceDetailStoreFactory implements Factory<AgencyPreferenceDetailViewModel> {
  private final Provider<AgencyPreferenceDetailMapper> repositoryProvider;

  private final Provider<AgencyPreferenceDetailViewModel2> stateProvider;

  private final Provider<AgencyNameSource> helperProvider;

  public AgencyPreferenceDetailStoreFactory(Provider<AgencyPreferenceDetailMapper> repositoryProvider,
      Provider<AgencyPreferenceDetailViewModel2> stateProvider,
      Provider<AgencyNameSource> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.stateProvider = stateProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public AgencyPreferenceDetailViewModel get() {
    // If helperProvider is AgencyPreferenceDetailSingletonFactory, this AgencyNameSource is a
    // separate object from the one given to the state, because that factory returns a new one per
    // call.
    return newStore(repositoryProvider.get(), stateProvider.get(), helperProvider.get());
  }

  public static AgencyPreferenceDetailStoreFactory create(
      Provider<AgencyPreferenceDetailMapper> repositoryProvider,
      Provider<AgencyPreferenceDetailViewModel2> stateProvider,
      Provider<AgencyNameSource> helperProvider) {
    return new AgencyPreferenceDetailStoreFactory(repositoryProvider, stateProvider, helperProvider);
  }

  /**
   * Builds the view model from ready values.
   */
  public static AgencyPreferenceDetailViewModel newStore(AgencyPreferenceDetailMapper repository,
      AgencyPreferenceDetailViewModel2 state, AgencyNameSource helper) {
    return new AgencyPreferenceDetailViewModel(repository, state, helper);
  }
}
