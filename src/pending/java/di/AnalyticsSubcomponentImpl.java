/*
 * Analytics subcomponent that builds its own cache, lookup service, event sender and tracker
 * providers from the parent PaymentSheetComponent's shared factories. The constructor runs in
 * dependency order: the ReportConfig wrapper and the cache come first because the lookup service
 * and tracker consume them, and the tracker is built last from the wrapper, lookup service and
 * event sender. createReport() and tracker() read the same trackerProvider, while settings come
 * straight from the parent's provider.
 */
package di;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Locale;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

import analytics.CacheFactory;
import analytics.ReportComponent;
import api.AnalyticsRequestFactoryProvider;
import api.ApiRepositoryFactory;
import cache.Cache;
import dispatch.Dispatcher;
import dispatch.DispatcherFactory;
import events.EventSender;
import events.EventSenderFactory;
import inject.DoubleCheck;
import inject.Factory;
import inject.Providers;
import lookup.LookupService;
import lookup.LookupServiceFactory;
import network.RequestExecutor;
import network.RequestExecutorFactory;
import reporting.ReportConfig;
import reports.Report;
import settings.Settings;
import time.Clock;
import tracking.Tracker;
import tracking.TrackerFactory;

public final class AnalyticsSubcomponentImpl extends ReportComponent {
    public final PaymentSheetComponent component;
    public final ReportConfig analyticsModule;
    public final DoubleCheck analyticsModuleProvider;
    public final Factory<Cache> cacheProvider;
    public final Factory<LookupService> lookupServiceProvider;
    public final Factory<EventSender> eventSenderProvider;
    public final Factory<Tracker> trackerProvider;

    public AnalyticsSubcomponentImpl(PaymentSheetComponent component, ReportConfig analyticsModule) {
        this.component = component;
        this.analyticsModule = analyticsModule;
        // Wraps the ReportConfig so TrackerFactory can receive it as a provider alongside the
        // other factories.
        analyticsModuleProvider = DoubleCheck.create(analyticsModule);
        Factory<Settings> settingsProvider = component.settingsProvider;
        Factory<CoroutineContext> coroutineContext = component.coroutineContext;
        // The cache depends only on parent settings and coroutine context, and must exist before
        // lookupServiceProvider uses it.
        cacheProvider = Providers.doubleCheck(new CacheFactory(settingsProvider, coroutineContext));
        AddressMapper addressMapper = component.addressMapper;
        StringFunctionFactory stringFunctionFactory = component.stringFunctionFactory;
        ApiRepositoryFactory requestFactory = component.requestFactory;
        Factory<CoroutineContext> coroutineContext2 = component.coroutineContext;
        Factory<Locale> locale = component.locale;
        DispatcherFactory networkingFactory = component.networkingFactory;
        // Every lookup input except cacheProvider comes from the parent component.
        lookupServiceProvider = Providers.doubleCheck(new LookupServiceFactory(addressMapper, stringFunctionFactory, requestFactory, cacheProvider, coroutineContext2, locale, networkingFactory));
        RequestExecutorFactory registry = component.registry;
        AnalyticsRequestFactoryProvider formatter = component.analyticsRequestFactory;
        DispatcherFactory networkingFactory1 = component.networkingFactory;
        Factory<CoroutineContext> coroutineContext3 = component.coroutineContext;
        Factory<Settings> settingsProvider2 = component.settingsProvider;
        Factory<Clock> clockProvider = component.clockProvider;
        // Same arguments and raw Provider casts as AnalyticsBuilderImpl, but this wrapped factory
        // is a separate object from the one that builder makes.
        eventSenderProvider = Providers.doubleCheck(new EventSenderFactory((Provider<RequestExecutor>) (Provider) registry, (Provider<PaymentAnalyticsRequestFactory>) (Provider) formatter, (Provider<Dispatcher>) (Provider) networkingFactory1, coroutineContext3, settingsProvider2, clockProvider));
        DispatcherFactory networkingFactory2 = component.networkingFactory;
        // Built last because it takes the ReportConfig wrapper, lookup service and event sender
        // created above.
        trackerProvider = Providers.doubleCheck(new TrackerFactory(analyticsModuleProvider, lookupServiceProvider, eventSenderProvider, networkingFactory2));
    }

    @Override
    public final ReportConfig analyticsModule() {
        // Returns the ReportConfig given at construction, not its wrapper.
        return analyticsModule;
    }

    @Override
    public final Report createReport() {
        // Each call builds a new Report from the current provider results and the stored
        // ReportConfig.
        Tracker tracker = trackerProvider.get();
        EventSender eventSender = eventSenderProvider.get();
        Settings settings = component.settingsProvider.get();
        ReportConfig analyticsModule = this.analyticsModule;
        return new Report(analyticsModule, tracker, eventSender, settings);
    }

    @Override
    public final Tracker tracker() {
        return trackerProvider.get();
    }
}
