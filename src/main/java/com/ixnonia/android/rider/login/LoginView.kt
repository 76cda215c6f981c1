/*
 * Builds the login screen: a toolbar above an AutoPanningWebView that runs the sign-in pages.
 * Toolbar menu clicks and web client callbacks become PublishSubjects, exposed to the presenter as
 * Observables. The presenter drives the web view through the load, back and forward methods. The
 * top system inset pads the app bar and is also passed to the web view, so that touch positions
 * line up with view coordinates.
 */
package com.ixnonia.android.rider.login

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.di.FeatureScope
import com.google.android.material.appbar.AppBarLayout
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@SuppressLint("SetJavaScriptEnabled")
@FeatureScope
internal class LoginView @Inject constructor(
    activity: BaseActivity,
    colorUtils: ColorResolver,
    drawableUtils: DrawableUtils

) : ConstraintLayout(activity), BaseView {

  /**
   * Hot subjects with no replay: any event emitted before the presenter subscribes is lost.
   */
  private val loginCompletedSubject = PublishSubject.create<Unit>()
  private val browserBackSubject = PublishSubject.create<Unit>()
  private val browserForwardSubject = PublishSubject.create<Unit>()
  private val webViewUrlSubject = PublishSubject.create<String>()

  private val toolbar: Toolbar
  private val webView: AutoPanningWebView

  init {

    inflate(activity, R.layout.login_view, this)

    toolbar = findViewById(R.id.toolbar)
    webView = findViewById(R.id.webView)

    val uiColor = colorUtils.getDefaultColorGroup().primary
    toolbar.navigationIcon = drawableUtils.newBuilder(R.drawable.ic_close).tint(uiColor).getDrawable()
    toolbar.setTitleTextColor(uiColor)
    toolbar.inflateMenu(R.menu.login_menu)
    toolbar.setOnMenuItemClickListener(this::onMenuItemClicked)

    val appBar: AppBarLayout = findViewById(R.id.appBar)
    // The top inset is applied as app bar padding and also stored on the web view, which subtracts
    // it from the raw touch Y when deciding how far to pan.
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
      val top = insets.systemWindowInsetTop
      appBar.setPadding(0, top, 0, 0)
      webView.insetTop = top
      insets
    }

    webView.webViewClient = webViewClient
    // JavaScript and DOM storage stay enabled for every page this web view loads.
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
  }

  private fun onMenuItemClicked(item: MenuItem): Boolean {
    item.itemId.let {
      when (it) {
        R.id.action_back -> browserBackSubject.onNext(Unit)
        R.id.action_forward -> browserForwardSubject.onNext(Unit)
      }
    }
    // Every item click is reported as handled, including ids other than back and forward.
    return true
  }

  /**
   * This is a getter, so each read builds a new client, and both variants push into the same
   * subjects. API 24 and later get the WebResourceRequest overload, while older releases get the
   * String one.
   */
  private val webViewClient: WebViewClient
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      ModernWebViewClient(
          this.loginCompletedSubject, this.webViewUrlSubject)
    } else {
      LegacyWebViewClient(
          this.loginCompletedSubject, this.webViewUrlSubject)
    }

  fun canWebViewGoBack(): Boolean = webView.canGoBack()

  fun goBackInWebView() {
    webView.goBack()
  }

  fun goForwardInWebView() {
    webView.goForward()
  }

  fun loadUrlInWebView(url: String) {
    webView.loadUrl(url)
  }

  override fun navigationClicks(): Observable<Unit> =
      toolbar.navigationClicks()

  val onBrowserBack: Observable<Unit>
    get() = browserBackSubject

  val onBrowserForward: Observable<Unit>
    get() = browserForwardSubject

  val onLoginCompleted: Observable<Unit>
    get() = loginCompletedSubject

  val onWebViewUrlChange: Observable<String>
    get() = webViewUrlSubject

  fun setToolbarTitle(title: String) {
    toolbar.title = title
  }

  class ModernWebViewClient(
      private val loginCompletedSubject: PublishSubject<Unit>,
      private val onWebViewUrlChangeSubject: PublishSubject<String>

  ) : WebViewClient() {

    /**
     * Intercepting SHIBBOLETH_REDIRECT signals completion, and returning true stops the web view
     * from loading that custom-scheme URL. Every other URL loads normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
      val url = request.url.toString()

      return if (url == SHIBBOLETH_REDIRECT) {
        loginCompletedSubject.onNext(Unit)
        true
      } else {
        false
      }
    }

    /**
     * Both page start and page finish emit the URL, so one navigation usually produces two equal
     * values, which the presenter collapses into one.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
      url?.let(onWebViewUrlChangeSubject::onNext)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
      url?.let(onWebViewUrlChangeSubject::onNext)
    }
  }

  class LegacyWebViewClient(
      private val loginCompletedSubject: PublishSubject<Unit>,
      private val onWebViewUrlChangeSubject: PublishSubject<String>

  ) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {

      // This is the same exact string match the modern client uses, so a redirect with any added
      // query or fragment is not treated as completion.
      if (url.equals(SHIBBOLETH_REDIRECT)) {
        loginCompletedSubject.onNext(Unit)
        return true
      }
      return false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
      url?.let(onWebViewUrlChangeSubject::onNext)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
      url?.let(onWebViewUrlChangeSubject::onNext)
    }
  }

  companion object {

    private const val SHIBBOLETH_REDIRECT = "microtransit://shibboleth"
  }
}
