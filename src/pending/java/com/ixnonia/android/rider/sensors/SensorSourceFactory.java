package com.ixnonia.android.rider.sensors;

import android.content.Context;

import javax.inject.Provider;

/**
 * Creates SensorSource instances from a context and an event-sink provider.
 */
public final class SensorSourceFactory implements Z9.g_2 {
  private final Provider<Context> contextProvider;

  private final Provider<m7.b_2> sinkProvider;

  public SensorSourceFactory(Provider<Context> contextProvider,
      Provider<m7.b_2> sinkProvider) {
    this.contextProvider = contextProvider;
    this.sinkProvider = sinkProvider;
  }

  public static SensorSourceFactory newInstance(Provider<Context> contextProvider,
      Provider<m7.b_2> sinkProvider) {
    return new SensorSourceFactory(contextProvider, sinkProvider);
  }

  public static SensorSource provideSensorSource(Context context, m7.b_2 sink) {
    return new SensorSource(context, sink);
  }

  @Override
  public SensorSource get() {
    // Each call builds a new SensorSource, and each one registers its own listener when started.
    return provideSensorSource(contextProvider.get(), sinkProvider.get());
  }
}
