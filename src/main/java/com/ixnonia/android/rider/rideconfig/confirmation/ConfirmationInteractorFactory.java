package com.ixnonia.android.rider.rideconfig.confirmation;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Supplies a RideConfirmationStateMapper; repositoryProvider yields the LocalizedFormatter and
 * prefsProvider the ColorResolver.
 */
public final class ConfirmationInteractorFactory implements dagger.internal.Factory<RideConfirmationStateMapper> {
    private final Provider<ColorResolver> prefsProvider;
    private final Provider<LocalizedFormatter> repositoryProvider;

    public ConfirmationInteractorFactory(Provider<LocalizedFormatter> repositoryProvider, Provider<ColorResolver> prefsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public RideConfirmationStateMapper get() {
        return newInstance(this.repositoryProvider.get(), this.prefsProvider.get());
    }

    public static ConfirmationInteractorFactory create(Provider<LocalizedFormatter> repositoryProvider, Provider<ColorResolver> prefsProvider) {
        return new ConfirmationInteractorFactory(repositoryProvider, prefsProvider);
    }

    /**
     * Formatter comes before color resolver here and in the constructor; swapping them fails to
     * compile because the types differ.
     */
    public static RideConfirmationStateMapper newInstance(LocalizedFormatter formattedMessage, ColorResolver colorPreferences) {
        return new RideConfirmationStateMapper(formattedMessage, colorPreferences);
    }
}
