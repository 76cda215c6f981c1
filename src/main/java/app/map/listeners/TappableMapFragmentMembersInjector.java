/*
 * Dagger members injector that fills six dependency fields of a TappableMapFragment from the
 * providers it was built with. The constructor and create only store providers and resolve
 * nothing. Resolution happens in injectMembers, which calls each provider's get once per injection
 * and writes the result through one static setter. Each setter writes a single field whose name
 * differs from the setter name, so the mapping below is the only link between them. Generated
 * component code can call the static setters directly to set one field without this injector.
 */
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

public final class TappableMapFragmentMembersInjector implements MembersInjector<TappableMapFragment> {

    private final Provider<CurrentLocationSource> sourcesProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<DrawableUtils> drawableUtilsProvider;
    private final Provider<LocalizedFormatter> localizedFormatterProvider;
    private final Provider<ColorResolver> colorResolverProvider;
    private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

    public TappableMapFragmentMembersInjector(Provider<CurrentLocationSource> sourcesProvider,
                                              Provider<Navigator> navigatorProvider,
                                              Provider<DrawableUtils> drawableUtilsProvider,
                                              Provider<LocalizedFormatter> localizedFormatterProvider, Provider<ColorResolver> colorResolverProvider,
                                              Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
        this.sourcesProvider = sourcesProvider;
        this.navigatorProvider = navigatorProvider;
        this.drawableUtilsProvider = drawableUtilsProvider;
        this.localizedFormatterProvider = localizedFormatterProvider;
        this.colorResolverProvider = colorResolverProvider;
        this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
    }

    /**
     * Static factory used in place of the constructor; it forwards the same six providers in the
     * same order.
     */
    public static MembersInjector<TappableMapFragment> create(Provider<CurrentLocationSource> sourcesProvider,
                                                              Provider<Navigator> navigatorProvider,
                                                              Provider<DrawableUtils> drawableUtilsProvider,
                                                              Provider<LocalizedFormatter> localizedFormatterProvider,
                                                              Provider<ColorResolver> colorResolverProvider,
                                                              Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
        return new TappableMapFragmentMembersInjector(sourcesProvider, navigatorProvider,
                drawableUtilsProvider, localizedFormatterProvider, colorResolverProvider, analyticsEventLoggerProvider);
    }

    /**
     * Writes the Navigator into the fragment's activityLaunchUtils field.
     */
    public static void setRoutes(TappableMapFragment instance, Navigator routes) {
        instance.activityLaunchUtils = routes;
    }

    /**
     * Writes the ColorResolver into colorUtils.
     */
    public static void setPrefs(TappableMapFragment obj, ColorResolver colorResolver) {
        obj.colorUtils = colorResolver;
    }

    /**
     * Writes the CurrentLocationSource into currentLocationSource.
     */
    public static void setSources(TappableMapFragment fragment, CurrentLocationSource locationSource) {
        fragment.currentLocationSource = locationSource;
    }

    /**
     * Writes the DrawableUtils into drawableUtils.
     */
    public static void setSettings(TappableMapFragment mapFragment, DrawableUtils drawableUtils) {
        mapFragment.drawableUtils = drawableUtils;
    }

    /**
     * Writes the AnalyticsEventLogger into logger.
     */
    public static void setVehicles(TappableMapFragment fragment, AnalyticsEventLogger eventLogger) {
        fragment.logger = eventLogger;
    }

    /**
     * Writes the LocalizedFormatter into stringFormatUtils.
     */
    public static void setStops(TappableMapFragment obj, LocalizedFormatter localizedFormatter) {
        obj.stringFormatUtils = localizedFormatter;
    }

    /**
     * Fields are set in the order shown, so an earlier provider that throws leaves the later
     * fields unset. Injecting the same fragment again calls every provider again and overwrites
     * the earlier values.
     */
    @Override
    public void injectMembers(TappableMapFragment tappableMapFragment) {
        setSources(tappableMapFragment, sourcesProvider.get());
        setRoutes(tappableMapFragment, navigatorProvider.get());
        setSettings(tappableMapFragment, drawableUtilsProvider.get());
        setStops(tappableMapFragment, localizedFormatterProvider.get());
        setPrefs(tappableMapFragment, colorResolverProvider.get());
        setVehicles(tappableMapFragment, analyticsEventLoggerProvider.get());
    }
}
