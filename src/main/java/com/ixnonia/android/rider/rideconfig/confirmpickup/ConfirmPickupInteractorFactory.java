/*
 * Lets Dagger build ConfirmPickupInteractor objects from the ConfirmPickupPresenter2 model. create
 * wraps the provider in a factory, and newInstance builds one interactor directly from a model
 * already in hand.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import javax.inject.Provider;

/**
 * Supplies a ConfirmPickupInteractor wrapping the ConfirmPickupPresenter2 that its provider
 * returns on each get() call.
 */
public final class ConfirmPickupInteractorFactory implements dagger.internal.Factory<ConfirmPickupInteractor> {
    private final Provider<ConfirmPickupPresenter2> confirmPickupPresenter2Provider;

    public ConfirmPickupInteractorFactory(Provider<ConfirmPickupPresenter2> confirmPickupPresenter2Provider) {
        this.confirmPickupPresenter2Provider = confirmPickupPresenter2Provider;
    }

    @Override
    public ConfirmPickupInteractor get() {
        // Each call asks the provider again, so interactors share a model only if the provider
        // returns a shared instance.
        return newInstance(this.confirmPickupPresenter2Provider.get());
    }

    public static ConfirmPickupInteractorFactory create(Provider<ConfirmPickupPresenter2> confirmPickupPresenter2Provider) {
        return new ConfirmPickupInteractorFactory(confirmPickupPresenter2Provider);
    }

    public static ConfirmPickupInteractor newInstance(ConfirmPickupPresenter2 model) {
        return new ConfirmPickupInteractor(model);
    }
}
