/*
 * Builds RouteDetailView objects from eight providers: the host activity, drawing and
 * marker-animation helpers, the stop-info and stop-markers presenters, a ComposedService for
 * alerts, the list adapter and a Lifecycle. get() resolves the providers in constructor order and
 * passes them to newInstance, which forwards them unchanged to the RouteDetailView constructor.
 * The resulting view is one of the inputs RouteDetailStateFactory uses to build
 * RouteDetailPresenter.
 */
package com.ixnonia.android.rider.routedetail;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.ixnonia.android.rider.servicealertcheeto.ComposedService;
import com.ixnonia.android.rider.stopinfo.StopInfoPresenter;
import com.ixnonia.android.rider.stopmarkers.StopMarkersPresenter;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.MarkerAnimator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteDetailControllerFactory implements Factory<RouteDetailView> {
    private final Provider<AppCompatActivity> appCompatActivityProvider;

    private final Provider<DrawableUtils> drawableUtilsProvider;

    private final Provider<MarkerAnimator> markerAnimatorProvider;

    private final Provider<StopInfoPresenter> stopInfoProvider;

    private final Provider<StopMarkersPresenter> stopMarkersProvider;

    /**
     * Supplies the ComposedService that newInstance passes in the position named
     * serviceAlertCheetoPresenter.
     */
    private final Provider<ComposedService> alertsProvider;

    private final Provider<RouteDetailListAdapter> routeDetailListAdapterProvider;

    private final Provider<Lifecycle> lifecycleProvider;

    /**
     * The eight provider types all differ, so passing two of them in swapped positions fails to
     * compile instead of wiring the wrong object.
     */
    public RouteDetailControllerFactory(Provider<AppCompatActivity> provider, Provider<DrawableUtils> provider2, Provider<MarkerAnimator> provider3, Provider<StopInfoPresenter> provider4, Provider<StopMarkersPresenter> provider5, Provider<ComposedService> provider6, Provider<RouteDetailListAdapter> provider7, Provider<Lifecycle> provider8) {
        this.appCompatActivityProvider = provider;
        this.drawableUtilsProvider = provider2;
        this.markerAnimatorProvider = provider3;
        this.stopInfoProvider = provider4;
        this.stopMarkersProvider = provider5;
        this.alertsProvider = provider6;
        this.routeDetailListAdapterProvider = provider7;
        this.lifecycleProvider = provider8;
    }

    public static RouteDetailControllerFactory create(Provider<AppCompatActivity> provider, Provider<DrawableUtils> provider2, Provider<MarkerAnimator> provider3, Provider<StopInfoPresenter> provider4, Provider<StopMarkersPresenter> provider5, Provider<ComposedService> provider6, Provider<RouteDetailListAdapter> provider7, Provider<Lifecycle> provider8) {
        return new RouteDetailControllerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * The argument order must match the RouteDetailView constructor exactly; every parameter is
     * passed through untouched, including the activity parameter named stops.
     */
    public static RouteDetailView newInstance(AppCompatActivity stops, DrawableUtils drawableUtils, MarkerAnimator markerAnimator, StopInfoPresenter stopInfoPresenter, StopMarkersPresenter stopMarkersPresenter, ComposedService serviceAlertCheetoPresenter, RouteDetailListAdapter routeDetailListAdapter, Lifecycle lifecycle) {
        return new RouteDetailView(stops, drawableUtils, markerAnimator, stopInfoPresenter, stopMarkersPresenter, serviceAlertCheetoPresenter, routeDetailListAdapter, lifecycle);
    }

    @Override
    public RouteDetailView get() {
        // Each call resolves all eight providers again, in field order, and returns a new view.
        return newInstance(this.appCompatActivityProvider.get(), this.drawableUtilsProvider.get(), this.markerAnimatorProvider.get(), this.stopInfoProvider.get(), this.stopMarkersProvider.get(), this.alertsProvider.get(), this.routeDetailListAdapterProvider.get(), this.lifecycleProvider.get());
    }
}
