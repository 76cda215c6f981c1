package com.ixnonia.android.rider.login;

import com.ixnonia.android.rider.util.AuthCookieStore;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.NotificationPermissionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new LoginPresenter on every get, pulling a value from all five providers each time.
 */
public final class LoginViewModelFactory implements Factory<LoginPresenter> {
  private final Provider<LoginModel> flowProvider;

  private final Provider<LoginView> storeProvider;

  private final Provider<Navigator> analyticsProvider;

  private final Provider<AuthCookieStore> settingsProvider;

  private final Provider<NotificationPermissionHelper> resourceProvider;

  public LoginViewModelFactory(Provider<LoginModel> flowProvider,
      Provider<LoginView> storeProvider, Provider<Navigator> analyticsProvider,
      Provider<AuthCookieStore> settingsProvider,
      Provider<NotificationPermissionHelper> resourceProvider) {
    this.flowProvider = flowProvider;
    this.storeProvider = storeProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public LoginPresenter get() {
    // Arguments are positional: model, view, navigator, cookie store, permission helper. This must
    // match the LoginPresenter constructor. Match by Provider type, not by field name.
    return newInstance(flowProvider.get(), storeProvider.get(), analyticsProvider.get(), settingsProvider.get(), resourceProvider.get());
  }

  public static LoginViewModelFactory create(Provider<LoginModel> flowProvider,
      Provider<LoginView> storeProvider, Provider<Navigator> analyticsProvider,
      Provider<AuthCookieStore> settingsProvider,
      Provider<NotificationPermissionHelper> resourceProvider) {
    return new LoginViewModelFactory(flowProvider, storeProvider, analyticsProvider, settingsProvider, resourceProvider);
  }

  /**
   * Builds a presenter from ready values, bypassing the providers.
   */
  public static LoginPresenter newInstance(LoginModel flow, LoginView store, Navigator analytics,
      AuthCookieStore settings, NotificationPermissionHelper resource) {
    return new LoginPresenter(flow, store, analytics, settings, resource);
  }
}
