/*
 * Builds RideConfigPresenter objects. Each presenter wires together the state holder type built by
 * RideConfigGeocoderFactory and the view type built by RideConfigViewModelFactory, along with a
 * scheduler, navigation, dialogs and analytics. The constructor and create() only keep the seven
 * providers. Each get() reads them once in declaration order, and newInstance forwards the values
 * to the presenter constructor.
 */
package com.ixnonia.android.rider.rideconfig;

import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;

import datetime.DatetimePickerHelper;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RideConfigPresenterFactory implements dagger.internal.Factory {
  /**
   * The state holder is the first constructor argument; if this provider hands out a shared
   * holder, several presenters would see the same state.
   */
  private final Provider<RideConfigStateHolder> stateHolderProvider;

  private final Provider<RideConfigView> viewProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<OnDemandDialogs> onDemandDialogsProvider;

  /**
   * The date-time picker helper goes into the presenter's sixth constructor slot, between the
   * dialogs and the analytics logger.
   */
  private final Provider<DatetimePickerHelper> dialogHelperProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public RideConfigPresenterFactory(Provider<RideConfigStateHolder> stateHolderProvider,
      Provider<RideConfigView> viewProvider, Provider<Scheduler> schedulerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<OnDemandDialogs> onDemandDialogsProvider,
      Provider<DatetimePickerHelper> dialogHelperProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.viewProvider = viewProvider;
    this.schedulerProvider = schedulerProvider;
    this.navigatorProvider = navigatorProvider;
    this.onDemandDialogsProvider = onDemandDialogsProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  public static RideConfigPresenterFactory create(Provider<RideConfigStateHolder> stateHolderProvider,
      Provider<RideConfigView> viewProvider, Provider<Scheduler> schedulerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<OnDemandDialogs> onDemandDialogsProvider,
      Provider<DatetimePickerHelper> dialogHelperProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new RideConfigPresenterFactory(stateHolderProvider, viewProvider, schedulerProvider, navigatorProvider, onDemandDialogsProvider, dialogHelperProvider, analyticsEventLoggerProvider);
  }

  /**
   * A static route to a presenter for callers that already hold all seven values.
   */
  public static RideConfigPresenter newInstance(RideConfigStateHolder stateHolder,
      RideConfigView view, Scheduler scheduler, Navigator navigator,
      OnDemandDialogs onDemandDialogs, DatetimePickerHelper dialogHelper,
      AnalyticsEventLogger analyticsEventLogger) {
    return new RideConfigPresenter(stateHolder, view, scheduler, navigator, onDemandDialogs, dialogHelper, analyticsEventLogger);
  }

  @Override
  public RideConfigPresenter get() {
    // The providers are read in field order. If one throws, the presenter is not constructed and
    // the error propagates out of get().
    return newInstance(stateHolderProvider.get(), viewProvider.get(), schedulerProvider.get(), navigatorProvider.get(), onDemandDialogsProvider.get(), dialogHelperProvider.get(), analyticsEventLoggerProvider.get());
  }
}
