/*
 * Dagger factory that creates a TripInstructionFormatter from a DistanceCalculator and a
 * LocalizedFormatter. get() fetches both from their providers on every call and builds a new
 * formatter through newInstance.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import com.ixnonia.android.rider.util.DistanceCalculator;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InTripSpecFactory implements Factory<TripInstructionFormatter> {
    private final Provider<DistanceCalculator> distanceCalculatorProvider;

    private final Provider<LocalizedFormatter> localizedFormatterProvider;

    public InTripSpecFactory(Provider<DistanceCalculator> provider, Provider<LocalizedFormatter> provider2) {
        this.distanceCalculatorProvider = provider;
        this.localizedFormatterProvider = provider2;
    }

    public static InTripSpecFactory create(Provider<DistanceCalculator> distanceCalculatorProvider, Provider<LocalizedFormatter> localizedFormatterProvider) {
        return new InTripSpecFactory(distanceCalculatorProvider, localizedFormatterProvider);
    }

    /**
     * The parameters named context and preferences are the distance calculator and the localized
     * formatter, and they are passed to the constructor in that order.
     */
    public static TripInstructionFormatter newInstance(DistanceCalculator context, LocalizedFormatter preferences) {
        return new TripInstructionFormatter(context, preferences);
    }

    @Override
    public TripInstructionFormatter get() {
        return newInstance(this.distanceCalculatorProvider.get(), this.localizedFormatterProvider.get());
    }
}
