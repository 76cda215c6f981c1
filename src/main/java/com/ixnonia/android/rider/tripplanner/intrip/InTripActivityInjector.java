/*
 * Dagger members injector for InTripActivity. Each injectMembers call takes a
 * NotificationPermissionSource and an InTripPresenter from their providers and writes them into
 * the activity. The source goes through the base-activity injector first, and then the presenter
 * is assigned straight to the inTripPresenter field, which must therefore stay accessible from
 * this package.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

public final class InTripActivityInjector implements dagger.MembersInjector<com.ixnonia.android.rider.tripplanner.intrip.InTripActivity> {
    private final javax.inject.Provider<com.ixnonia.android.rider.sources.NotificationPermissionSource> dataSourceProvider;

    private final javax.inject.Provider<com.ixnonia.android.rider.tripplanner.intrip.InTripPresenter> presenterProvider;

    public InTripActivityInjector(javax.inject.Provider<com.ixnonia.android.rider.sources.NotificationPermissionSource> provider, javax.inject.Provider<com.ixnonia.android.rider.tripplanner.intrip.InTripPresenter> provider2) {
        this.dataSourceProvider = provider;
        this.presenterProvider = provider2;
    }

    public static dagger.MembersInjector<com.ixnonia.android.rider.tripplanner.intrip.InTripActivity> create(javax.inject.Provider<com.ixnonia.android.rider.sources.NotificationPermissionSource> dataSourceProvider, javax.inject.Provider<com.ixnonia.android.rider.tripplanner.intrip.InTripPresenter> presenterProvider) {
        return new com.ixnonia.android.rider.tripplanner.intrip.InTripActivityInjector(dataSourceProvider, presenterProvider);
    }

    /**
     * This is a plain field assignment with no null check, so the presenter is stored exactly as
     * given.
     */
    public static void injectPresenter(com.ixnonia.android.rider.tripplanner.intrip.InTripActivity instance, com.ixnonia.android.rider.tripplanner.intrip.InTripPresenter presenter) {
        instance.inTripPresenter = presenter;
    }

    @java.lang.Override
    public void injectMembers(com.ixnonia.android.rider.tripplanner.intrip.InTripActivity instance) {
        // Both providers are asked for an instance on every injection, so whether activities share
        // objects depends on the providers' scopes.
        com.ixnonia.android.rider.base.BaseActivityMembersInjector.injectSource(instance, this.dataSourceProvider.get());
        injectPresenter(instance, this.presenterProvider.get());
    }
}
