package com.ixnonia.android.rider.login;

import translocapi.IxnoniaApi;

import com.ixnonia.android.rider.util.PushTokenProvider;
import com.ixnonia.android.rider.util.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new LoginModel on every get. Nothing is cached here.
 */
public final class LoginFlowFactory implements Factory<LoginModel> {
  private final Provider<UrlTransformer> loginApiProvider;

  private final Provider<TokenManager> analyticsProvider;

  private final Provider<IxnoniaApi> authProvider;

  private final Provider<PushTokenProvider> errorProvider;

  public LoginFlowFactory(Provider<UrlTransformer> loginApiProvider,
      Provider<TokenManager> analyticsProvider, Provider<IxnoniaApi> authProvider,
      Provider<PushTokenProvider> errorProvider) {
    this.loginApiProvider = loginApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.authProvider = authProvider;
    this.errorProvider = errorProvider;
  }

  @Override
  public LoginModel get() {
    // Values are passed by position, so this order must match newInstance and the LoginModel
    // constructor. When reordering, go by the Provider types rather than the field names.
    return newInstance(loginApiProvider.get(), analyticsProvider.get(), authProvider.get(), errorProvider.get());
  }

  public static LoginFlowFactory create(Provider<UrlTransformer> loginApiProvider,
      Provider<TokenManager> analyticsProvider, Provider<IxnoniaApi> authProvider,
      Provider<PushTokenProvider> errorProvider) {
    return new LoginFlowFactory(loginApiProvider, analyticsProvider, authProvider, errorProvider);
  }

  /**
   * Plain constructor call that builds the model from ready values, bypassing the providers.
   */
  public static LoginModel newInstance(UrlTransformer loginApi, TokenManager analytics,
      IxnoniaApi auth, PushTokenProvider error) {
    return new LoginModel(loginApi, analytics, auth, error);
  }
}
