/*
 * Builds an AgencyInfoStore wrapping an AgencyInfoSource; get() asks the provider for a source on
 * each call, so two stores share a source only if that provider returns the same one, and with
 * WeakContextFactory as provider each store gets a new source.
 */
package com.ixnonia.android.rider.agencyinfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeakContextRepositoryFactory implements Factory<AgencyInfoStore> {
  private final Provider<AgencyInfoSource> contextHolderProvider;

  public WeakContextRepositoryFactory(Provider<AgencyInfoSource> contextHolderProvider) {
    this.contextHolderProvider = contextHolderProvider;
  }

  @Override
  public AgencyInfoStore get() {
    return newRepository(contextHolderProvider.get());
  }

  public static WeakContextRepositoryFactory create(
      Provider<AgencyInfoSource> contextHolderProvider) {
    return new WeakContextRepositoryFactory(contextHolderProvider);
  }

  public static AgencyInfoStore newRepository(AgencyInfoSource contextHolder) {
    return new AgencyInfoStore(contextHolder);
  }
}
