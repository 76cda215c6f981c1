/*
 * Builds a RideConfirmationPresenter for Dagger from a RideConfirmationView, a
 * ConfirmationInteractor and a Navigator. get() reads the three providers in that order, left to
 * right as Java evaluates arguments, and passes the values to newInstance. newInstance forwards
 * them in the same order to the presenter's constructor. create and the constructor also take the
 * providers in that order.
 */
package com.ixnonia.android.rider.rideconfig.confirmation;

import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

public final class ConfirmationViewModelFactory implements dagger.internal.Factory<RideConfirmationPresenter> {
    private final Provider<ConfirmationInteractor> interactorProvider;
    /**
     * Supplies the Navigator that becomes the presenter's third constructor argument.
     */
    private final Provider<Navigator> helperProvider;
    private final Provider<RideConfirmationView> rideConfirmationViewProvider;

    public ConfirmationViewModelFactory(Provider<RideConfirmationView> rideConfirmationViewProvider, Provider<ConfirmationInteractor> interactorProvider, Provider<Navigator> helperProvider) {
        this.rideConfirmationViewProvider = rideConfirmationViewProvider;
        this.interactorProvider = interactorProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public RideConfirmationPresenter get() {
        return newInstance(this.rideConfirmationViewProvider.get(), this.interactorProvider.get(), this.helperProvider.get());
    }

    public static ConfirmationViewModelFactory create(Provider<RideConfirmationView> rideConfirmationViewProvider, Provider<ConfirmationInteractor> interactorProvider, Provider<Navigator> helperProvider) {
        return new ConfirmationViewModelFactory(rideConfirmationViewProvider, interactorProvider, helperProvider);
    }

    public static RideConfirmationPresenter newInstance(RideConfirmationView rideConfirmationNavigator, ConfirmationInteractor confirmationInteractor, Navigator navigator) {
        return new RideConfirmationPresenter(rideConfirmationNavigator, confirmationInteractor, navigator);
    }
}
