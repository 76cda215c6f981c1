package com.ixnonia.android.rider.rideconfig.confirmpickup;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DistanceCalculator;
import com.ixnonia.android.rider.util.MapOverlayBuilder;
import com.ixnonia.android.rider.util.StopMarkerIconCache;

import javax.inject.Provider;

/**
 * Supplies a ConfirmPickupPresenter2 from an icon cache, a distance calculator, a color resolver
 * and an overlay builder.
 */
public final class ConfirmPickupModelFactory implements dagger.internal.Factory<ConfirmPickupPresenter2> {
    /**
     * registryProvider holds the StopMarkerIconCache, stateProvider the DistanceCalculator,
     * resourcesProvider the MapOverlayBuilder.
     */
    private final Provider<ColorResolver> prefsProvider;
    private final Provider<MapOverlayBuilder> resourcesProvider;
    private final Provider<DistanceCalculator> stateProvider;
    private final Provider<StopMarkerIconCache> registryProvider;

    /**
     * The constructor order registry, state, prefs, resources differs from the field order;
     * create, get and newInstance all use the constructor order.
     */
    public ConfirmPickupModelFactory(Provider<StopMarkerIconCache> registryProvider, Provider<DistanceCalculator> stateProvider, Provider<ColorResolver> prefsProvider, Provider<MapOverlayBuilder> resourcesProvider) {
        this.registryProvider = registryProvider;
        this.stateProvider = stateProvider;
        this.prefsProvider = prefsProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public ConfirmPickupPresenter2 get() {
        return newInstance(this.registryProvider.get(), this.stateProvider.get(), this.prefsProvider.get(), this.resourcesProvider.get());
    }

    public static ConfirmPickupModelFactory create(Provider<StopMarkerIconCache> registryProvider, Provider<DistanceCalculator> stateProvider, Provider<ColorResolver> prefsProvider, Provider<MapOverlayBuilder> resourcesProvider) {
        return new ConfirmPickupModelFactory(registryProvider, stateProvider, prefsProvider, resourcesProvider);
    }

    public static ConfirmPickupPresenter2 newInstance(StopMarkerIconCache stopMarkerIconRegistry, DistanceCalculator calculateDistance, ColorResolver colorPreferences, MapOverlayBuilder mapOverlayResources) {
        return new ConfirmPickupPresenter2(stopMarkerIconRegistry, calculateDistance, colorPreferences, mapOverlayResources);
    }
}
