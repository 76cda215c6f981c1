/*
 * Turns six injected providers into a RouteDetailModel, joining the outputs of the store and
 * loader factories with stop selection, the selected route id, color resolution and vehicle-status
 * data. get() resolves every provider on each call, in constructor order, and passes the objects
 * to newInstance, which calls the RouteDetailModel constructor without altering them. The model
 * built here is the first input of RouteDetailStateFactory.
 */
package com.ixnonia.android.rider.routedetail;

import com.ixnonia.android.rider.sources.RouteVehicleStatusRepository;
import com.ixnonia.android.rider.sources.SelectedRouteIdSource;
import com.ixnonia.android.rider.sources.StopSelectionSource;
import com.ixnonia.android.rider.util.ColorResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds RouteDetailModel from six providers. Two of them supply RouteDetailPresenter2 and
 * RouteDetailViewModel3, the types that RouteDetailStoreFactory and RouteDetailLoaderFactory
 * produce.
 */
public final class RouteDetailRepositoryFactory implements Factory<RouteDetailModel> {
    /**
     * If this provider builds a fresh object on each call, as RouteDetailStoreFactory does, each
     * get() here also constructs a new RouteDetailPresenter2 with its seven dependencies.
     */
    private final Provider<RouteDetailPresenter2> presenterProvider;

    private final Provider<RouteDetailViewModel3> viewModelProvider;

    private final Provider<StopSelectionSource> stopSelectionProvider;

    private final Provider<SelectedRouteIdSource> routeIdProvider;

    /**
     * ColorResolver is also an input of RouteDetailStoreFactory, so the model and
     * RouteDetailPresenter2 use the same resolver only when the provider hands out one shared
     * object.
     */
    private final Provider<ColorResolver> colorProvider;

    private final Provider<RouteVehicleStatusRepository> vehicleProvider;

    public RouteDetailRepositoryFactory(Provider<RouteDetailPresenter2> provider, Provider<RouteDetailViewModel3> provider2, Provider<StopSelectionSource> provider3, Provider<SelectedRouteIdSource> provider4, Provider<ColorResolver> provider5, Provider<RouteVehicleStatusRepository> provider6) {
        this.presenterProvider = provider;
        this.viewModelProvider = provider2;
        this.stopSelectionProvider = provider3;
        this.routeIdProvider = provider4;
        this.colorProvider = provider5;
        this.vehicleProvider = provider6;
    }

    public static RouteDetailRepositoryFactory create(Provider<RouteDetailPresenter2> provider, Provider<RouteDetailViewModel3> provider2, Provider<StopSelectionSource> provider3, Provider<SelectedRouteIdSource> provider4, Provider<ColorResolver> provider5, Provider<RouteVehicleStatusRepository> provider6) {
        return new RouteDetailRepositoryFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * No two parameter types are equal, so a reordered argument list fails to compile.
     */
    public static RouteDetailModel newInstance(RouteDetailPresenter2 presenter, RouteDetailViewModel3 viewModel, StopSelectionSource stopSelectionSource, SelectedRouteIdSource selectedRouteIdSource, ColorResolver colorResolver, RouteVehicleStatusRepository routeVehicleStatusRepository) {
        return new RouteDetailModel(presenter, viewModel, stopSelectionSource, selectedRouteIdSource, colorResolver, routeVehicleStatusRepository);
    }

    @Override
    public RouteDetailModel get() {
        return newInstance(this.presenterProvider.get(), this.viewModelProvider.get(), this.stopSelectionProvider.get(), this.routeIdProvider.get(), this.colorProvider.get(), this.vehicleProvider.get());
    }
}
