/*
 * Builds a DashboardView from activity-bound pieces, a BaseActivity and a FragmentManager,
 * together with a ColorResolver and a LocalizedFormatter. The constructor and create store the
 * four providers without resolving them. get() resolves them in field order and passes the values
 * through newInstance to the DashboardView constructor. The view type produced here is the second
 * dependency of the presenter built by DashboardHeaderFactory.
 */
package com.ixnonia.android.rider.dashboard;

import dagger.internal.Factory;

import androidx.fragment.app.FragmentManager;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds a new DashboardView per get() from the activity, FragmentManager, ColorResolver and
 * LocalizedFormatter providers.
 */
public final class DashboardViewModelFactory implements Factory<DashboardView> {
    /**
     * Supplies the activity the view is created for; which activity it yields is decided by the
     * binding behind this provider.
     */
    private final Provider<BaseActivity> baseProvider;
    private final Provider<FragmentManager> fragmentManagerProvider;
    private final Provider<ColorResolver> colorResolverProvider;
    private final Provider<LocalizedFormatter> localizedFormatterProvider;

    public DashboardViewModelFactory(Provider<BaseActivity> baseProvider,
                                     Provider<FragmentManager> fragmentManagerProvider,
                                     Provider<ColorResolver> colorResolverProvider,
                                     Provider<LocalizedFormatter> localizedFormatterProvider) {
        // The providers are kept unresolved until get(), so creating the factory touches neither
        // the activity nor its FragmentManager.
        this.baseProvider = baseProvider;
        this.fragmentManagerProvider = fragmentManagerProvider;
        this.colorResolverProvider = colorResolverProvider;
        this.localizedFormatterProvider = localizedFormatterProvider;
    }

    /**
     * Each call resolves all four providers afresh and constructs a new view. If a provider
     * throws, for example because no activity is available when it is called, the exception
     * propagates and no view is made.
     */
    @Override
    public DashboardView get() {
        return newInstance(
                baseProvider.get(),
                fragmentManagerProvider.get(),
                colorResolverProvider.get(),
                localizedFormatterProvider.get());
    }

    /**
     * Static form of the constructor with identical behaviour.
     */
    public static DashboardViewModelFactory create(Provider<BaseActivity> baseProvider,
                                                   Provider<FragmentManager> fragmentManagerProvider,
                                                   Provider<ColorResolver> colorResolverProvider,
                                                   Provider<LocalizedFormatter> localizedFormatterProvider) {
        return new DashboardViewModelFactory(baseProvider, fragmentManagerProvider, colorResolverProvider,
                localizedFormatterProvider);
    }

    /**
     * Arguments are handed to DashboardView positionally, so this parameter order, not the
     * parameter names, decides which constructor slot each value fills.
     */
    public static DashboardView newInstance(BaseActivity base,
                                            FragmentManager fragment,
                                            ColorResolver permission,
                                            LocalizedFormatter resource) {
        return new DashboardView(base, fragment, permission, resource);
    }
}
