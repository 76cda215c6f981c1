/*
 * Dagger factory that builds an InTripMapView from a BaseActivity, a MapOverlayBuilder, a
 * MapBoundsCalculator and an Otto Bus. get() asks each of the four providers for an instance and
 * hands them to newInstance, which calls the InTripMapView constructor. Each get() therefore
 * yields a new view object, while the providers decide whether the dependencies are shared.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.MapBoundsCalculator;
import com.ixnonia.android.rider.util.MapOverlayBuilder;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InTripPresenterFactory implements Factory<InTripMapView> {
    private final Provider<BaseActivity> baseProvider;

    private final Provider<MapOverlayBuilder> mapOverlayBuilderProvider;

    private final Provider<MapBoundsCalculator> mapBoundsCalculatorProvider;

    private final Provider<Bus> busProvider;

    public InTripPresenterFactory(Provider<BaseActivity> provider, Provider<MapOverlayBuilder> provider2, Provider<MapBoundsCalculator> provider3, Provider<Bus> provider4) {
        this.baseProvider = provider;
        this.mapOverlayBuilderProvider = provider2;
        this.mapBoundsCalculatorProvider = provider3;
        this.busProvider = provider4;
    }

    public static InTripPresenterFactory create(Provider<BaseActivity> baseProvider, Provider<MapOverlayBuilder> mapOverlayBuilderProvider, Provider<MapBoundsCalculator> mapBoundsCalculatorProvider, Provider<Bus> busProvider) {
        return new InTripPresenterFactory(baseProvider, mapOverlayBuilderProvider, mapBoundsCalculatorProvider, busProvider);
    }

    /**
     * The parameters named settings, config and repository carry the overlay builder, the bounds
     * calculator and the bus, and they are passed to the constructor in that order.
     */
    public static InTripMapView newInstance(BaseActivity base, MapOverlayBuilder settings, MapBoundsCalculator config, Bus repository) {
        return new InTripMapView(base, settings, config, repository);
    }

    @Override
    public InTripMapView get() {
        return newInstance(this.baseProvider.get(), this.mapOverlayBuilderProvider.get(), this.mapBoundsCalculatorProvider.get(), this.busProvider.get());
    }
}
