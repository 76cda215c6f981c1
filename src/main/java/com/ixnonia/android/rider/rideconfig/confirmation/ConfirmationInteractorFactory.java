/*
 * Builds RideConfirmationStateMapper objects for Dagger from a LocalizedFormatter and a
 * ColorResolver. On every call, get() pulls one value from each provider and passes both to
 * newInstance. newInstance calls the mapper's constructor with the formatter first and the
 * resolver second. create only wraps the two providers in a new factory and reads neither of them.
 */
package com.ixnonia.android.rider.rideconfig.confirmation;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Supplies a RideConfirmationStateMapper.
 */
public final class ConfirmationInteractorFactory implements dagger.internal.Factory<RideConfirmationStateMapper> {
    private final Provider<ColorResolver> colorResolverProvider;
    private final Provider<LocalizedFormatter> localizedFormatterProvider;

    /**
     * Takes the formatter provider first; the fields are assigned by name, so their declaration
     * order has no effect on behavior.
     */
    public ConfirmationInteractorFactory(Provider<LocalizedFormatter> localizedFormatterProvider, Provider<ColorResolver> colorResolverProvider) {
        this.localizedFormatterProvider = localizedFormatterProvider;
        this.colorResolverProvider = colorResolverProvider;
    }

    @Override
    public RideConfirmationStateMapper get() {
        return newInstance(this.localizedFormatterProvider.get(), this.colorResolverProvider.get());
    }

    public static ConfirmationInteractorFactory create(Provider<LocalizedFormatter> localizedFormatterProvider, Provider<ColorResolver> colorResolverProvider) {
        return new ConfirmationInteractorFactory(localizedFormatterProvider, colorResolverProvider);
    }

    public static RideConfirmationStateMapper newInstance(LocalizedFormatter formattedMessage, ColorResolver colorPreferences) {
        return new RideConfirmationStateMapper(formattedMessage, colorPreferences);
    }
}
