/*
 * Builds a ConfirmPickupView for Dagger from a BaseActivity, a ColorResolver, a DrawableUtils and
 * a LocalizedFormatter. get() reads the four providers in that order and passes the values to
 * newInstance, which hands them to the view's constructor in the same order. The constructor and
 * create take the providers in that order too. Each get() call asks every provider again, so
 * whether the activity or the helpers are shared depends on how each one is bound.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Supplies a ConfirmPickupView; helperProvider gives the DrawableUtils.
 */
public final class ConfirmPickupPresenterFactory implements dagger.internal.Factory<ConfirmPickupView> {
    /**
     * Supplies the activity, the first argument of the view's constructor.
     */
    private final Provider<BaseActivity> baseProvider;
    private final Provider<DrawableUtils> helperProvider;
    private final Provider<ColorResolver> colorResolverProvider;
    private final Provider<LocalizedFormatter> localizedFormatterProvider;

    public ConfirmPickupPresenterFactory(Provider<BaseActivity> baseProvider, Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> helperProvider, Provider<LocalizedFormatter> localizedFormatterProvider) {
        this.baseProvider = baseProvider;
        this.colorResolverProvider = colorResolverProvider;
        this.helperProvider = helperProvider;
        this.localizedFormatterProvider = localizedFormatterProvider;
    }

    @Override
    public ConfirmPickupView get() {
        return newInstance(this.baseProvider.get(), this.colorResolverProvider.get(), this.helperProvider.get(), this.localizedFormatterProvider.get());
    }

    public static ConfirmPickupPresenterFactory create(Provider<BaseActivity> baseProvider, Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> helperProvider, Provider<LocalizedFormatter> localizedFormatterProvider) {
        return new ConfirmPickupPresenterFactory(baseProvider, colorResolverProvider, helperProvider, localizedFormatterProvider);
    }

    /**
     * prefs is the ColorResolver, helper the DrawableUtils and repo the LocalizedFormatter.
     */
    public static ConfirmPickupView newInstance(BaseActivity base, ColorResolver prefs, DrawableUtils helper, LocalizedFormatter repo) {
        return new ConfirmPickupView(base, prefs, helper, repo);
    }
}
