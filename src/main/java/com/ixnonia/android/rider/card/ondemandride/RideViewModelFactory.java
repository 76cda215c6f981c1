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

/**
 * Builds OnDemandRideCardFactory from eleven inputs. Two of them come from sibling factories: the
 * OnDemandRideCardFormatter from RideControllerFactory and the OnDemandDialogsFactory from
 * OnDemandRideStateEntryFactory.
 */
public final class RideViewModelFactory implements dagger.internal.Factory<OnDemandRideCardFactory> {
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<BookedOnDemandRidesDao> bookedRidesDaoProvider;

  private final Provider<OnDemandRideCardFormatter> rideControllerProvider;

  private final Provider<IxnoniaApi> rideStatusSourceProvider;

  private final Provider<TokenManager> locationProvider;

  private final Provider<Navigator> sessionManagerProvider;

  private final Provider<OnDemandDialogs.OnDemandDialogsFactory> stateEntryProvider;

  private final Provider<ErrorDialogPresenter.ErrorDialogPresenterFactory> rideMapEntryProvider;

  private final Provider<AnalyticsEventLogger> errorReporterProvider;

  private final Provider<RemoteConfigFlags> analyticsTrackerProvider;

  /**
   * Two parameters share the type Scheduler. The first must be the main scheduler and the second
   * the io one. Swapping them still compiles, so only their position tells them apart.
   */
  public RideViewModelFactory(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<BookedOnDemandRidesDao> bookedRidesDaoProvider,
      Provider<OnDemandRideCardFormatter> rideControllerProvider,
      Provider<IxnoniaApi> rideStatusSourceProvider, Provider<TokenManager> locationProvider,
      Provider<Navigator> sessionManagerProvider,
      Provider<OnDemandDialogs.OnDemandDialogsFactory> stateEntryProvider,
      Provider<ErrorDialogPresenter.ErrorDialogPresenterFactory> rideMapEntryProvider,
      Provider<AnalyticsEventLogger> errorReporterProvider,
      Provider<RemoteConfigFlags> analyticsTrackerProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.bookedRidesDaoProvider = bookedRidesDaoProvider;
    this.rideControllerProvider = rideControllerProvider;
    this.rideStatusSourceProvider = rideStatusSourceProvider;
    this.locationProvider = locationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.stateEntryProvider = stateEntryProvider;
    this.rideMapEntryProvider = rideMapEntryProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public OnDemandRideCardFactory get() {
    // All eleven providers are read on each call in parameter order, with both schedulers resolved
    // first. A provider that throws stops construction before the later ones are read.
    return newInstance(mainSchedulerProvider.get(), ioSchedulerProvider.get(), bookedRidesDaoProvider.get(), rideControllerProvider.get(), rideStatusSourceProvider.get(), locationProvider.get(), sessionManagerProvider.get(), stateEntryProvider.get(), rideMapEntryProvider.get(), errorReporterProvider.get(), analyticsTrackerProvider.get());
  }

  public static RideViewModelFactory create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<BookedOnDemandRidesDao> bookedRidesDaoProvider,
      Provider<OnDemandRideCardFormatter> rideControllerProvider,
      Provider<IxnoniaApi> rideStatusSourceProvider, Provider<TokenManager> locationProvider,
      Provider<Navigator> sessionManagerProvider,
      Provider<OnDemandDialogs.OnDemandDialogsFactory> stateEntryProvider,
      Provider<ErrorDialogPresenter.ErrorDialogPresenterFactory> rideMapEntryProvider,
      Provider<AnalyticsEventLogger> errorReporterProvider,
      Provider<RemoteConfigFlags> analyticsTrackerProvider) {
    return new RideViewModelFactory(mainSchedulerProvider, ioSchedulerProvider, bookedRidesDaoProvider, rideControllerProvider, rideStatusSourceProvider, locationProvider, sessionManagerProvider, stateEntryProvider, rideMapEntryProvider, errorReporterProvider, analyticsTrackerProvider);
  }

  /**
   * Arguments reach the OnDemandRideCardFactory constructor in this same order. The main-then-io
   * Scheduler rule holds here too.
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
