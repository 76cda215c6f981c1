/*
 * Builds AgencyAddressCache objects from an IxnoniaApi provider, and the API is resolved only when
 * get() runs.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;

import translocapi.IxnoniaApi;

import javax.inject.Provider;

public final class AgencyAddressCacheFactory implements Factory<AgencyAddressCache> {
  /**
   * Kept unresolved. Its get() is called once for each AgencyAddressCache built.
   */
  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  public AgencyAddressCacheFactory(Provider<IxnoniaApi> ixnoniaApiProvider) {
    this.ixnoniaApiProvider = ixnoniaApiProvider;
  }

  @Override
  public AgencyAddressCache get() {
    return newInstance(ixnoniaApiProvider.get());
  }

  public static AgencyAddressCacheFactory create(Provider<IxnoniaApi> ixnoniaApiProvider) {
    return new AgencyAddressCacheFactory(ixnoniaApiProvider);
  }

  /**
   * Builds directly for callers that already hold an IxnoniaApi; get() also goes through this
   * method.
   */
  public static AgencyAddressCache newInstance(IxnoniaApi ixnoniaApi) {
    return new AgencyAddressCache(ixnoniaApi);
  }
}
