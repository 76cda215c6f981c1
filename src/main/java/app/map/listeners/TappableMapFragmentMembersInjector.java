package app.map.listeners;

import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.views.map.TappableMapFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills the fragment's fields from providers.
 */
public final class TappableMapFragmentMembersInjector implements MembersInjector<TappableMapFragment> {

    private final Provider<CurrentLocationSource> sourcesProvider;
    private final Provider<Navigator> routesProvider;
    private final Provider<DrawableUtils> settingsProvider;
    private final Provider<LocalizedFormatter> stopsProvider;
    private final Provider<ColorResolver> prefsProvider;
    private final Provider<AnalyticsEventLogger> vehiclesProvider;

    /**
     * Providers are stored, not resolved; each injectMembers call asks them again, so their
     * scoping decides whether instances are shared.
     */
    public TappableMapFragmentMembersInjector(Provider<CurrentLocationSource> sourcesProvider,
                                              Provider<Navigator> routesProvider,
                                              Provider<DrawableUtils> settingsProvider,
                                              Provider<LocalizedFormatter> stopsProvider, Provider<ColorResolver> prefsProvider,
                                              Provider<AnalyticsEventLogger> vehiclesProvider) {
        this.sourcesProvider = sourcesProvider;
        this.routesProvider = routesProvider;
        this.settingsProvider = settingsProvider;
        this.stopsProvider = stopsProvider;
        this.prefsProvider = prefsProvider;
        this.vehiclesProvider = vehiclesProvider;
    }

    /**
     * Static factory; equivalent to calling the constructor.
     */
    public static MembersInjector<TappableMapFragment> create(Provider<CurrentLocationSource> sourcesProvider,
                                                              Provider<Navigator> routesProvider,
                                                              Provider<DrawableUtils> settingsProvider,
                                                              Provider<LocalizedFormatter> stopsProvider,
                                                              Provider<ColorResolver> prefsProvider,
                                                              Provider<AnalyticsEventLogger> vehiclesProvider) {
        return new TappableMapFragmentMembersInjector(sourcesProvider, routesProvider,
                settingsProvider, stopsProvider, prefsProvider, vehiclesProvider);
    }

    /**
     * Setter names do not match the fields they write; setRoutes writes activityLaunchUtils, and
     * the others differ likewise.
     */
    public static void setRoutes(TappableMapFragment instance, Navigator routes) {
        instance.activityLaunchUtils = routes;
    }

    public static void setPrefs(TappableMapFragment obj, ColorResolver colorResolver) {
        obj.colorUtils = colorResolver;
    }

    public static void setSources(TappableMapFragment fragment, CurrentLocationSource locationSource) {
        fragment.currentLocationSource = locationSource;
    }

    public static void setSettings(TappableMapFragment mapFragment, DrawableUtils drawableUtils) {
        mapFragment.drawableUtils = drawableUtils;
    }

    public static void setVehicles(TappableMapFragment fragment, AnalyticsEventLogger eventLogger) {
        fragment.logger = eventLogger;
    }

    public static void setStops(TappableMapFragment obj, LocalizedFormatter localizedFormatter) {
        obj.stringFormatUtils = localizedFormatter;
    }

    /**
     * Resolves each provider once per call and assigns in a fixed order; if a provider throws,
     * later fields stay unset.
     */
    @Override
    public void injectMembers(TappableMapFragment tappableMapFragment) {
        setSources(tappableMapFragment, sourcesProvider.get());
        setRoutes(tappableMapFragment, routesProvider.get());
        setSettings(tappableMapFragment, settingsProvider.get());
        setStops(tappableMapFragment, stopsProvider.get());
        setPrefs(tappableMapFragment, prefsProvider.get());
        setVehicles(tappableMapFragment, vehiclesProvider.get());
    }
}
