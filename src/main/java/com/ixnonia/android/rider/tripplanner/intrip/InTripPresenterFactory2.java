/*
 * Dagger Factory for InTripPresenter, shaped like the model's factory. It keeps eight Providers,
 * and get() resolves all of them on each call before handing the values to newInstance.
 * newInstance passes the model, map view, navigator, stops adapter, Otto Bus, scheduler, overlay
 * builder and bounds calculator to the presenter's constructor in that order.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.MapBoundsCalculator;
import com.ixnonia.android.rider.util.MapOverlayBuilder;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import dagger.internal.Factory;
import com.squareup.otto.Bus;

public final class InTripPresenterFactory2 implements Factory<InTripPresenter> {
  /**
   * get() asks this provider each time, so whether successive presenters share an InTripModel
   * depends only on what the provider returns.
   */
  private final Provider<InTripModel> modelProvider;

  private final Provider<InTripMapView> mapViewProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<TripStopsAdapter> stopsAdapterProvider;

  /**
   * The Otto Bus instance handed to the presenter.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<MapOverlayBuilder> overlayBuilderProvider;

  private final Provider<MapBoundsCalculator> boundsCalculatorProvider;

  public InTripPresenterFactory2(Provider<InTripModel> modelProvider, Provider<InTripMapView> mapViewProvider,
                                 Provider<Navigator> navigatorProvider, Provider<TripStopsAdapter> stopsAdapterProvider,
                                 Provider<Bus> eventBusProvider, Provider<Scheduler> schedulerProvider,
                                 Provider<MapOverlayBuilder> overlayBuilderProvider,
                                 Provider<MapBoundsCalculator> boundsCalculatorProvider) {
    this.modelProvider = modelProvider;
    this.mapViewProvider = mapViewProvider;
    this.navigatorProvider = navigatorProvider;
    this.stopsAdapterProvider = stopsAdapterProvider;
    this.eventBusProvider = eventBusProvider;
    this.schedulerProvider = schedulerProvider;
    this.overlayBuilderProvider = overlayBuilderProvider;
    this.boundsCalculatorProvider = boundsCalculatorProvider;
  }

  @Override
  public InTripPresenter get() {
    // Argument order must follow InTripPresenter's constructor, and every provider is resolved
    // even if construction then fails.
    return newInstance(modelProvider.get(), mapViewProvider.get(), navigatorProvider.get(),
        stopsAdapterProvider.get(), eventBusProvider.get(), schedulerProvider.get(),
        overlayBuilderProvider.get(), boundsCalculatorProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static InTripPresenterFactory2 create(Provider<InTripModel> modelProvider,
                                               Provider<InTripMapView> mapViewProvider, Provider<Navigator> navigatorProvider,
                                               Provider<TripStopsAdapter> stopsAdapterProvider,
                                               Provider<Bus> eventBusProvider, Provider<Scheduler> schedulerProvider,
                                               Provider<MapOverlayBuilder> overlayBuilderProvider,
                                               Provider<MapBoundsCalculator> boundsCalculatorProvider) {
    return new InTripPresenterFactory2(modelProvider, mapViewProvider, navigatorProvider, stopsAdapterProvider,
        eventBusProvider, schedulerProvider, overlayBuilderProvider, boundsCalculatorProvider);
  }

  /**
   * Constructs a new presenter from ready values on each call, with no providers involved.
   */
  public static InTripPresenter newInstance(InTripModel model, InTripMapView mapView, Navigator navigator,
                                            TripStopsAdapter stopsAdapter, Bus eventBus, Scheduler scheduler,
                                            MapOverlayBuilder overlayBuilder, MapBoundsCalculator boundsCalculator) {
    return new InTripPresenter(model, mapView, navigator, stopsAdapter, eventBus, scheduler, overlayBuilder,
        boundsCalculator);
  }
}
