package com.ixnonia.android.rider.agencyinfo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Shows the agency's bundled information; the presenter follows the activity's lifecycle.
 */
class AgencyInfoActivity : AppCompatActivity() {

    @Inject
    lateinit var presenter: AgencyInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(presenter.view)
    }
}
