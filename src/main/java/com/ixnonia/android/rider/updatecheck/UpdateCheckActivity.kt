/*
 * Shows the update-check screen, installing the splash screen before the base onCreate runs, as
 * AndroidX requires, and hands the injected UpdateCheckPresenter to the base activity as its
 * presenter.
 */
package com.ixnonia.android.rider.updatecheck

import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import javax.inject.Inject

class UpdateCheckActivity : BaseActivity() {

    @Inject
    lateinit var presenter: UpdateCheckPresenter

    override fun createPresenter(): BasePresenter3<*, *> = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
    }
}
