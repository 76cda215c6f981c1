/*
 * Builds a MeHeaderPresenter from a FavoritedStopsPresenter, a MeView, a MeAdapter, a Navigator
 * and an on-demand rides repository. The constructor and create store one provider per dependency.
 * get() resolves all five and passes them to newInstance, which calls the constructor. Resolving
 * the first provider can in turn build the favorited-stops presenter and the cards presenter
 * beneath it.
 */
package com.ixnonia.android.rider.dashboard.me;

import dagger.internal.Factory;

import com.ixnonia.android.rider.sources.OnDemandRidesRepository;
import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

public final class MeHeaderFactory implements Factory<MeHeaderPresenter> {
    private final Provider<FavoritedStopsPresenter> presenterProvider;
    private final Provider<MeView> meViewProvider;
    /**
     * The MeView built by MeViewModelFactory also takes a MeAdapter, so the header and its view
     * hold one adapter only if this provider's binding is scoped to return the same instance.
     */
    private final Provider<MeAdapter> meAdapterProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<OnDemandRidesRepository> onDemandRidesRepositoryProvider;

    public MeHeaderFactory(Provider<FavoritedStopsPresenter> presenterProvider, Provider<MeView> meViewProvider,
                           Provider<MeAdapter> meAdapterProvider, Provider<Navigator> navigatorProvider,
                           Provider<OnDemandRidesRepository> onDemandRidesRepositoryProvider) {
        this.presenterProvider = presenterProvider;
        this.meViewProvider = meViewProvider;
        this.meAdapterProvider = meAdapterProvider;
        this.navigatorProvider = navigatorProvider;
        this.onDemandRidesRepositoryProvider = onDemandRidesRepositoryProvider;
    }

    /**
     * Resolves all five providers in field order each time and returns a new presenter; any
     * provider that throws prevents construction.
     */
    @Override
    public MeHeaderPresenter get() {
        return newInstance(
                presenterProvider.get(),
                meViewProvider.get(),
                meAdapterProvider.get(),
                navigatorProvider.get(),
                onDemandRidesRepositoryProvider.get());
    }

    /**
     * Static equivalent of the constructor; no provider is touched.
     */
    public static MeHeaderFactory create(Provider<FavoritedStopsPresenter> presenterProvider, Provider<MeView> meViewProvider,
                                         Provider<MeAdapter> meAdapterProvider, Provider<Navigator> navigatorProvider,
                                         Provider<OnDemandRidesRepository> onDemandRidesRepositoryProvider) {
        return new MeHeaderFactory(presenterProvider, meViewProvider, meAdapterProvider, navigatorProvider,
                onDemandRidesRepositoryProvider);
    }

    /**
     * Arguments are forwarded positionally, so this parameter order, not these names, decides
     * which MeHeaderPresenter constructor slot each value fills.
     */
    public static MeHeaderPresenter newInstance(FavoritedStopsPresenter presenter, MeView model,
                                                MeAdapter resources, Navigator clock,
                                                OnDemandRidesRepository stopSource) {
        return new MeHeaderPresenter(presenter, model, resources, clock, stopSource);
    }
}
