/*
 * Builds TripPlannerDatabase objects through Dagger's Factory interface from four providers, one
 * for the context and one for each of the three table objects. create only wraps the providers in
 * a new factory. get asks every provider for a value at call time and passes them to newInstance,
 * so each get yields a new database helper built from whatever the providers return at that
 * moment. newInstance can also be called directly with ready-made arguments.
 */
package com.ixnonia.android.rider.db;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TripPlannerDatabaseFactory
  implements Factory<TripPlannerDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<TripPlanTable> tripPlanTableProvider;

  private final Provider<PlaceTable> placeTableProvider;

  private final Provider<TripPlanLookupTable> tripPlanLookupTableProvider;

  public TripPlannerDatabaseFactory(Provider<Context> contextProvider,
      Provider<TripPlanTable> tripPlanTableProvider,
      Provider<PlaceTable> placeTableProvider,
      Provider<TripPlanLookupTable> tripPlanLookupTableProvider) {
    this.contextProvider = contextProvider;
    this.tripPlanTableProvider = tripPlanTableProvider;
    this.placeTableProvider = placeTableProvider;
    this.tripPlanLookupTableProvider = tripPlanLookupTableProvider;
  }

  public static TripPlannerDatabaseFactory create(
      Provider<Context> contextProvider,
      Provider<TripPlanTable> tripPlanTableProvider,
      Provider<PlaceTable> placeTableProvider,
      Provider<TripPlanLookupTable> tripPlanLookupTableProvider) {
    return new TripPlannerDatabaseFactory(contextProvider, tripPlanTableProvider, placeTableProvider, tripPlanLookupTableProvider);
  }

  public static TripPlannerDatabase newInstance(Context context,
      TripPlanTable tripPlanTable, PlaceTable placeTable,
      TripPlanLookupTable tripPlanLookupTable) {
    return new TripPlannerDatabase(context, tripPlanTable, placeTable, tripPlanLookupTable);
  }

  @Override
  public TripPlannerDatabase get() {
    // The provider values are passed in the constructor's parameter order: context, plan table,
    // place table, lookup table.
    TripPlannerDatabase instance = newInstance(contextProvider.get(), tripPlanTableProvider.get(), placeTableProvider.get(), tripPlanLookupTableProvider.get());
    return instance;
  }
}
