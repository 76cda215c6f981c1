/*
 * Assembles a RideHistoryPresenter from a RideHistoryModel, a RideHistoryView and a Navigator. The
 * constructor stores the three providers. Each time get runs, they are resolved in that order and
 * newInstance passes the results to the presenter constructor.
 */
package com.ixnonia.android.rider.ridehistory;

import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

public final class HistoryPresenterFactory implements dagger.internal.Factory<RideHistoryPresenter> {
  private final Provider<RideHistoryModel> historyProvider;

  private final Provider<RideHistoryView> rideHistoryViewProvider;

  /**
   * Supplies the Navigator that reaches newInstance third, as utility.
   */
  private final Provider<Navigator> utilityProvider;

  public HistoryPresenterFactory(Provider<RideHistoryModel> historyProvider,
      Provider<RideHistoryView> rideHistoryViewProvider, Provider<Navigator> utilityProvider) {
    this.historyProvider = historyProvider;
    this.rideHistoryViewProvider = rideHistoryViewProvider;
    this.utilityProvider = utilityProvider;
  }

  @Override
  public RideHistoryPresenter get() {
    // Each call yields a new presenter. The model, view and navigator it holds are whatever the
    // three providers return on this call.
    return newInstance(historyProvider.get(), rideHistoryViewProvider.get(), utilityProvider.get());
  }

  public static HistoryPresenterFactory create(Provider<RideHistoryModel> historyProvider,
      Provider<RideHistoryView> rideHistoryViewProvider, Provider<Navigator> utilityProvider) {
    return new HistoryPresenterFactory(historyProvider, rideHistoryViewProvider, utilityProvider);
  }

  /**
   * The parameter named model receives the RideHistoryView, not the model. The presenter
   * constructor takes its arguments by position in this order.
   */
  public static RideHistoryPresenter newInstance(RideHistoryModel history, RideHistoryView model,
      Navigator utility) {
    return new RideHistoryPresenter(history, model, utility);
  }
}
