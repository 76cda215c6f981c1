package com.ixnonia.android.rider.util;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds RemoteConfigFlags from a config service, despite the class name. Every get() makes a new
 * instance.
 */
public final class ServiceFactory
    implements Factory<RemoteConfigFlags> {
  private final Provider<config.ConfigService> serviceProvider;

  public ServiceFactory(Provider<config.ConfigService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static ServiceFactory create(Provider<config.ConfigService> serviceProvider) {
    return new ServiceFactory(serviceProvider);
  }

  public static RemoteConfigFlags newInstance(config.ConfigService service) {
    return new RemoteConfigFlags(service);
  }

  @Override
  public RemoteConfigFlags get() {
    return newInstance(serviceProvider.get());
  }
}
