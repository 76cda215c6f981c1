/*
 * Supplies SensorSource objects for injection: it stores a Context provider and a Bus provider,
 * and each get call resolves both and builds a new SensorSource through provideSensorSource.
 */
package com.ixnonia.android.rider.sensors;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorSourceFactory implements Factory<SensorSource> {
  private final Provider<Context> contextProvider;

  private final Provider<Bus> sinkProvider;

  public SensorSourceFactory(Provider<Context> contextProvider,
      Provider<Bus> sinkProvider) {
    this.contextProvider = contextProvider;
    this.sinkProvider = sinkProvider;
  }

  public static SensorSourceFactory newInstance(Provider<Context> contextProvider,
      Provider<Bus> sinkProvider) {
    return new SensorSourceFactory(contextProvider, sinkProvider);
  }

  /**
   * Usable without providers; passes the Context and Bus straight to the SensorSource constructor,
   * which looks up the sensor service from that Context.
   */
  public static SensorSource provideSensorSource(Context context, Bus sink) {
    return new SensorSource(context, sink);
  }

  @Override
  public SensorSource get() {
    return provideSensorSource(contextProvider.get(), sinkProvider.get());
  }
}
