/*
 * Assembles OnDemandRideCardFactory instances from eleven injected dependencies: two RxJava
 * Schedulers, the booked-rides DAO, the card formatter, the IxnoniaApi client, a TokenManager, a
 * Navigator, two nested factory types, and the analytics and remote-config helpers.
 * RideControllerFactory can supply the formatter input and OnDemandRideStateEntryFactory the
 * OnDemandDialogsFactory input, which ties the on-demand card classes into one graph. get resolves
 * every provider on each call and forwards the values by position through newInstance to the card
 * factory constructor.
 */
package com.ixnonia.android.rider.card.ondemandride;

import translocapi.IxnoniaApi;

import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs;
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.ErrorDialogPresenter;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.RemoteConfigFlags;
import com.ixnonia.android.rider.util.TokenManager;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RideViewModelFactory implements dagger.internal.Factory<OnDemandRideCardFactory> {
  /**
   * Both scheduler providers have the type Provider<Scheduler>, so only their position tells them
   * apart. Passing the I/O provider first would compile and hand the card factory the I/O
   * scheduler where the main one is expected.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<BookedOnDemandRidesDao> bookedRidesDaoProvider;

  private final Provider<OnDemandRideCardFormatter> onDemandRideCardFormatterProvider;

  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * This expects the nested OnDemandDialogsFactory type, not OnDemandDialogs.
   * OnDemandRideStateEntryFactory produces the former and OnDemandRideStateFactory the latter, so
   * the wiring must use the first.
   */
  private final Provider<OnDemandDialogs.OnDemandDialogsFactory> onDemandDialogsFactoryProvider;

  private final Provider<ErrorDialogPresenter.ErrorDialogPresenterFactory> errorDialogPresenterFactoryProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  private final Provider<RemoteConfigFlags> remoteConfigFlagsProvider;

  public RideViewModelFactory(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<BookedOnDemandRidesDao> bookedRidesDaoProvider,
      Provider<OnDemandRideCardFormatter> onDemandRideCardFormatterProvider,
      Provider<IxnoniaApi> ixnoniaApiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<OnDemandDialogs.OnDemandDialogsFactory> onDemandDialogsFactoryProvider,
      Provider<ErrorDialogPresenter.ErrorDialogPresenterFactory> errorDialogPresenterFactoryProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
      Provider<RemoteConfigFlags> remoteConfigFlagsProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.bookedRidesDaoProvider = bookedRidesDaoProvider;
    this.onDemandRideCardFormatterProvider = onDemandRideCardFormatterProvider;
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.onDemandDialogsFactoryProvider = onDemandDialogsFactoryProvider;
    this.errorDialogPresenterFactoryProvider = errorDialogPresenterFactoryProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
    this.remoteConfigFlagsProvider = remoteConfigFlagsProvider;
  }

  @Override
  public OnDemandRideCardFactory get() {
    // All eleven providers are read in constructor order on each call. Nothing is stored, so
    // repeated calls yield distinct card factories, and whether their dependencies are shared
    // depends on how each provider is scoped.
    return newInstance(mainSchedulerProvider.get(), ioSchedulerProvider.get(), bookedRidesDaoProvider.get(), onDemandRideCardFormatterProvider.get(), ixnoniaApiProvider.get(), tokenManagerProvider.get(), navigatorProvider.get(), onDemandDialogsFactoryProvider.get(), errorDialogPresenterFactoryProvider.get(), analyticsEventLoggerProvider.get(), remoteConfigFlagsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it takes the same eleven providers in the
   * same order.
   */
  public static RideViewModelFactory create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<BookedOnDemandRidesDao> bookedRidesDaoProvider,
      Provider<OnDemandRideCardFormatter> onDemandRideCardFormatterProvider,
      Provider<IxnoniaApi> ixnoniaApiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<OnDemandDialogs.OnDemandDialogsFactory> onDemandDialogsFactoryProvider,
      Provider<ErrorDialogPresenter.ErrorDialogPresenterFactory> errorDialogPresenterFactoryProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
      Provider<RemoteConfigFlags> remoteConfigFlagsProvider) {
    return new RideViewModelFactory(mainSchedulerProvider, ioSchedulerProvider, bookedRidesDaoProvider, onDemandRideCardFormatterProvider, ixnoniaApiProvider, tokenManagerProvider, navigatorProvider, onDemandDialogsFactoryProvider, errorDialogPresenterFactoryProvider, analyticsEventLoggerProvider, remoteConfigFlagsProvider);
  }

  /**
   * Parameters are matched to the constructor by position, not by name. When a dependency is added
   * or reordered, change the constructor, create, get and this method together so the positions
   * stay aligned.
   */
  public static OnDemandRideCardFactory newInstance(Scheduler mainScheduler, Scheduler ioScheduler,
      BookedOnDemandRidesDao bookedRidesDao, OnDemandRideCardFormatter rideController,
      IxnoniaApi rideStatusSource, TokenManager locationProvider, Navigator sessionManager,
      OnDemandDialogs.OnDemandDialogsFactory stateEntry,
      ErrorDialogPresenter.ErrorDialogPresenterFactory rideMapEntry,
      AnalyticsEventLogger errorReporter, RemoteConfigFlags analyticsTracker) {
    return new OnDemandRideCardFactory(mainScheduler, ioScheduler, bookedRidesDao, rideController, rideStatusSource, locationProvider, sessionManager, stateEntry, rideMapEntry, errorReporter, analyticsTracker);
  }
}
