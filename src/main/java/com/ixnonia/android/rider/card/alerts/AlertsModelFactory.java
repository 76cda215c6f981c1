/*
 * Builds AlertsTextFormatter instances from a LocalizedFormatter and a ColorResolver. get() reads
 * each provider once and forwards the values to newInstance. The result can feed
 * AlertsInteractorFactory, whose AlertsModel takes an AlertsTextFormatter.
 */
package com.ixnonia.android.rider.card.alerts;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

public final class AlertsModelFactory implements dagger.internal.Factory<AlertsTextFormatter> {
  private final Provider<LocalizedFormatter> formatterProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  public AlertsModelFactory(Provider<LocalizedFormatter> formatterProvider,
      Provider<ColorResolver> colorResolverProvider) {
    this.formatterProvider = formatterProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  @Override
  public AlertsTextFormatter get() {
    return newInstance(formatterProvider.get(), colorResolverProvider.get());
  }

  public static AlertsModelFactory create(Provider<LocalizedFormatter> formatterProvider,
      Provider<ColorResolver> colorResolverProvider) {
    return new AlertsModelFactory(formatterProvider, colorResolverProvider);
  }

  /**
   * Static form for callers that already hold both parts, bypassing the providers.
   */
  public static AlertsTextFormatter newInstance(LocalizedFormatter formatter,
      ColorResolver colorResolver) {
    return new AlertsTextFormatter(formatter, colorResolver);
  }
}
