package com.ixnonia.android.rider.servicealertcheeto;

import com.ixnonia.android.rider.sources.RouteAlertsSource;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Creates ServiceAlertCheetoModel instances. Field names do not follow the provided types.
 */
public final class ServiceAlertCheetoFactory implements dagger.internal.Factory<ServiceAlertCheetoModel> {
  private final Provider<RouteAlertsSource> serviceProvider;

  private final Provider<LocalizedFormatter> helperProvider;

  private final Provider<ColorResolver> schedulerProvider;

  public ServiceAlertCheetoFactory(Provider<RouteAlertsSource> serviceProvider,
      Provider<LocalizedFormatter> helperProvider, Provider<ColorResolver> schedulerProvider) {
    this.serviceProvider = serviceProvider;
    this.helperProvider = helperProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static ServiceAlertCheetoFactory newInstance(Provider<RouteAlertsSource> serviceProvider,
      Provider<LocalizedFormatter> helperProvider, Provider<ColorResolver> schedulerProvider) {
    return new ServiceAlertCheetoFactory(serviceProvider, helperProvider, schedulerProvider);
  }

  /**
   * Arguments are positional: RouteAlertsSource, then LocalizedFormatter, then ColorResolver,
   * matching the model's constructor.
   */
  public static ServiceAlertCheetoModel provideCheeto(RouteAlertsSource service,
      LocalizedFormatter helper, ColorResolver scheduler) {
    return new ServiceAlertCheetoModel(service, helper, scheduler);
  }

  @Override
  public ServiceAlertCheetoModel get() {
    // A new model is built on every call.
    return provideCheeto(serviceProvider.get(), helperProvider.get(), schedulerProvider.get());
  }
}
