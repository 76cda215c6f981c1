/*
 * Builds a ConfirmationInteractor for Dagger around a RideConfirmationStateMapper: get() takes the
 * mapper from its provider on each call, and newPresenter passes it to the interactor's
 * constructor.
 */
package com.ixnonia.android.rider.rideconfig.confirmation;

import javax.inject.Provider;

public final class RideConfirmationPresenterFactory implements dagger.internal.Factory<ConfirmationInteractor> {
    private final Provider<RideConfirmationStateMapper> provider;

    public RideConfirmationPresenterFactory(Provider<RideConfirmationStateMapper> provider) {
        this.provider = provider;
    }

    @Override
    public ConfirmationInteractor get() {
        return newPresenter(this.provider.get());
    }

    public static RideConfirmationPresenterFactory create(Provider<RideConfirmationStateMapper> provider) {
        return new RideConfirmationPresenterFactory(provider);
    }

    /**
     * Static route for callers that already hold a mapper and need no provider.
     */
    public static ConfirmationInteractor newPresenter(RideConfirmationStateMapper getConfirmationState) {
        return new ConfirmationInteractor(getConfirmationState);
    }
}
