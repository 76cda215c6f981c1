/*
 * Builds a RideConfirmationView from an Activity for Dagger: get() asks the activity provider on
 * each call and passes the result to newInstance, which calls the view's constructor.
 */
package com.ixnonia.android.rider.rideconfig.confirmation;

import android.app.Activity;

import javax.inject.Provider;

public final class ConfirmationNavigatorFactory implements dagger.internal.Factory<RideConfirmationView> {
    private final Provider<Activity> activityProvider;

    public ConfirmationNavigatorFactory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public RideConfirmationView get() {
        // Whether each call sees a different activity depends on how the provider is bound.
        return newInstance(this.activityProvider.get());
    }

    public static ConfirmationNavigatorFactory create(Provider<Activity> activityProvider) {
        return new ConfirmationNavigatorFactory(activityProvider);
    }

    public static RideConfirmationView newInstance(Activity activity) {
        return new RideConfirmationView(activity);
    }
}
