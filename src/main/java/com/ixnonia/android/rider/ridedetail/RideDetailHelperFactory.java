/*
 * Assembles a RideDetailPresenter from eight dependencies, each held behind its own Provider. The
 * constructor and create only store the providers. get resolves all eight on each call and passes
 * them to newInstance, which invokes the presenter constructor. Code that already has the objects
 * can call newInstance directly and bypass the providers.
 */
package com.ixnonia.android.rider.ridedetail;

import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.ErrorDialogPresenter;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.NotificationPermissionHelper;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RideDetailHelperFactory implements dagger.internal.Factory<RideDetailPresenter> {
  /**
   * There is one provider field per presenter constructor argument, declared in the same order as
   * the parameters of newInstance.
   */
  private final Provider<RideDetailViewModel> rideDetailViewModelProvider;

  private final Provider<RideDetailView> rideDetailViewProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<OnDemandDialogs> onDemandDialogsProvider;

  private final Provider<ErrorDialogPresenter> errorDialogPresenterProvider;

  /**
   * The Scheduler is not chosen here. It comes entirely from whatever binding supplies this
   * provider.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  /**
   * This is resolved last in get, so if any earlier provider throws, this one is never called and
   * no presenter is built.
   */
  private final Provider<NotificationPermissionHelper> notificationPermissionHelperProvider;

  public RideDetailHelperFactory(Provider<RideDetailViewModel> rideDetailViewModelProvider,
      Provider<RideDetailView> rideDetailViewProvider, Provider<Navigator> navigatorProvider,
      Provider<OnDemandDialogs> onDemandDialogsProvider, Provider<ErrorDialogPresenter> errorDialogPresenterProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
      Provider<NotificationPermissionHelper> notificationPermissionHelperProvider) {
    this.rideDetailViewModelProvider = rideDetailViewModelProvider;
    this.rideDetailViewProvider = rideDetailViewProvider;
    this.navigatorProvider = navigatorProvider;
    this.onDemandDialogsProvider = onDemandDialogsProvider;
    this.errorDialogPresenterProvider = errorDialogPresenterProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
    this.notificationPermissionHelperProvider = notificationPermissionHelperProvider;
  }

  @Override
  public RideDetailPresenter get() {
    // Java evaluates these arguments left to right, so the providers run in this order on every
    // call, and each call yields a new presenter.
    return newInstance(rideDetailViewModelProvider.get(), rideDetailViewProvider.get(), navigatorProvider.get(), onDemandDialogsProvider.get(), errorDialogPresenterProvider.get(), schedulerProvider.get(), analyticsEventLoggerProvider.get(), notificationPermissionHelperProvider.get());
  }

  /**
   * Does the same as the constructor. No dependency is resolved until get is called.
   */
  public static RideDetailHelperFactory create(Provider<RideDetailViewModel> rideDetailViewModelProvider,
      Provider<RideDetailView> rideDetailViewProvider, Provider<Navigator> navigatorProvider,
      Provider<OnDemandDialogs> onDemandDialogsProvider, Provider<ErrorDialogPresenter> errorDialogPresenterProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
      Provider<NotificationPermissionHelper> notificationPermissionHelperProvider) {
    return new RideDetailHelperFactory(rideDetailViewModelProvider, rideDetailViewProvider, navigatorProvider, onDemandDialogsProvider, errorDialogPresenterProvider, schedulerProvider, analyticsEventLoggerProvider, notificationPermissionHelperProvider);
  }

  /**
   * The parameter names do not describe their types: presenter is the RideDetailViewModel, state
   * the RideDetailView, analytics the Navigator, and so on. Only position matters, and each
   * argument reaches the RideDetailPresenter constructor in exactly this order.
   */
  public static RideDetailPresenter newInstance(RideDetailViewModel presenter, RideDetailView state,
      Navigator analytics, OnDemandDialogs card, ErrorDialogPresenter formatter, Scheduler scheduler,
      AnalyticsEventLogger dateFormatter, NotificationPermissionHelper currency) {
    // Each call constructs a new presenter. Whether its dependencies are new or shared is decided
    // by the providers or the caller that supplied them.
    return new RideDetailPresenter(presenter, state, analytics, card, formatter, scheduler, dateFormatter, currency);
  }
}
