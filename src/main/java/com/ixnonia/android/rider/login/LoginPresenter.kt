/*
 * Connects the login view's event streams to the model and navigator. createSubscription gathers
 * every stream into one CompositeDisposable that is disposed as a unit. startLogin clears cookies
 * before loading the login URL, so an earlier session does not carry over. A completed login
 * applies the session, registers for push, requests notification permission and closes the screen
 * with a result.
 */
package com.ixnonia.android.rider.login

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.util.AuthCookieStore
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.NotificationPermissionHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
internal class LoginPresenter @Inject constructor(
    model: LoginModel,
    view: LoginView,
    private val activityLaunchUtils: Navigator,
    private val cookieUtils: AuthCookieStore,
    private val permissionRequestHelper: NotificationPermissionHelper,

) : BasePresenter3<LoginModel, LoginView>(model, view, activityLaunchUtils) {

  /**
   * Returns true when web history consumed the back press, so the activity closes only otherwise.
   */
  fun goBackIfPossible(): Boolean =
      view.run {
        if (canWebViewGoBack()) {
          goBackInWebView()
          true
        } else {
          false
        }
      }

  override fun createSubscription(): Disposable {
    val disposable = CompositeDisposable()

    view.onLoginCompleted
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {

          // The session is applied before push registration, which reads the stored auth token.
          model.clearSession()
          model.requestPushToken()
          permissionRequestHelper.requestNotificationPermission(2132083215)
          activityLaunchUtils.finishWithResult()
        }
        .addTo(disposable)

    // The view emits the URL on both page start and page finish, and distinctUntilChanged drops
    // the repeat. Hosts the transformer maps to null leave the toolbar title unchanged.
    view.onWebViewUrlChange
        .distinctUntilChanged()
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { url ->
          model.extractHost(url)?.let(view::setToolbarTitle)
        }
        .addTo(disposable)

    view.onBrowserBack
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { view.goBackInWebView() }
        .addTo(disposable)

    view.onBrowserForward
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { view.goForwardInWebView() }
        .addTo(disposable)

    return disposable
  }

  fun startLogin(agencyName: String) {
    cookieUtils.clearCookies()
    view.loadUrlInWebView(model.getLoginUrl(agencyName))
  }
}
