/*
 * Fills the injected members of a RideConfirmationActivity that already exists. injectMembers
 * first hands the NotificationPermissionSource to BaseActivityMembersInjector.injectSource and
 * then stores the presenter through injectPresenter. The base part is therefore set before the
 * presenter.
 */
package com.ixnonia.android.rider.rideconfig.confirmation;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideConfirmationActivity_MembersInjector implements MembersInjector<RideConfirmationActivity> {
    private final Provider<RideConfirmationPresenter> presenterProvider;
    private final Provider<NotificationPermissionSource> sourcesProvider;

    public RideConfirmationActivity_MembersInjector(Provider<NotificationPermissionSource> sourcesProvider, Provider<RideConfirmationPresenter> presenterProvider) {
        this.sourcesProvider = sourcesProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RideConfirmationActivity> create(Provider<NotificationPermissionSource> sourcesProvider, Provider<RideConfirmationPresenter> presenterProvider) {
        return new RideConfirmationActivity_MembersInjector(sourcesProvider, presenterProvider);
    }

    @Override
    public void injectMembers(RideConfirmationActivity rideConfirmationActivity) {
        BaseActivityMembersInjector.injectSource(rideConfirmationActivity, this.sourcesProvider.get());
        // Each injectMembers call asks the provider again, so injecting twice can yield two
        // presenters unless the binding returns a shared instance.
        injectPresenter(rideConfirmationActivity, this.presenterProvider.get());
    }

    public static void injectPresenter(RideConfirmationActivity instance, RideConfirmationPresenter presenter) {
        // Writes the field directly, so presenter on RideConfirmationActivity must be visible to
        // this package; a null presenter is stored as given.
        instance.presenter = presenter;
    }
}
