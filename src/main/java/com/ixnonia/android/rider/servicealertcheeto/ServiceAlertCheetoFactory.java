/*
 * Supplies ServiceAlertCheetoModel objects for injection from three providers: a
 * RouteAlertsSource, a LocalizedFormatter and a ColorResolver. The providers are left untouched
 * until get, which resolves them in that order and passes them to provideCheeto, so each get
 * returns a new model.
 */
package com.ixnonia.android.rider.servicealertcheeto;

import com.ixnonia.android.rider.sources.RouteAlertsSource;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Creates ServiceAlertCheetoModel instances.
 */
public final class ServiceAlertCheetoFactory implements dagger.internal.Factory<ServiceAlertCheetoModel> {
  private final Provider<RouteAlertsSource> routeAlertsSourceProvider;

  private final Provider<LocalizedFormatter> helperProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  /**
   * Keeps the providers without calling them; nothing is resolved until get.
   */
  public ServiceAlertCheetoFactory(Provider<RouteAlertsSource> routeAlertsSourceProvider,
      Provider<LocalizedFormatter> helperProvider, Provider<ColorResolver> colorResolverProvider) {
    this.routeAlertsSourceProvider = routeAlertsSourceProvider;
    this.helperProvider = helperProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  public static ServiceAlertCheetoFactory newInstance(Provider<RouteAlertsSource> routeAlertsSourceProvider,
      Provider<LocalizedFormatter> helperProvider, Provider<ColorResolver> colorResolverProvider) {
    return new ServiceAlertCheetoFactory(routeAlertsSourceProvider, helperProvider, colorResolverProvider);
  }

  /**
   * Binds arguments by position: the parameter named scheduler receives the ColorResolver and
   * helper receives the LocalizedFormatter, matching the ServiceAlertCheetoModel constructor
   * order.
   */
  public static ServiceAlertCheetoModel provideCheeto(RouteAlertsSource service,
      LocalizedFormatter helper, ColorResolver scheduler) {
    return new ServiceAlertCheetoModel(service, helper, scheduler);
  }

  @Override
  public ServiceAlertCheetoModel get() {
    return provideCheeto(routeAlertsSourceProvider.get(), helperProvider.get(), colorResolverProvider.get());
  }
}
