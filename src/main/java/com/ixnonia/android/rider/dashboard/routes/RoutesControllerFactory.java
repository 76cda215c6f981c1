/*
 * Builds a RoutesPresenter from the RoutesDashboardPresenter, the RoutesView, a Navigator, an
 * RxJava Scheduler, an error dialog presenter, an analytics logger and an AndroidX Lifecycle. Its
 * first two inputs are the types built by RoutesViewModelFactory and RoutesPresenterFactory, so
 * one get() can reach through both of them down to the view model and mapper. get() resolves all
 * seven providers, and newInstance constructs a new presenter on each call.
 */
package com.ixnonia.android.rider.dashboard.routes;

import androidx.lifecycle.Lifecycle;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.ErrorDialogPresenter;
import com.ixnonia.android.rider.util.Navigator;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RoutesControllerFactory implements dagger.internal.Factory<RoutesPresenter> {
  private final Provider<RoutesDashboardPresenter> presenterProvider;

  private final Provider<RoutesView> viewProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ErrorDialogPresenter> errorDialogPresenterProvider;

  private final Provider<AnalyticsEventLogger> helperProvider;

  /**
   * The Lifecycle is also an input of RoutesViewModelFactory. Whether this presenter and the
   * dashboard presenter observe the same Lifecycle depends on how this provider is bound.
   */
  private final Provider<Lifecycle> ownerProvider;

  public RoutesControllerFactory(Provider<RoutesDashboardPresenter> presenterProvider,
      Provider<RoutesView> viewProvider, Provider<Navigator> navigatorProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ErrorDialogPresenter> errorDialogPresenterProvider,
      Provider<AnalyticsEventLogger> helperProvider, Provider<Lifecycle> ownerProvider) {
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.schedulerProvider = schedulerProvider;
    this.errorDialogPresenterProvider = errorDialogPresenterProvider;
    this.helperProvider = helperProvider;
    this.ownerProvider = ownerProvider;
  }

  public static RoutesControllerFactory create(Provider<RoutesDashboardPresenter> presenterProvider,
      Provider<RoutesView> viewProvider, Provider<Navigator> navigatorProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ErrorDialogPresenter> errorDialogPresenterProvider,
      Provider<AnalyticsEventLogger> helperProvider, Provider<Lifecycle> ownerProvider) {
    return new RoutesControllerFactory(presenterProvider, viewProvider, navigatorProvider, schedulerProvider, errorDialogPresenterProvider, helperProvider, ownerProvider);
  }

  @Override
  public RoutesPresenter get() {
    // Providers resolve left to right, so the dashboard presenter and everything it pulls in are
    // built before the view. A throw from any provider leaves no presenter.
    return newInstance(presenterProvider.get(), viewProvider.get(), navigatorProvider.get(), schedulerProvider.get(), errorDialogPresenterProvider.get(), helperProvider.get(), ownerProvider.get());
  }

  public static RoutesPresenter newInstance(RoutesDashboardPresenter presenter, RoutesView view,
      Navigator navigator, Scheduler scheduler, ErrorDialogPresenter errorDialogPresenter,
      AnalyticsEventLogger helper, Lifecycle owner) {
    return new RoutesPresenter(presenter, view, navigator, scheduler, errorDialogPresenter, helper, owner);
  }
}
