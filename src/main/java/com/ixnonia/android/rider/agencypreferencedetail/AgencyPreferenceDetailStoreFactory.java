/*
 * Builds the AgencyPreferenceDetailViewModel that the controller and view factories take as input,
 * from a mapper, a ViewModel2 state and an AgencyNameSource, read in that order. When the state
 * provider is AgencyPreferenceDetailStateFactory, it reads four more providers itself. So one
 * get() here can build a mapper, a state and two AgencyNameSource objects when the name provider
 * is AgencyPreferenceDetailSingletonFactory.
 */
package com.ixnonia.android.rider.agencypreferencedetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgencyPreferenceDetailStoreFactory implements Factory<AgencyPreferenceDetailViewModel> {
  private final Provider<AgencyPreferenceDetailMapper> agencyPreferenceDetailMapperProvider;

  private final Provider<AgencyPreferenceDetailViewModel2> stateProvider;

  private final Provider<AgencyNameSource> agencyNameSourceProvider;

  public AgencyPreferenceDetailStoreFactory(Provider<AgencyPreferenceDetailMapper> agencyPreferenceDetailMapperProvider,
      Provider<AgencyPreferenceDetailViewModel2> stateProvider,
      Provider<AgencyNameSource> agencyNameSourceProvider) {
    this.agencyPreferenceDetailMapperProvider = agencyPreferenceDetailMapperProvider;
    this.stateProvider = stateProvider;
    this.agencyNameSourceProvider = agencyNameSourceProvider;
  }

  @Override
  public AgencyPreferenceDetailViewModel get() {
    // If agencyNameSourceProvider is AgencyPreferenceDetailSingletonFactory, this AgencyNameSource is a
    // separate object from the one given to the state, because that factory returns a new one per
    // call.
    return newStore(agencyPreferenceDetailMapperProvider.get(), stateProvider.get(), agencyNameSourceProvider.get());
  }

  public static AgencyPreferenceDetailStoreFactory create(
      Provider<AgencyPreferenceDetailMapper> agencyPreferenceDetailMapperProvider,
      Provider<AgencyPreferenceDetailViewModel2> stateProvider,
      Provider<AgencyNameSource> agencyNameSourceProvider) {
    return new AgencyPreferenceDetailStoreFactory(agencyPreferenceDetailMapperProvider, stateProvider, agencyNameSourceProvider);
  }

  /**
   * Arguments reach the constructor unchanged and in the order received, so the view model holds
   * whatever state object the caller passes, new or shared.
   */
  public static AgencyPreferenceDetailViewModel newStore(AgencyPreferenceDetailMapper repository,
      AgencyPreferenceDetailViewModel2 state, AgencyNameSource helper) {
    return new AgencyPreferenceDetailViewModel(repository, state, helper);
  }
}
