/*
 * Wires the provider graph for the address flow by hand: one constructor builds every factory in
 * dependency order and keeps them in public final fields. Settings and the coroutine context feed
 * a RequestExecutorFactory, which together with an address cache feeds the data source, then the
 * repository. The Context and addressLauncher are wrapped with DoubleCheck.create so
 * AddressFactory can read them back when it builds the presenter. FormFactory, ViewModelFactory
 * and StateFactory receive this component and hand out builders tied to it.
 */
package di;

import android.content.Context;

import kotlin.coroutines.CoroutineContext;

import address.AddressModuleFactory;
import core.CoreModule;
import core.CoroutineContextFactory;
import core.CoroutineModule;
import core.SettingsFactory;
import data.DataSource;
import data.DataSourceFactory;
import data.Repository;
import inject.DoubleCheck;
import inject.Factory;
import inject.Providers;
import network.RequestExecutorFactory;
import settings.Settings;
import ui.Presenter;

public final class AddressComponent2 {
    /**
     * Self-reference read by the builder factories, which pass it to each builder they create.
     */
    public final AddressComponent2 self = this;
    public final Factory<com.stripe.android.paymentsheet.addresselement.m_2> componentBuilderProvider;
    public final FormFactory formFactory;
    public final ViewModelFactory viewModelFactory;
    public final Factory<Settings> settingsProvider;
    public final Factory<CoroutineContext> coroutineContextProvider;
    public final RequestExecutorFactory registry;
    public final Factory<DataSource> dataSourceProvider;
    public final Factory<Repository> repositoryProvider;
    public final StateFactory stateFactory;
    public final Factory<Presenter> presenterProvider;
    public final DoubleCheck contextProvider;
    public final Factory<Boolean> geocodeListener;
    public final Context context;
    public final com.stripe.android.paymentsheet.addresselement.l_2 addressLauncher;

    public AddressComponent2(CoroutineModule module1, CoreModule module2, PaymentModule paymentModule, Context context, com.stripe.android.paymentsheet.addresselement.l_2 addressLauncher) {
        this.addressLauncher = addressLauncher;
        this.context = context;
        componentBuilderProvider = Providers.doubleCheck(AddressModuleFactory.InstanceHolder.INSTANCE);
        formFactory = new FormFactory(this);
        viewModelFactory = new ViewModelFactory(this);
        geocodeListener = Providers.doubleCheck(BooleanFlagFactory.InstanceHolder.INSTANCE);
        // Built after geocodeListener, since SettingsFactory takes that Boolean factory as input.
        settingsProvider = Providers.doubleCheck(new SettingsFactory(module2, geocodeListener));
        coroutineContextProvider = Providers.doubleCheck(new CoroutineContextFactory(module1));
        registry = new RequestExecutorFactory(settingsProvider, coroutineContextProvider);
        contextProvider = DoubleCheck.create(context);
        // This local GeocodeListener shadows the Boolean geocodeListener field; only the local,
        // built from the wrapped context, goes to the address cache.
        GeocodeListener geocodeListener = new GeocodeListener(contextProvider);
        AddressCacheFactory addressCacheFactory = new AddressCacheFactory(contextProvider, geocodeListener);
        // Needs registry, the cache factory and the coroutine context, so it must follow all
        // three.
        dataSourceProvider = Providers.doubleCheck(new DataSourceFactory(registry, addressCacheFactory, coroutineContextProvider));
        repositoryProvider = Providers.doubleCheck(new PaymentRepositoryFactory(paymentModule, dataSourceProvider));
        stateFactory = new StateFactory(this);
        DoubleCheck addressLauncherProvider = DoubleCheck.create(addressLauncher);
        presenterProvider = Providers.doubleCheck(new AddressFactory(paymentModule, contextProvider, addressLauncherProvider));
    }
}
