package com.ixnonia.android.rider.rideconfig.confirmpickup;

import javax.inject.Provider;

/**
 * Supplies a ConfirmPickupInteractor wrapping the ConfirmPickupPresenter2 that modelProvider
 * returns on each get() call.
 */
public final class ConfirmPickupInteractorFactory implements dagger.internal.Factory<ConfirmPickupInteractor> {
    private final Provider<ConfirmPickupPresenter2> modelProvider;

    public ConfirmPickupInteractorFactory(Provider<ConfirmPickupPresenter2> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public ConfirmPickupInteractor get() {
        return newInstance(this.modelProvider.get());
    }

    public static ConfirmPickupInteractorFactory create(Provider<ConfirmPickupPresenter2> modelProvider) {
        return new ConfirmPickupInteractorFactory(modelProvider);
    }

    /**
     * Static form for building the interactor without a provider.
     */
    public static ConfirmPickupInteractor newInstance(ConfirmPickupPresenter2 model) {
        return new ConfirmPickupInteractor(model);
    }
}
