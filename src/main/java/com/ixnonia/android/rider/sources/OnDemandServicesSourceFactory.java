/*
 * Builds OnDemandServicesSource objects from five dependencies: a CurrentLocationSource, a
 * LocationAvailabilitySource, an EnabledAgenciesSource, an IxnoniaApi and a TokenManager. The
 * factory keeps only providers. Each get() resolves all five in declaration order and hands them
 * to newInstance(), which calls the constructor in the same order. Every call produces a new
 * source unless the surrounding bindings return shared objects.
 */
package com.ixnonia.android.rider.sources;

import com.ixnonia.android.rider.util.TokenManager;

import translocapi.IxnoniaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnDemandServicesSourceFactory implements Factory<OnDemandServicesSource> {
    /**
     * CurrentLocationSourceFactory also builds its product from a LocationAvailabilitySource. So a
     * LocationAvailabilitySource can be requested both here and inside that chain.
     */
    private final Provider<CurrentLocationSource> currentLocationSourceProvider;

    private final Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider;

    /**
     * EnabledAgenciesSource wraps an AgencySource. When this provider builds a new one, resolving
     * it also pulls in AgencySource's five dependencies.
     */
    private final Provider<EnabledAgenciesSource> enabledAgenciesSourceProvider;

    private final Provider<IxnoniaApi> ixnoniaApiProvider;

    private final Provider<TokenManager> tokenManagerProvider;

    public OnDemandServicesSourceFactory(
            Provider<CurrentLocationSource> currentLocationSourceProvider,
            Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider,
            Provider<EnabledAgenciesSource> enabledAgenciesSourceProvider,
            Provider<IxnoniaApi> ixnoniaApiProvider, Provider<TokenManager> tokenManagerProvider) {
        this.currentLocationSourceProvider = currentLocationSourceProvider;
        this.locationAvailabilitySourceProvider = locationAvailabilitySourceProvider;
        this.enabledAgenciesSourceProvider = enabledAgenciesSourceProvider;
        this.ixnoniaApiProvider = ixnoniaApiProvider;
        this.tokenManagerProvider = tokenManagerProvider;
    }

    @Override
    public OnDemandServicesSource get() {
        // Left-to-right argument evaluation means the location providers resolve before the API
        // and the token manager.
        return newInstance(currentLocationSourceProvider.get(), locationAvailabilitySourceProvider.get(), enabledAgenciesSourceProvider.get(), ixnoniaApiProvider.get(), tokenManagerProvider.get());
    }

    public static OnDemandServicesSourceFactory create(
            Provider<CurrentLocationSource> currentLocationSourceProvider,
            Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider,
            Provider<EnabledAgenciesSource> enabledAgenciesSourceProvider,
            Provider<IxnoniaApi> ixnoniaApiProvider, Provider<TokenManager> tokenManagerProvider) {
        return new OnDemandServicesSourceFactory(currentLocationSourceProvider, locationAvailabilitySourceProvider, enabledAgenciesSourceProvider, ixnoniaApiProvider, tokenManagerProvider);
    }

    public static OnDemandServicesSource newInstance(
            CurrentLocationSource currentLocationSource,
            LocationAvailabilitySource locationAvailabilitySource,
            EnabledAgenciesSource enabledAgenciesSource, IxnoniaApi ixnoniaApi,
            TokenManager tokenManager) {
        return new OnDemandServicesSource(currentLocationSource, locationAvailabilitySource, enabledAgenciesSource, ixnoniaApi, tokenManager);
    }
}
