/*
 * Builds OnDemandServiceCache objects from an IxnoniaApi and a LocalizedFormatter, and both
 * providers are resolved each time get() is called. create() stores the providers, and
 * newInstance() does the construction.
 */
package com.ixnonia.android.rider.sources;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import translocapi.IxnoniaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnDemandServiceCacheFactory implements Factory<OnDemandServiceCache> {
  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  /**
   * The formatter is passed on as it is, and this factory does not configure it.
   */
  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public OnDemandServiceCacheFactory(Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  @Override
  public OnDemandServiceCache get() {
    // The API is resolved before the formatter.
    return newInstance(ixnoniaApiProvider.get(), localizedFormatterProvider.get());
  }

  public static OnDemandServiceCacheFactory create(Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new OnDemandServiceCacheFactory(ixnoniaApiProvider, localizedFormatterProvider);
  }

  public static OnDemandServiceCache newInstance(IxnoniaApi ixnoniaApi,
      LocalizedFormatter localizedFormatter) {
    // Neither argument is checked for null here.
    return new OnDemandServiceCache(ixnoniaApi, localizedFormatter);
  }
}
