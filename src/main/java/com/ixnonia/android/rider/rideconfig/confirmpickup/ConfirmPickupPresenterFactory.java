package com.ixnonia.android.rider.rideconfig.confirmpickup;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Supplies a ConfirmPickupView; prefsProvider gives the ColorResolver, helperProvider the
 * DrawableUtils, repositoryProvider the LocalizedFormatter.
 */
public final class ConfirmPickupPresenterFactory implements dagger.internal.Factory<ConfirmPickupView> {
    private final Provider<BaseActivity> baseProvider;
    private final Provider<DrawableUtils> helperProvider;
    private final Provider<ColorResolver> prefsProvider;
    private final Provider<LocalizedFormatter> repositoryProvider;

    /**
     * The order base, prefs, helper, repo is shared by this constructor, create and newInstance,
     * and must match ConfirmPickupView's constructor.
     */
    public ConfirmPickupPresenterFactory(Provider<BaseActivity> baseProvider, Provider<ColorResolver> prefsProvider, Provider<DrawableUtils> helperProvider, Provider<LocalizedFormatter> repositoryProvider) {
        this.baseProvider = baseProvider;
        this.prefsProvider = prefsProvider;
        this.helperProvider = helperProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ConfirmPickupView get() {
        // All four providers are queried on each get(), in argument order.
        return newInstance(this.baseProvider.get(), this.prefsProvider.get(), this.helperProvider.get(), this.repositoryProvider.get());
    }

    public static ConfirmPickupPresenterFactory create(Provider<BaseActivity> baseProvider, Provider<ColorResolver> prefsProvider, Provider<DrawableUtils> helperProvider, Provider<LocalizedFormatter> repositoryProvider) {
        return new ConfirmPickupPresenterFactory(baseProvider, prefsProvider, helperProvider, repositoryProvider);
    }

    public static ConfirmPickupView newInstance(BaseActivity base, ColorResolver prefs, DrawableUtils helper, LocalizedFormatter repo) {
        return new ConfirmPickupView(base, prefs, helper, repo);
    }
}
