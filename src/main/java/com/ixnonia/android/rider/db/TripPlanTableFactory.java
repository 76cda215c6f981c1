/*
 * Builds TripPlanTable objects through Dagger's Factory interface: the factory keeps a Provider
 * for the JSON parser and, on each get, asks it for a parser and passes it to a new table through
 * newInstance.
 */
package com.ixnonia.android.rider.db;

import javax.inject.Provider;

import dagger.internal.Factory;
import json.JsonParser;

public final class TripPlanTableFactory
  implements Factory<TripPlanTable> {
  private final Provider<JsonParser> provider;

  public TripPlanTableFactory(Provider<JsonParser> provider) {
    this.provider = provider;
  }

  public static TripPlanTableFactory create(Provider<JsonParser> provider) {
    return new TripPlanTableFactory(provider);
  }

  public static TripPlanTable newInstance(JsonParser tertiaryParser) {
    return new TripPlanTable(tertiaryParser);
  }

  @Override
  public TripPlanTable get() {
    TripPlanTable instance = newInstance(provider.get());
    return instance;
  }
}
