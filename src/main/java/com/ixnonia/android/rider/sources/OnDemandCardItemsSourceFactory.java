/*
 * Builds OnDemandCardItemsSource objects from six dependencies: an OnDemandServicesSource, a
 * RegionsCache, an AgencyAddressCache, a CurrentLocationSource, a DistanceCalculator and a
 * MapBoundsCalculator. Each get() resolves all six providers in field order and passes the results
 * to newInstance(), which calls the constructor in the same order. create() only stores the
 * providers, so building the factory touches no dependency.
 */
package com.ixnonia.android.rider.sources;

import com.ixnonia.android.rider.util.DistanceCalculator;
import com.ixnonia.android.rider.util.MapBoundsCalculator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnDemandCardItemsSourceFactory implements Factory<OnDemandCardItemsSource> {
    /**
     * Feeds the first constructor argument, onDemandServicesSource.
     */
    private final Provider<OnDemandServicesSource> onDemandServicesProvider;

    /**
     * RegionsCacheFactory and AgencyAddressCacheFactory both build their products around an
     * IxnoniaApi. Resolving either provider here can therefore resolve an IxnoniaApi too.
     */
    private final Provider<RegionsCache> regionsCacheProvider;

    private final Provider<AgencyAddressCache> agencyAddressCacheProvider;

    private final Provider<CurrentLocationSource> currentLocationSourceProvider;

    private final Provider<DistanceCalculator> distanceCalculatorProvider;

    private final Provider<MapBoundsCalculator> mapBoundsCalculatorProvider;

    public OnDemandCardItemsSourceFactory(
            Provider<OnDemandServicesSource> onDemandServicesProvider,
            Provider<RegionsCache> regionsCacheProvider,
            Provider<AgencyAddressCache> agencyAddressCacheProvider,
            Provider<CurrentLocationSource> currentLocationSourceProvider,
            Provider<DistanceCalculator> distanceCalculatorProvider,
            Provider<MapBoundsCalculator> mapBoundsCalculatorProvider) {
        this.onDemandServicesProvider = onDemandServicesProvider;
        this.regionsCacheProvider = regionsCacheProvider;
        this.agencyAddressCacheProvider = agencyAddressCacheProvider;
        this.currentLocationSourceProvider = currentLocationSourceProvider;
        this.distanceCalculatorProvider = distanceCalculatorProvider;
        this.mapBoundsCalculatorProvider = mapBoundsCalculatorProvider;
    }

    @Override
    public OnDemandCardItemsSource get() {
        // One call can resolve a CurrentLocationSource more than once: directly here, and again
        // among OnDemandServicesSource's own dependencies when that provider builds a new one.
        return newInstance(onDemandServicesProvider.get(), regionsCacheProvider.get(), agencyAddressCacheProvider.get(), currentLocationSourceProvider.get(), distanceCalculatorProvider.get(), mapBoundsCalculatorProvider.get());
    }

    public static OnDemandCardItemsSourceFactory create(
            Provider<OnDemandServicesSource> onDemandServicesProvider,
            Provider<RegionsCache> regionsCacheProvider,
            Provider<AgencyAddressCache> agencyAddressCacheProvider,
            Provider<CurrentLocationSource> currentLocationSourceProvider,
            Provider<DistanceCalculator> distanceCalculatorProvider,
            Provider<MapBoundsCalculator> mapBoundsCalculatorProvider) {
        return new OnDemandCardItemsSourceFactory(onDemandServicesProvider, regionsCacheProvider, agencyAddressCacheProvider, currentLocationSourceProvider, distanceCalculatorProvider, mapBoundsCalculatorProvider);
    }

    /**
     * Takes six positional parameters of distinct types, so a call with two arguments swapped
     * fails to compile instead of quietly mixing up the inputs.
     */
    public static OnDemandCardItemsSource newInstance(
            OnDemandServicesSource onDemandServicesSource,
            RegionsCache regionsCache,
            AgencyAddressCache agencyAddressCache,
            CurrentLocationSource currentLocationSource,
            DistanceCalculator distanceCalculator,
            MapBoundsCalculator mapBoundsCalculator) {
        return new OnDemandCardItemsSource(onDemandServicesSource, regionsCache, agencyAddressCache, currentLocationSource, distanceCalculator, mapBoundsCalculator);
    }
}
