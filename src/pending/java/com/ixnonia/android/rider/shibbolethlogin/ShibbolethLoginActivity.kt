/*
 * Runs the Shibboleth login screen on the MVP base class. It passes an optional agency name from
 * the launch extras to the injected presenter and lets the presenter handle back presses first.
 */
package com.ixnonia.android.rider.shibbolethlogin

import android.os.Bundle
import com.ixnonia.android.rider.di.scopes.ActivityScope
import com.ixnonia.android.rider.mvp.BaseMvpActivity
import com.ixnonia.android.rider.mvp.MvpPresenter
import javax.inject.Inject

@ActivityScope
class ShibbolethLoginActivity @Inject constructor() : BaseMvpActivity<ShibbolethLoginView, ShibbolethLoginState>() {

    @Inject
    lateinit var presenter: ShibbolethLoginPresenter

    override fun providePresenter(): MvpPresenter<ShibbolethLoginView, ShibbolethLoginState> = presenter

    override fun readExtras(extras: Bundle) {
        // If the extras have no agency name, the presenter is not called.
        extras.getString(AGENCY_NAME_KEY)?.let { presenter.setAgencyName(it) }
    }

    override fun onBackPressed() {
        // Only when the presenter returns false does the screen set RESULT_CANCELED and perform
        // the default back action.
        if (!presenter.handleBackPressed()) {
            setResult(RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    companion object {
        const val AGENCY_NAME_KEY = "key_agency_name"
    }
}
