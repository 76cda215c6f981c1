/*
 * Supplies TripPlanLookupTable objects through Dagger's Factory interface: get and create each
 * build a new table object, while getInstance hands out the single factory stored in the nested
 * holder, created when the holder class is first used.
 */
package com.ixnonia.android.rider.db;

import dagger.internal.Factory;

public final class TripPlanLookupFactory
  implements Factory<TripPlanLookupTable> {
  public static TripPlanLookupFactory getInstance() {
    return TripPlanLookupFactoryHolder.getInstance();
  }

  public static TripPlanLookupTable create() {
    return new TripPlanLookupTable();
  }

  @Override
  public TripPlanLookupTable get() {
    return create();
  }

  // Lazily holds the shared factory instance.
  public static final class TripPlanLookupFactoryHolder {
    private static final TripPlanLookupFactory
        instance =
        new TripPlanLookupFactory();

    private TripPlanLookupFactoryHolder() {
    }

    public static TripPlanLookupFactory getInstance() {
      return instance;
    }
  }
}
