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
    private final Provider<BaseActivity> baseProvider;
    private final Provider<FragmentManager> fragmentProvider;
    /**
     * permissionProvider supplies ColorResolver and resourceProvider LocalizedFormatter.
     */
    private final Provider<ColorResolver> permissionProvider;
    private final Provider<LocalizedFormatter> resourceProvider;

    public DashboardViewModelFactory(Provider<BaseActivity> baseProvider,
                                     Provider<FragmentManager> fragmentProvider,
                                     Provider<ColorResolver> permissionProvider,
                                     Provider<LocalizedFormatter> resourceProvider) {
        this.baseProvider = baseProvider;
        this.fragmentProvider = fragmentProvider;
        this.permissionProvider = permissionProvider;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public DashboardView get() {
        // Resolved left to right at call time, so the BaseActivity provider must be able to supply
        // an activity whenever this runs.
        return newInstance(
                baseProvider.get(),
                fragmentProvider.get(),
                permissionProvider.get(),
                resourceProvider.get());
    }

    public static DashboardViewModelFactory create(Provider<BaseActivity> baseProvider,
                                                   Provider<FragmentManager> fragmentProvider,
                                                   Provider<ColorResolver> permissionProvider,
                                                   Provider<LocalizedFormatter> resourceProvider) {
        return new DashboardViewModelFactory(baseProvider, fragmentProvider, permissionProvider,
                resourceProvider);
    }

    /**
     * Direct constructor call; code outside the graph can build the view with its own instances.
     */
    public static DashboardView newInstance(BaseActivity base,
                                            FragmentManager fragment,
                                            ColorResolver permission,
                                            LocalizedFormatter resource) {
        return new DashboardView(base, fragment, permission, resource);
    }
}
