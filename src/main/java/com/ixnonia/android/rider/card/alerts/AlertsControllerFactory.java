/*
 * Supplies AlertsPresenter instances from an AlertsModel, a Navigator, an RxJava Scheduler and an
 * analytics logger. The constructor stores the four providers, and get() reads each one once and
 * forwards the values to newInstance, and so to the AlertsPresenter constructor, in that same
 * order. A new presenter comes back from every get() call, while whether its collaborators are
 * shared depends on the providers.
 */
package com.ixnonia.android.rider.card.alerts;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class AlertsControllerFactory implements dagger.internal.Factory<AlertsPresenter> {
  private final Provider<AlertsModel> modelProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> loggerProvider;

  public AlertsControllerFactory(Provider<AlertsModel> modelProvider,
      Provider<Navigator> navigatorProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> loggerProvider) {
    this.modelProvider = modelProvider;
    this.navigatorProvider = navigatorProvider;
    this.schedulerProvider = schedulerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AlertsPresenter get() {
    return newInstance(modelProvider.get(), navigatorProvider.get(), schedulerProvider.get(), loggerProvider.get());
  }

  public static AlertsControllerFactory create(Provider<AlertsModel> modelProvider,
      Provider<Navigator> navigatorProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> loggerProvider) {
    return new AlertsControllerFactory(modelProvider, navigatorProvider, schedulerProvider, loggerProvider);
  }

  /**
   * Static builder for callers that already hold the four parts and need no providers.
   */
  public static AlertsPresenter newInstance(AlertsModel model, Navigator navigator,
      Scheduler scheduler, AnalyticsEventLogger logger) {
    return new AlertsPresenter(model, navigator, scheduler, logger);
  }
}
