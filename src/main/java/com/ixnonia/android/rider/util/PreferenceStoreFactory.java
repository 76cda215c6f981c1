/*
 * Builds TokenManager from four providers: SharedPreferences, IxnoniaApi, AuthCookieStore and
 * PushTokenProvider. get() resolves them in that order on every call and passes them by position
 * to newInstance, which hands them to the TokenManager constructor unchanged. No instance is kept
 * here, so each get() yields a new TokenManager.
 */
package com.ixnonia.android.rider.util;

import dagger.internal.Factory;
import translocapi.IxnoniaApi;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<TokenManager> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  private final Provider<AuthCookieStore> cookieStoreProvider;

  private final Provider<PushTokenProvider> pushTokenProvider;

  public PreferenceStoreFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<IxnoniaApi> ixnoniaApiProvider, Provider<AuthCookieStore> cookieStoreProvider,
      Provider<PushTokenProvider> pushTokenProvider) {
    this.preferencesProvider = preferencesProvider;
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.pushTokenProvider = pushTokenProvider;
  }

  /**
   * Argument order must match newInstance and the constructor; because the four types differ, a
   * mismatch fails to compile rather than wiring the wrong object.
   */
  @Override public TokenManager get() {
    return newInstance(preferencesProvider.get(), ixnoniaApiProvider.get(),
        cookieStoreProvider.get(), pushTokenProvider.get());
  }

  public static PreferenceStoreFactory create(Provider<SharedPreferences> preferencesProvider,
      Provider<IxnoniaApi> ixnoniaApiProvider, Provider<AuthCookieStore> cookieStoreProvider,
      Provider<PushTokenProvider> pushTokenProvider) {
    return new PreferenceStoreFactory(preferencesProvider, ixnoniaApiProvider, cookieStoreProvider,
        pushTokenProvider);
  }

  public static TokenManager newInstance(SharedPreferences preferences,
      IxnoniaApi ixnoniaApi, AuthCookieStore cookieStore, PushTokenProvider pushTokenProvider) {
    return new TokenManager(preferences, ixnoniaApi, cookieStore, pushTokenProvider);
  }
}
