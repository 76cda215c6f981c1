/*
 * Builds the LoginPresenter from a LoginModel, a LoginView, a navigator, an auth cookie store and
 * a notification permission helper. Its result is the presenter type that LoginActivityFactory and
 * LoginActivityMembersInjector write into the activity. LoginFlowFactory and LoginSessionFactory
 * are factories of the model and view types, so they fit two of these provider slots. Each get
 * reads every provider once.
 */
package com.ixnonia.android.rider.login;

import com.ixnonia.android.rider.util.AuthCookieStore;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.NotificationPermissionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModelFactory implements Factory<LoginPresenter> {
  private final Provider<LoginModel> loginModelProvider;

  private final Provider<LoginView> loginViewProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthCookieStore> authCookieStoreProvider;

  private final Provider<NotificationPermissionHelper> notificationPermissionHelperProvider;

  public LoginViewModelFactory(Provider<LoginModel> loginModelProvider,
      Provider<LoginView> loginViewProvider, Provider<Navigator> navigatorProvider,
      Provider<AuthCookieStore> authCookieStoreProvider,
      Provider<NotificationPermissionHelper> notificationPermissionHelperProvider) {
    this.loginModelProvider = loginModelProvider;
    this.loginViewProvider = loginViewProvider;
    this.navigatorProvider = navigatorProvider;
    this.authCookieStoreProvider = authCookieStoreProvider;
    this.notificationPermissionHelperProvider = notificationPermissionHelperProvider;
  }

  @Override
  public LoginPresenter get() {
    // Arguments are fetched in the order model, view, navigator, cookie store, permission helper,
    // which matches newInstance. Because the five types all differ, a reordered call fails to
    // compile instead of mixing values up.
    return newInstance(loginModelProvider.get(), loginViewProvider.get(), navigatorProvider.get(), authCookieStoreProvider.get(), notificationPermissionHelperProvider.get());
  }

  public static LoginViewModelFactory create(Provider<LoginModel> loginModelProvider,
      Provider<LoginView> loginViewProvider, Provider<Navigator> navigatorProvider,
      Provider<AuthCookieStore> authCookieStoreProvider,
      Provider<NotificationPermissionHelper> notificationPermissionHelperProvider) {
    return new LoginViewModelFactory(loginModelProvider, loginViewProvider, navigatorProvider, authCookieStoreProvider, notificationPermissionHelperProvider);
  }

  /**
   * The names flow, store, analytics, settings and resource are only labels; each slot is fixed by
   * its type.
   */
  public static LoginPresenter newInstance(LoginModel flow, LoginView store, Navigator analytics,
      AuthCookieStore settings, NotificationPermissionHelper resource) {
    return new LoginPresenter(flow, store, analytics, settings, resource);
  }
}
