package com.ixnonia.android.rider.ridedetail;

import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.ErrorDialogPresenter;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.NotificationPermissionHelper;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds the RideDetailPresenter from the view model, the view and six helpers. The constructor
 * only stores providers; nothing is resolved until get() is called.
 */
public final class RideDetailHelperFactory implements dagger.internal.Factory<RideDetailPresenter> {
  private final Provider<RideDetailViewModel> presenterProvider;

  private final Provider<RideDetailView> stateProvider;

  private final Provider<Navigator> analyticsProvider;

  private final Provider<OnDemandDialogs> cardProvider;

  private final Provider<ErrorDialogPresenter> formatterProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> dateFormatterProvider;

  private final Provider<NotificationPermissionHelper> currencyProvider;

  public RideDetailHelperFactory(Provider<RideDetailViewModel> presenterProvider,
      Provider<RideDetailView> stateProvider, Provider<Navigator> analyticsProvider,
      Provider<OnDemandDialogs> cardProvider, Provider<ErrorDialogPresenter> formatterProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> dateFormatterProvider,
      Provider<NotificationPermissionHelper> currencyProvider) {
    this.presenterProvider = presenterProvider;
    this.stateProvider = stateProvider;
    this.analyticsProvider = analyticsProvider;
    this.cardProvider = cardProvider;
    this.formatterProvider = formatterProvider;
    this.schedulerProvider = schedulerProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyProvider = currencyProvider;
  }

  @Override
  public RideDetailPresenter get() {
    // Java evaluates these arguments left to right, so the providers run in this order on every
    // call, and each call yields a new presenter. analyticsProvider supplies the Navigator and
    // cardProvider the OnDemandDialogs.
    return newInstance(presenterProvider.get(), stateProvider.get(), analyticsProvider.get(), cardProvider.get(), formatterProvider.get(), schedulerProvider.get(), dateFormatterProvider.get(), currencyProvider.get());
  }

  public static RideDetailHelperFactory create(Provider<RideDetailViewModel> presenterProvider,
      Provider<RideDetailView> stateProvider, Provider<Navigator> analyticsProvider,
      Provider<OnDemandDialogs> cardProvider, Provider<ErrorDialogPresenter> formatterProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> dateFormatterProvider,
      Provider<NotificationPermissionHelper> currencyProvider) {
    return new RideDetailHelperFactory(presenterProvider, stateProvider, analyticsProvider, cardProvider, formatterProvider, schedulerProvider, dateFormatterProvider, currencyProvider);
  }

  /**
   * Lets callers build a presenter from their own instances without providers. Parameter names do
   * not match their types: analytics is the Navigator, formatter the ErrorDialogPresenter,
   * dateFormatter the AnalyticsEventLogger and currency the NotificationPermissionHelper.
   */
  public static RideDetailPresenter newInstance(RideDetailViewModel presenter, RideDetailView state,
      Navigator analytics, OnDemandDialogs card, ErrorDialogPresenter formatter, Scheduler scheduler,
      AnalyticsEventLogger dateFormatter, NotificationPermissionHelper currency) {
    return new RideDetailPresenter(presenter, state, analytics, card, formatter, scheduler, dateFormatter, currency);
  }
}
