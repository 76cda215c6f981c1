/*
 * Constructs a RouteDetailActivity and fills its injected fields. The notification-permission
 * source belongs to the base activity and is set through BaseActivityMembersInjector; the
 * presenter is then set through RouteDetailActivityMembersInjector. These steps match
 * injectMembers in that injector, so a field added to one must be added to both.
 */
package com.ixnonia.android.rider.routedetail;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteDetailActivityFactory implements Factory<RouteDetailActivity> {
    private final Provider<NotificationPermissionSource> sourceProvider;

    private final Provider<RouteDetailPresenter> presenterProvider;

    public RouteDetailActivityFactory(Provider<NotificationPermissionSource> provider, Provider<RouteDetailPresenter> provider2) {
        this.sourceProvider = provider;
        this.presenterProvider = provider2;
    }

    public static RouteDetailActivityFactory create(Provider<NotificationPermissionSource> provider, Provider<RouteDetailPresenter> provider2) {
        return new RouteDetailActivityFactory(provider, provider2);
    }

    public static RouteDetailActivity newInstance() {
        return new RouteDetailActivity();
    }

    @Override
    public RouteDetailActivity get() {
        // The no-argument constructor leaves both fields unset; only the two calls below fill
        // them.
        RouteDetailActivity newInstance = newInstance();
        BaseActivityMembersInjector.injectSource(newInstance, this.sourceProvider.get());
        RouteDetailActivityMembersInjector.injectPresenter(newInstance, this.presenterProvider.get());
        return newInstance;
    }
}
