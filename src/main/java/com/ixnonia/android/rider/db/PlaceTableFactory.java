/*
 * Creates PlaceTable instances through Dagger's Factory interface; get builds a new table object
 * on each call, and getInstance returns one shared factory kept in the nested holder class.
 */
package com.ixnonia.android.rider.db;

import dagger.internal.Factory;

public final class PlaceTableFactory
  implements Factory<PlaceTable> {
  public static PlaceTableFactory getInstance() {
    return PlaceTableFactoryHolder.getInstance();
  }

  public static PlaceTable create() {
    return new PlaceTable();
  }

  @Override
  public PlaceTable get() {
    return create();
  }

  // Lazily holds the shared factory instance.
  public static final class PlaceTableFactoryHolder {
    private static final PlaceTableFactory
        instance =
        new PlaceTableFactory();

    private PlaceTableFactoryHolder() {
    }

    public static PlaceTableFactory getInstance() {
      return instance;
    }
  }
}
