/*
 * Builds RouteDetailPresenter2 objects from seven providers: a nearby-stop calculator, a vehicle
 * marker factory, a color resolver, drawable helpers, Android Resources, a path decoder and a
 * localized formatter. get() resolves them in that order on each call, and newInstance passes them
 * straight to the constructor. The result is the first input of RouteDetailRepositoryFactory, so a
 * change to the RouteDetailPresenter2 constructor means updating the constructor, create and
 * newInstance here together.
 */
package com.ixnonia.android.rider.routedetail;

import android.content.res.Resources;

import com.ixnonia.android.rider.stopinfo.NearbyStopCalculator;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.PathDecoder;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.VehicleMarkerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteDetailStoreFactory implements Factory<RouteDetailPresenter2> {
    private final Provider<NearbyStopCalculator> calculatorProvider;

    private final Provider<VehicleMarkerFactory> markerProvider;

    private final Provider<ColorResolver> colorProvider;

    private final Provider<DrawableUtils> drawableProvider;

    /**
     * Resources comes from the Android framework; this factory only forwards whatever object the
     * provider returns.
     */
    private final Provider<Resources> resourcesProvider;

    private final Provider<PathDecoder> decoderProvider;

    private final Provider<LocalizedFormatter> formatterProvider;

    public RouteDetailStoreFactory(Provider<NearbyStopCalculator> provider, Provider<VehicleMarkerFactory> provider2, Provider<ColorResolver> provider3, Provider<DrawableUtils> provider4, Provider<Resources> provider5, Provider<PathDecoder> provider6, Provider<LocalizedFormatter> provider7) {
        this.calculatorProvider = provider;
        this.markerProvider = provider2;
        this.colorProvider = provider3;
        this.drawableProvider = provider4;
        this.resourcesProvider = provider5;
        this.decoderProvider = provider6;
        this.formatterProvider = provider7;
    }

    public static RouteDetailStoreFactory create(Provider<NearbyStopCalculator> provider, Provider<VehicleMarkerFactory> provider2, Provider<ColorResolver> provider3, Provider<DrawableUtils> provider4, Provider<Resources> provider5, Provider<PathDecoder> provider6, Provider<LocalizedFormatter> provider7) {
        return new RouteDetailStoreFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * The decoder parameter is named encodedPathDecoder; all seven types differ, so a misordered
     * argument list fails to compile.
     */
    public static RouteDetailPresenter2 newInstance(NearbyStopCalculator nearbyStopCalculator, VehicleMarkerFactory vehicleMarkerFactory, ColorResolver colorResolver, DrawableUtils drawableUtils, Resources resources, PathDecoder encodedPathDecoder, LocalizedFormatter localizedFormatter) {
        return new RouteDetailPresenter2(nearbyStopCalculator, vehicleMarkerFactory, colorResolver, drawableUtils, resources, encodedPathDecoder, localizedFormatter);
    }

    @Override
    public RouteDetailPresenter2 get() {
        // Each call constructs a new presenter; dependencies are shared only when their providers
        // return the same object.
        return newInstance(this.calculatorProvider.get(), this.markerProvider.get(), this.colorProvider.get(), this.drawableProvider.get(), this.resourcesProvider.get(), this.decoderProvider.get(), this.formatterProvider.get());
    }
}
