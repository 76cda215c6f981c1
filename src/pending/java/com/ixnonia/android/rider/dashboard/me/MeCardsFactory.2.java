// Piece of MeCardsFactory: the on-demand ride card factory waits here with card/ondemandride.
package com.ixnonia.android.rider.dashboard.me;

import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFactory;

public final class MeCardsFactory {
    private final Provider<OnDemandRideCardFactory> ondemandProvider;

    public MeCardsFactory(Provider<OnDemandRideCardFactory> ondemandProvider) {
        this.ondemandProvider = ondemandProvider;
    }

    public MeCardsPresenter get() {
        return newInstance(
                ondemandProvider.get());
    }

    public static MeCardsFactory create(Provider<OnDemandRideCardFactory> ondemandProvider) {
        return new MeCardsFactory(feedbackProvider, feedbackDataProvider, ondemandProvider,
                alertsProvider, rideHistoryProvider);
    }

    public static MeCardsPresenter newInstance(OnDemandRideCardFactory ondemand) {
        return new MeCardsPresenter(feedback, feedbackData, ondemand, alerts, rideHistory);
    }
}
