/*
 * Builds a MeCardsPresenter from a feedback presenter holder, feedback card data, an on-demand
 * ride card factory, an alerts presenter holder and a ride-history provider. The constructor and
 * create store five providers. get() resolves four of them and passes the fifth through unchanged
 * to newInstance, which calls the constructor. The presenter built here is the first dependency
 * that FavoritedStopsFactory requests.
 */
package com.ixnonia.android.rider.dashboard.me;

import dagger.internal.Factory;

import favorites.FeedbackCardData;

import com.ixnonia.android.rider.card.alerts.AlertsPresenterHolder;
import com.ixnonia.android.rider.card.feedback.FeedbackPresenterHolder;
import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFactory;
import com.ixnonia.android.rider.card.ridehistory.RideHistoryPresenter;

import javax.inject.Provider;

public final class MeCardsFactory implements Factory<MeCardsPresenter> {
    /**
     * Providers for the four dependencies that get() resolves eagerly, kept in constructor order.
     */
    private final Provider<FeedbackPresenterHolder> feedbackProvider;
    private final Provider<FeedbackCardData> feedbackDataProvider;
    private final Provider<OnDemandRideCardFactory> ondemandProvider;
    private final Provider<AlertsPresenterHolder> alertsProvider;
    /**
     * Unlike the fields above, this provider is passed along as it is rather than resolved here.
     */
    private final Provider<RideHistoryPresenter> rideHistoryProvider;

    public MeCardsFactory(Provider<FeedbackPresenterHolder> feedbackProvider,
                          Provider<FeedbackCardData> feedbackDataProvider,
                          Provider<OnDemandRideCardFactory> ondemandProvider,
                          Provider<AlertsPresenterHolder> alertsProvider,
                          Provider<RideHistoryPresenter> rideHistoryProvider) {
        this.feedbackProvider = feedbackProvider;
        this.feedbackDataProvider = feedbackDataProvider;
        this.ondemandProvider = ondemandProvider;
        this.alertsProvider = alertsProvider;
        this.rideHistoryProvider = rideHistoryProvider;
    }

    /**
     * Since this factory never calls get() on rideHistoryProvider, building a MeCardsPresenter
     * creates no RideHistoryPresenter; one is created only when, and as often as, MeCardsPresenter
     * itself asks that provider. The other four dependencies are resolved on every call, and a new
     * presenter is returned each time.
     */
    @Override
    public MeCardsPresenter get() {
        // The ride history presenter is handed over as a provider, not resolved here.
        return newInstance(
                feedbackProvider.get(),
                feedbackDataProvider.get(),
                ondemandProvider.get(),
                alertsProvider.get(),
                rideHistoryProvider);
    }

    /**
     * Static form of the constructor; nothing is resolved here.
     */
    public static MeCardsFactory create(Provider<FeedbackPresenterHolder> feedbackProvider,
                                        Provider<FeedbackCardData> feedbackDataProvider,
                                        Provider<OnDemandRideCardFactory> ondemandProvider,
                                        Provider<AlertsPresenterHolder> alertsProvider,
                                        Provider<RideHistoryPresenter> rideHistoryProvider) {
        return new MeCardsFactory(feedbackProvider, feedbackDataProvider, ondemandProvider,
                alertsProvider, rideHistoryProvider);
    }

    /**
     * The last parameter is a Provider rather than a value, so callers building the presenter
     * directly must also supply a provider; the arguments reach the constructor by position.
     */
    public static MeCardsPresenter newInstance(FeedbackPresenterHolder feedback,
                                               FeedbackCardData feedbackData,
                                               OnDemandRideCardFactory ondemand,
                                               AlertsPresenterHolder alerts,
                                               Provider<RideHistoryPresenter> rideHistory) {
        return new MeCardsPresenter(feedback, feedbackData, ondemand, alerts, rideHistory);
    }
}
