/*
 * Builds ConfirmPickupPresenter2 objects for Dagger from four helpers: a StopMarkerIconCache, a
 * DistanceCalculator, a ColorResolver and a MapOverlayBuilder. get() pulls one value from each
 * provider, in constructor order and left to right, and passes them to newInstance. newInstance
 * forwards them unchanged to the ConfirmPickupPresenter2 constructor. All four provider parameters
 * have distinct generic types, so passing them in the wrong order fails to compile instead of
 * mixing values.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DistanceCalculator;
import com.ixnonia.android.rider.util.MapOverlayBuilder;
import com.ixnonia.android.rider.util.StopMarkerIconCache;

import javax.inject.Provider;

public final class ConfirmPickupModelFactory implements dagger.internal.Factory<ConfirmPickupPresenter2> {
    /**
     * registryProvider holds the StopMarkerIconCache.
     */
    private final Provider<ColorResolver> colorResolverProvider;
    /**
     * Gives the MapOverlayBuilder, passed as the fourth and last constructor argument.
     */
    private final Provider<MapOverlayBuilder> mapOverlayBuilderProvider;
    /**
     * Gives the DistanceCalculator, passed second.
     */
    private final Provider<DistanceCalculator> distanceCalculatorProvider;
    /**
     * Read first in get(), so its provider runs before the other three.
     */
    private final Provider<StopMarkerIconCache> registryProvider;

    /**
     * The constructor order (icon cache, distance calculator, color resolver, overlay builder)
     * differs from the field order; create, get and newInstance all use the constructor order.
     */
    public ConfirmPickupModelFactory(Provider<StopMarkerIconCache> registryProvider, Provider<DistanceCalculator> distanceCalculatorProvider, Provider<ColorResolver> colorResolverProvider, Provider<MapOverlayBuilder> mapOverlayBuilderProvider) {
        this.registryProvider = registryProvider;
        this.distanceCalculatorProvider = distanceCalculatorProvider;
        this.colorResolverProvider = colorResolverProvider;
        this.mapOverlayBuilderProvider = mapOverlayBuilderProvider;
    }

    @Override
    public ConfirmPickupPresenter2 get() {
        return newInstance(this.registryProvider.get(), this.distanceCalculatorProvider.get(), this.colorResolverProvider.get(), this.mapOverlayBuilderProvider.get());
    }

    public static ConfirmPickupModelFactory create(Provider<StopMarkerIconCache> registryProvider, Provider<DistanceCalculator> distanceCalculatorProvider, Provider<ColorResolver> colorResolverProvider, Provider<MapOverlayBuilder> mapOverlayBuilderProvider) {
        return new ConfirmPickupModelFactory(registryProvider, distanceCalculatorProvider, colorResolverProvider, mapOverlayBuilderProvider);
    }

    /**
     * Parameters match the ConfirmPickupPresenter2 constructor one to one and in the same order.
     */
    public static ConfirmPickupPresenter2 newInstance(StopMarkerIconCache stopMarkerIconRegistry, DistanceCalculator calculateDistance, ColorResolver colorPreferences, MapOverlayBuilder mapOverlayResources) {
        return new ConfirmPickupPresenter2(stopMarkerIconRegistry, calculateDistance, colorPreferences, mapOverlayResources);
    }
}
