package com.ixnonia.android.rider.util;

import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * Builds a TokenManager. Each get() asks all four providers again and constructs a new
 * TokenManager, and this class keeps no instance.
 */
public final class PreferenceStoreFactory implements Z9.g_2 {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<D9.a_2> ixnoniaApiProvider;

  private final Provider<AuthCookieStore> cookieStoreProvider;

  private final Provider<PushTokenProvider> pushTokenProvider;

  public PreferenceStoreFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<D9.a_2> ixnoniaApiProvider, Provider<AuthCookieStore> cookieStoreProvider,
      Provider<PushTokenProvider> pushTokenProvider) {
    this.preferencesProvider = preferencesProvider;
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.pushTokenProvider = pushTokenProvider;
  }

  @Override public TokenManager get() {
    return newInstance(preferencesProvider.get(), ixnoniaApiProvider.get(),
        cookieStoreProvider.get(), pushTokenProvider.get());
  }

  public static PreferenceStoreFactory create(Provider<SharedPreferences> preferencesProvider,
      Provider<D9.a_2> ixnoniaApiProvider, Provider<AuthCookieStore> cookieStoreProvider,
      Provider<PushTokenProvider> pushTokenProvider) {
    return new PreferenceStoreFactory(preferencesProvider, ixnoniaApiProvider, cookieStoreProvider,
        pushTokenProvider);
  }

  /**
   * Builds directly from ready values, skipping the providers. The argument order must match the
   * TokenManager constructor.
   */
  public static TokenManager newInstance(SharedPreferences preferences,
      D9.a_2 ixnoniaApi, AuthCookieStore cookieStore, PushTokenProvider pushTokenProvider) {
    return new TokenManager(preferences, ixnoniaApi, cookieStore, pushTokenProvider);
  }
}
