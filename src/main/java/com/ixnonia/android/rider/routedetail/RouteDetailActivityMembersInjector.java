/*
 * Fills the injected fields of an existing RouteDetailActivity from two providers. The
 * notification-permission source goes into the base-class field through
 * BaseActivityMembersInjector, and the presenter goes into the activity's own presenter field.
 * injectPresenter is static, so RouteDetailActivityFactory can reuse it without an injector
 * instance.
 */
package com.ixnonia.android.rider.routedetail;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteDetailActivityMembersInjector implements MembersInjector<RouteDetailActivity> {
    private final Provider<NotificationPermissionSource> sourceProvider;

    private final Provider<RouteDetailPresenter> presenterProvider;

    public RouteDetailActivityMembersInjector(Provider<NotificationPermissionSource> provider, Provider<RouteDetailPresenter> provider2) {
        this.sourceProvider = provider;
        this.presenterProvider = provider2;
    }

    public static MembersInjector<RouteDetailActivity> create(Provider<NotificationPermissionSource> provider, Provider<RouteDetailPresenter> provider2) {
        return new RouteDetailActivityMembersInjector(provider, provider2);
    }

    public static void injectPresenter(RouteDetailActivity routeDetailActivity, RouteDetailPresenter routeDetailPresenter) {
        // Writes the field directly, so presenter must stay visible to this package; a null
        // argument is stored as it is.
        routeDetailActivity.presenter = routeDetailPresenter;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(RouteDetailActivity routeDetailActivity) {
        BaseActivityMembersInjector.injectSource(routeDetailActivity, this.sourceProvider.get());
        injectPresenter(routeDetailActivity, this.presenterProvider.get());
    }
}
