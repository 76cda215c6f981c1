/*
 * Wraps the Places SDK PlacesClient in a PlaceSearchClient, one new wrapper per get call.
 * newInstance builds the same wrapper from a client already in hand.
 */
package com.ixnonia.android.rider.util;

import com.google.android.libraries.places.api.net.PlacesClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlacesRepositoryFactory implements Factory<PlaceSearchClient> {
  private final Provider<PlacesClient> placesClientProvider;

  public PlacesRepositoryFactory(Provider<PlacesClient> placesClientProvider) {
    this.placesClientProvider = placesClientProvider;
  }

  public static PlacesRepositoryFactory create(Provider<PlacesClient> placesClientProvider) {
    return new PlacesRepositoryFactory(placesClientProvider);
  }

  /**
   * The PlacesClient is the only constructor argument of PlaceSearchClient.
   */
  public static PlaceSearchClient newInstance(PlacesClient placesClient) {
    return new PlaceSearchClient(placesClient);
  }

  @Override
  public PlaceSearchClient get() {
    return newInstance(placesClientProvider.get());
  }
}
