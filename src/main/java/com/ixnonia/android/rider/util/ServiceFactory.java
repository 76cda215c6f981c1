/*
 * Wraps FirebaseRemoteConfig in a RemoteConfigFlags object, building a new wrapper on each get
 * call from whatever instance the provider returns.
 */
package com.ixnonia.android.rider.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory
    implements Factory<RemoteConfigFlags> {
  private final Provider<FirebaseRemoteConfig> serviceProvider;

  public ServiceFactory(Provider<FirebaseRemoteConfig> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static ServiceFactory create(Provider<FirebaseRemoteConfig> serviceProvider) {
    return new ServiceFactory(serviceProvider);
  }

  /**
   * Takes the Remote Config instance as its single constructor argument, with no other setup.
   */
  public static RemoteConfigFlags newInstance(FirebaseRemoteConfig service) {
    return new RemoteConfigFlags(service);
  }

  @Override
  public RemoteConfigFlags get() {
    return newInstance(serviceProvider.get());
  }
}
