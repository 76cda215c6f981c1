/*
 * Dagger Factory for InTripModel, holding one Provider per constructor argument. get() takes a
 * fresh value from every provider on each call and passes them, in constructor order, to
 * newInstance, which calls the @Inject constructor. create is a static alternative to the
 * constructor. The factory keeps no instance itself, so each get() builds a new model.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import android.content.Context;

import com.ixnonia.android.rider.data.converter.TripPlanConverter;
import com.ixnonia.android.rider.db.TripPlannerDatabase;
import com.ixnonia.android.rider.sensors.SensorSource;
import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.util.AlightAlertManager;
import com.ixnonia.android.rider.util.ColorResolver;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InTripModel_Factory implements Factory<InTripModel> {
  /**
   * Supplies the Context, which the model only holds through a WeakReference.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<TripPlannerDatabase> tripPlanDatabaseProvider;

  private final Provider<TripPlanConverter> tripPlanConverterProvider;

  private final Provider<TripInstructionFormatter> formatterProvider;

  private final Provider<SensorSource> sensorSourceProvider;

  private final Provider<CurrentLocationSource> locationSourceProvider;

  /**
   * Supplies the Scheduler the model runs its background database writes on.
   */
  private final Provider<Scheduler> schedulerProvider;

  /**
   * A single factory instance is used for both the default and transfer styles inside the
   * constructor.
   */
  private final Provider<LegStyle.LegStyleFactory> styleFactoryProvider;

  private final Provider<AlightAlertManager> alightAlertManagerProvider;

  public InTripModel_Factory(Provider<Context> contextProvider, Provider<ColorResolver> colorResolverProvider,
                             Provider<TripPlannerDatabase> tripPlanDatabaseProvider, Provider<TripPlanConverter> tripPlanConverterProvider,
                             Provider<TripInstructionFormatter> formatterProvider, Provider<SensorSource> sensorSourceProvider,
                             Provider<CurrentLocationSource> locationSourceProvider, Provider<Scheduler> schedulerProvider,
                             Provider<LegStyle.LegStyleFactory> styleFactoryProvider, Provider<AlightAlertManager> alightAlertManagerProvider) {
    this.contextProvider = contextProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.tripPlanDatabaseProvider = tripPlanDatabaseProvider;
    this.tripPlanConverterProvider = tripPlanConverterProvider;
    this.formatterProvider = formatterProvider;
    this.sensorSourceProvider = sensorSourceProvider;
    this.locationSourceProvider = locationSourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.styleFactoryProvider = styleFactoryProvider;
    this.alightAlertManagerProvider = alightAlertManagerProvider;
  }

  @Override
  public InTripModel get() {
    // Every parameter type is distinct, so a swapped argument fails to compile rather than binding
    // the wrong dependency.
    return newInstance(contextProvider.get(), colorResolverProvider.get(), tripPlanDatabaseProvider.get(),
        tripPlanConverterProvider.get(), formatterProvider.get(), sensorSourceProvider.get(),
        locationSourceProvider.get(), schedulerProvider.get(), styleFactoryProvider.get(),
        alightAlertManagerProvider.get());
  }

  /**
   * Only wraps the given providers; none of them is called until get().
   */
  public static InTripModel_Factory create(Provider<Context> contextProvider, Provider<ColorResolver> colorResolverProvider,
                                           Provider<TripPlannerDatabase> tripPlanDatabaseProvider,
                                           Provider<TripPlanConverter> tripPlanConverterProvider,
                                           Provider<TripInstructionFormatter> formatterProvider,
                                           Provider<SensorSource> sensorSourceProvider,
                                           Provider<CurrentLocationSource> locationSourceProvider, Provider<Scheduler> schedulerProvider,
                                           Provider<LegStyle.LegStyleFactory> styleFactoryProvider,
                                           Provider<AlightAlertManager> alightAlertManagerProvider) {
    return new InTripModel_Factory(contextProvider, colorResolverProvider, tripPlanDatabaseProvider,
        tripPlanConverterProvider, formatterProvider, sensorSourceProvider, locationSourceProvider,
        schedulerProvider, styleFactoryProvider, alightAlertManagerProvider);
  }

  /**
   * Builds a model from ready values without providers; each call constructs a separate
   * InTripModel.
   */
  public static InTripModel newInstance(Context context, ColorResolver colorResolver, TripPlannerDatabase tripPlanDatabase,
                                        TripPlanConverter tripPlanConverter, TripInstructionFormatter formatter,
                                        SensorSource sensorSource, CurrentLocationSource locationSource, Scheduler scheduler,
                                        LegStyle.LegStyleFactory styleFactory, AlightAlertManager alightAlertManager) {
    return new InTripModel(context, colorResolver, tripPlanDatabase, tripPlanConverter, formatter,
        sensorSource, locationSource, scheduler, styleFactory, alightAlertManager);
  }
}
