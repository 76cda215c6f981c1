package com.ixnonia.android.rider.db;

import javax.inject.Provider;

import Z9.g_2;
import json.JsonParser;

public final class TripPlanTableFactory
  implements g_2 {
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

  /**
   * Asks the provider for a parser on every call and wraps it in a new table.
   */
  @Override
  public TripPlanTable get() {
    TripPlanTable instance = newInstance(provider.get());
    return instance;
  }
}
