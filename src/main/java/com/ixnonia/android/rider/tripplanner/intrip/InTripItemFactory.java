/*
 * Dagger factory that builds a LegStyle.LegStyleFactory from a ColorResolver and a DrawableUtils.
 * get() draws one of each from its providers and passes them to newInstance, so every call
 * constructs a new LegStyleFactory. newInstance can also be called directly with objects already
 * in hand.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InTripItemFactory implements Factory<LegStyle.LegStyleFactory> {
    private final Provider<ColorResolver> dataProvider;

    private final Provider<DrawableUtils> drawableUtilsProvider;

    public InTripItemFactory(Provider<ColorResolver> provider, Provider<DrawableUtils> provider2) {
        this.dataProvider = provider;
        this.drawableUtilsProvider = provider2;
    }

    public static InTripItemFactory create(Provider<ColorResolver> dataProvider, Provider<DrawableUtils> drawableUtilsProvider) {
        return new InTripItemFactory(dataProvider, drawableUtilsProvider);
    }

    /**
     * The arguments reach the constructor in the same order: the resolver first, then the drawable
     * utilities.
     */
    public static LegStyle.LegStyleFactory newInstance(ColorResolver data, DrawableUtils resource) {
        return new LegStyle.LegStyleFactory(data, resource);
    }

    @Override
    public LegStyle.LegStyleFactory get() {
        return newInstance(this.dataProvider.get(), this.drawableUtilsProvider.get());
    }
}
