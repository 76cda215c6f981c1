/*
 * Assembles a LoginModel from four providers: the UrlTransformer, the token manager, the remote
 * api and the push token provider. get pulls one value from each provider and passes them by
 * position to newInstance, which calls the LoginModel constructor. create is the static way to
 * build the factory itself.
 */
package com.ixnonia.android.rider.login;

import translocapi.IxnoniaApi;

import com.ixnonia.android.rider.util.PushTokenProvider;
import com.ixnonia.android.rider.util.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginFlowFactory implements Factory<LoginModel> {
  private final Provider<UrlTransformer> urlTransformerProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  private final Provider<PushTokenProvider> pushTokenProviderProvider;

  public LoginFlowFactory(Provider<UrlTransformer> urlTransformerProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<PushTokenProvider> pushTokenProviderProvider) {
    this.urlTransformerProvider = urlTransformerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.pushTokenProviderProvider = pushTokenProviderProvider;
  }

  @Override
  public LoginModel get() {
    // Providers are queried left to right, once per call. A provider that builds new objects
    // therefore gives every LoginModel its own set.
    return newInstance(urlTransformerProvider.get(), tokenManagerProvider.get(), ixnoniaApiProvider.get(), pushTokenProviderProvider.get());
  }

  public static LoginFlowFactory create(Provider<UrlTransformer> urlTransformerProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<PushTokenProvider> pushTokenProviderProvider) {
    return new LoginFlowFactory(urlTransformerProvider, tokenManagerProvider, ixnoniaApiProvider, pushTokenProviderProvider);
  }

  /**
   * These parameter names do not match their types, so only position counts: transformer, token
   * manager, api, then push token provider, as the LoginModel constructor expects.
   */
  public static LoginModel newInstance(UrlTransformer loginApi, TokenManager analytics,
      IxnoniaApi auth, PushTokenProvider error) {
    return new LoginModel(loginApi, analytics, auth, error);
  }
}
