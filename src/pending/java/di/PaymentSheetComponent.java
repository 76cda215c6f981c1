/*
 * Root graph for the payment sheet, wired by hand in one constructor that builds every provider in
 * dependency order and exposes them as public final fields. The Context and the Set passed in are
 * wrapped with DoubleCheck.create; settings, coroutine context and the request executor then feed
 * the analytics request, API repository, dispatcher and storage factories. Analytics and report
 * builders are obtained through AnalyticsFactory and ReportFactory, which receive this component
 * so the subcomponents can read its fields later. Any field must be assigned before the lines that
 * read it.
 */
package di;

import android.content.Context;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import java.util.Locale;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import api.AnalyticsRequestFactoryProvider;
import api.ApiRepositoryFactory;
import core.CoreModule;
import core.CoroutineContextFactory;
import core.CoroutineModule;
import core.LocaleFactory;
import core.SettingsFactory;
import dispatch.DispatcherFactory;
import inject.DoubleCheck;
import inject.Factory;
import inject.Providers;
import mapping.MappedValue;
import network.RequestExecutorFactory;
import reporting.ConfigurationFactory;
import reporting.LinkFactory;
import reporting.Reporter;
import reporting.ReporterFactory;
import settings.Settings;
import sheet.SheetHost;
import storage.StorageRepository;
import storage.StorageRepositoryFactory;
import time.Clock;
import tracking.Store;
import tracking.StoreFactory;

public final class PaymentSheetComponent {
    /**
     * Self-reference passed to the builders that AnalyticsFactory and ReportFactory create.
     */
    public final PaymentSheetComponent component = this;
    public final DoubleCheck contextProvider;
    public final Factory<CoroutineContext> coroutineContext;
    public final Factory<Function1<com.stripe.android.paymentsheet.p_2, MappedValue>> mapperProvider;
    public final Factory<EventReporter.Mode> modeProvider;
    public final Factory<Boolean> booleanProvider;
    public final Factory<Settings> settingsProvider;
    public final RequestExecutorFactory registry;
    public final GeocodeListener geocodeListener;
    public final AddressMapper addressMapper;
    public final DoubleCheck initialStateSet;
    public final AnalyticsRequestFactoryProvider analyticsRequestFactory;
    public final Factory<Clock> clockProvider;
    public final Factory<com.stripe.android.paymentsheet.analytics.a_2> eventReporterProvider;
    public final ApiRepositoryFactory requestFactory;
    public final DispatcherFactory networkingFactory;
    public final Factory<StorageRepository> storageProvider;
    public final AnalyticsFactory analyticsFactory;
    public final ConfigurationFactory configurationFactory;
    public final Factory<Store> storeProvider;
    public final Factory<com.stripe.android.link.b_2> linkProvider;
    public final Factory<Reporter> reporterProvider;
    public final Factory<SheetHost.Builder> sheetBuilderProvider;
    public final StringFunctionFactory stringFunctionFactory;
    public final Factory<Locale> locale;

    public PaymentSheetComponent(ModeModule modeModule, CoroutineModule module1, CoreModule module2, Context context, Set set) {
        contextProvider = DoubleCheck.create(context);
        coroutineContext = Providers.doubleCheck(new CoroutineContextFactory(module1));
        // Needs the wrapped context and the coroutine context, so it follows both.
        mapperProvider = Providers.doubleCheck(new MapperFactory(contextProvider, coroutineContext));
        modeProvider = Providers.doubleCheck(new ReporterModeFactory(modeModule));
        booleanProvider = Providers.doubleCheck(BooleanFlagFactory.InstanceHolder.INSTANCE);
        // Settings depend on booleanProvider, which is assigned just above.
        settingsProvider = Providers.doubleCheck(new SettingsFactory(module2, booleanProvider));
        // Request executor shared by the event reporter, API repository, dispatcher and, through
        // this component, the analytics subcomponents.
        registry = new RequestExecutorFactory(settingsProvider, coroutineContext);
        geocodeListener = new GeocodeListener(contextProvider);
        addressMapper = new AddressMapper(geocodeListener);
        // Wraps the injected Set so the analytics request, API repository and storage factories
        // share one instance.
        initialStateSet = DoubleCheck.create(set);
        analyticsRequestFactory = new AnalyticsRequestFactoryProvider(contextProvider, addressMapper, initialStateSet);
        clockProvider = Providers.doubleCheck(ClockFactory.InstanceHolder.INSTANCE);
        eventReporterProvider = Providers.doubleCheck(new com.stripe.android.paymentsheet.analytics.b_2(modeProvider, registry, analyticsRequestFactory, clockProvider, coroutineContext));
        // These locals only re-read fields assigned above; they change no values.
        DoubleCheck context2 = contextProvider;
        Factory<CoroutineContext> coroutineContext2 = coroutineContext;
        DoubleCheck initialStateSet2 = initialStateSet;
        RequestExecutorFactory registry2 = registry;
        Factory<Settings> settingsProvider2 = settingsProvider;
        requestFactory = new ApiRepositoryFactory(context2, addressMapper, coroutineContext2, initialStateSet2, analyticsRequestFactory, registry2, settingsProvider2);
        GeocodeListener geocodeListener2 = geocodeListener;
        // A new AddressCacheFactory over the same context and GeocodeListener; here it feeds the
        // dispatcher factory.
        AddressCacheFactory addressCacheFactory = new AddressCacheFactory(context2, geocodeListener2);
        networkingFactory = new DispatcherFactory(registry2, addressCacheFactory);
        storageProvider = Providers.doubleCheck(new StorageRepositoryFactory(requestFactory, geocodeListener2, settingsProvider2, networkingFactory, coroutineContext2, initialStateSet2));
        // Passing this lets the analytics builders read fields that are assigned later in this
        // constructor.
        analyticsFactory = new AnalyticsFactory(this);
        configurationFactory = new ConfigurationFactory(requestFactory, 0);
        storeProvider = Providers.doubleCheck(new StoreFactory(contextProvider));
        // Needs analyticsFactory, configurationFactory and storeProvider, so it follows all three.
        linkProvider = Providers.doubleCheck(new LinkFactory(analyticsFactory, configurationFactory, storeProvider));
        ReportFactory reportFactory = new ReportFactory(this);
        // ReportFactory hands out AnalyticsSubcomponentBuilderImpl instances to the reporter
        // factory.
        reporterProvider = Providers.doubleCheck(new ReporterFactory(reportFactory));
        sheetBuilderProvider = Providers.doubleCheck(BuilderProviderFactory.InstanceHolder.INSTANCE);
        // Read by AnalyticsSubcomponentImpl's lookup service wiring, together with locale below.
        stringFunctionFactory = new StringFunctionFactory(geocodeListener);
        locale = Providers.doubleCheck(new LocaleFactory(module2));
    }
}
