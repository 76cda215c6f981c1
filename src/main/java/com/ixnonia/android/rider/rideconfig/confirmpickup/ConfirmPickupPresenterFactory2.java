/*
 * Builds a ConfirmPickupPresenter for Dagger from a ConfirmPickupInteractor, a ConfirmPickupView
 * and a Navigator. get() reads the interactor, view and navigator providers in that order. It
 * passes them through newInstance to the presenter's constructor in the same order, which is also
 * the order create and the constructor take.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

/**
 * Supplies a ConfirmPickupPresenter; helperProvider yields the Navigator.
 */
public final class ConfirmPickupPresenterFactory2 implements dagger.internal.Factory<ConfirmPickupPresenter> {
    /**
     * Feeds the view, the second constructor argument; fields are declared in a different order
     * from the parameters, but assignment is by name, so only the parameter order matters to
     * callers.
     */
    private final Provider<ConfirmPickupView> confirmPickupViewProvider;
    private final Provider<Navigator> helperProvider;
    private final Provider<ConfirmPickupInteractor> interactorProvider;

    public ConfirmPickupPresenterFactory2(Provider<ConfirmPickupInteractor> interactorProvider, Provider<ConfirmPickupView> confirmPickupViewProvider, Provider<Navigator> helperProvider) {
        this.interactorProvider = interactorProvider;
        this.confirmPickupViewProvider = confirmPickupViewProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public ConfirmPickupPresenter get() {
        return newInstance(this.interactorProvider.get(), this.confirmPickupViewProvider.get(), this.helperProvider.get());
    }

    public static ConfirmPickupPresenterFactory2 create(Provider<ConfirmPickupInteractor> interactorProvider, Provider<ConfirmPickupView> confirmPickupViewProvider, Provider<Navigator> helperProvider) {
        return new ConfirmPickupPresenterFactory2(interactorProvider, confirmPickupViewProvider, helperProvider);
    }

    public static ConfirmPickupPresenter newInstance(ConfirmPickupInteractor interactor, ConfirmPickupView controller, Navigator navigator) {
        return new ConfirmPickupPresenter(interactor, controller, navigator);
    }
}
