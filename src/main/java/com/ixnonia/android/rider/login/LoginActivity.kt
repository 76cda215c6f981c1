/*
 * Hosts the login screen, handing the agency name from its launch extras to the injected presenter
 * and routing Back through that presenter.
 */
package com.ixnonia.android.rider.login

import android.app.Activity
import android.os.Bundle
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import javax.inject.Inject

@FeatureScope
internal class LoginActivity @Inject constructor() : BaseActivity() {

  @Inject
  lateinit var presenter: LoginPresenter

  override fun createPresenter(): BasePresenter3<LoginModel, LoginView> {
    return presenter
  }

  override fun handleExtras(extras: Bundle) {
    val agencyName = extras.getString(KEY_AGENCY_NAME, "")
    presenter.startLogin(agencyName!!)
  }

  override fun onBackPressed() {
    // Back first steps through web page history, and only when there is none left does the screen
    // close with a cancelled result.
    if (!presenter.goBackIfPossible()) {
      setResult(Activity.RESULT_CANCELED)
      super.onBackPressed()
    }
  }

  companion object {

    const val KEY_AGENCY_NAME = "key_agency_name"
  }
}
