package com.ixnonia.android.rider.acknowledgements

import com.ixnonia.android.rider.base.BaseActivity
import javax.inject.Inject

/**
 * Lists the libraries the app is built with.
 */
class AcknowledgementsActivity : BaseActivity() {

    @Inject
    lateinit var presenter: AcknowledgementsPresenter

    override fun createPresenter(): AcknowledgementsPresenter = presenter
}
