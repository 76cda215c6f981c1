/*
 * Creates GeofenceManager from a Context provider: get() asks the provider for a Context and
 * constructs a new GeofenceManager on each call, and this class holds no instance of its own.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceManagerFactory implements Factory<GeofenceManager> {
  private final Provider<Context> contextProvider;

  public GeofenceManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public GeofenceManager get() {
    return newInstance(contextProvider.get());
  }

  public static GeofenceManagerFactory create(Provider<Context> contextProvider) {
    return new GeofenceManagerFactory(contextProvider);
  }

  public static GeofenceManager newInstance(Context context) {
    return new GeofenceManager(context);
  }
}
