/*
 * Sets the injected members of an existing ConfirmPickupActivity. injectMembers hands the
 * NotificationPermissionSource to BaseActivityMembersInjector.injectSource first, then assigns the
 * ConfirmPickupPresenter. Both values are taken fresh from their providers on each call.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmPickupActivity_MembersInjector implements MembersInjector<ConfirmPickupActivity> {
    /**
     * Read in injectMembers only after the source has been injected.
     */
    private final Provider<ConfirmPickupPresenter> presenterProvider;
    private final Provider<NotificationPermissionSource> sourcesProvider;

    public ConfirmPickupActivity_MembersInjector(Provider<NotificationPermissionSource> sourcesProvider, Provider<ConfirmPickupPresenter> presenterProvider) {
        this.sourcesProvider = sourcesProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ConfirmPickupActivity> create(Provider<NotificationPermissionSource> sourcesProvider, Provider<ConfirmPickupPresenter> presenterProvider) {
        return new ConfirmPickupActivity_MembersInjector(sourcesProvider, presenterProvider);
    }

    @Override
    public void injectMembers(ConfirmPickupActivity confirmPickupActivity) {
        BaseActivityMembersInjector.injectSource(confirmPickupActivity, this.sourcesProvider.get());
        injectPresenter(confirmPickupActivity, this.presenterProvider.get());
    }

    /**
     * Static, so it can set the presenter without the source step; it writes the field directly,
     * which requires presenter to be visible from this package.
     */
    public static void injectPresenter(ConfirmPickupActivity instance, ConfirmPickupPresenter presenter) {
        instance.presenter = presenter;
    }
}
