/*
 * Builds OnDemandRidesRepository objects from an IxnoniaApi, a TokenManager, a
 * BookedOnDemandRidesDao and an RxJava Scheduler. get() resolves all four providers on every call
 * and forwards them through newInstance() to the constructor. create() only stores the providers.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;

import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao;
import com.ixnonia.android.rider.util.TokenManager;

import translocapi.IxnoniaApi;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class OnDemandRidesRepositoryFactory implements Factory<OnDemandRidesRepository> {
  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  /**
   * OnDemandServicesSourceFactory also hands a TokenManager to its product. The binding decides
   * whether the two share one TokenManager.
   */
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<BookedOnDemandRidesDao> bookedOnDemandRidesDaoProvider;

  /**
   * The provider binding decides which Scheduler arrives here; the factory picks no thread itself.
   */
  private final Provider<Scheduler> schedulerProvider;

  public OnDemandRidesRepositoryFactory(Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<BookedOnDemandRidesDao> bookedOnDemandRidesDaoProvider,
      Provider<Scheduler> schedulerProvider) {
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.bookedOnDemandRidesDaoProvider = bookedOnDemandRidesDaoProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public OnDemandRidesRepository get() {
    // Left-to-right evaluation fixes the resolution order: API, token manager, DAO, then
    // scheduler.
    return newInstance(ixnoniaApiProvider.get(), tokenManagerProvider.get(), bookedOnDemandRidesDaoProvider.get(), schedulerProvider.get());
  }

  public static OnDemandRidesRepositoryFactory create(Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<BookedOnDemandRidesDao> bookedOnDemandRidesDaoProvider,
      Provider<Scheduler> schedulerProvider) {
    return new OnDemandRidesRepositoryFactory(ixnoniaApiProvider, tokenManagerProvider, bookedOnDemandRidesDaoProvider, schedulerProvider);
  }

  public static OnDemandRidesRepository newInstance(IxnoniaApi ixnoniaApi,
      TokenManager tokenManager, BookedOnDemandRidesDao bookedOnDemandRidesDao,
      Scheduler scheduler) {
    // The arguments reach the constructor unchanged.
    return new OnDemandRidesRepository(ixnoniaApi, tokenManager, bookedOnDemandRidesDao, scheduler);
  }
}
