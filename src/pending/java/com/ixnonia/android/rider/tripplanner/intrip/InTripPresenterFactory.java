package com.ixnonia.android.rider.tripplanner.intrip;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.MapBoundsCalculator;
import com.ixnonia.android.rider.util.MapOverlayBuilder;

import javax.inject.Provider;

/**
 * Builds an InTripMapView from four providers. Each get() call asks every provider again, so
 * whether instances are shared depends only on the providers passed in.
 */
public final class InTripPresenterFactory implements Z9.g_2 {
    private final Provider<BaseActivity> baseProvider;

    private final Provider<MapOverlayBuilder> settingsProvider;

    private final Provider<MapBoundsCalculator> configProvider;

    private final Provider<m7.b_2> repositoryProvider;

    public InTripPresenterFactory(Provider<BaseActivity> provider, Provider<MapOverlayBuilder> provider2, Provider<MapBoundsCalculator> provider3, Provider<m7.b_2> provider4) {
        this.baseProvider = provider;
        this.settingsProvider = provider2;
        this.configProvider = provider3;
        this.repositoryProvider = provider4;
    }

    public static InTripPresenterFactory create(Provider<BaseActivity> baseProvider, Provider<MapOverlayBuilder> settingsProvider, Provider<MapBoundsCalculator> configProvider, Provider<m7.b_2> repositoryProvider) {
        return new InTripPresenterFactory(baseProvider, settingsProvider, configProvider, repositoryProvider);
    }

    /**
     * Static path for callers that already hold the four dependencies. Argument order matches the
     * InTripMapView constructor.
     */
    public static InTripMapView newInstance(BaseActivity base, MapOverlayBuilder settings, MapBoundsCalculator config, m7.b_2 repository) {
        return new InTripMapView(base, settings, config, repository);
    }

    @Override
    public InTripMapView get() {
        return newInstance(this.baseProvider.get(), this.settingsProvider.get(), this.configProvider.get(), this.repositoryProvider.get());
    }
}
