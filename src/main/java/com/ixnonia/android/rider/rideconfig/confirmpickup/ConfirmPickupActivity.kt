/*
 * Hosts the confirm-pickup screen and hands the pickup params from its extras to the presenter.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup

import android.os.Bundle
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import javax.inject.Inject

/** The confirm-pickup screen, opened for a result by Navigator.openConfirmPickup with "pickup_params". */
@FeatureScope
class ConfirmPickupActivity : BaseActivity() {

    @Inject
    lateinit var presenter: ConfirmPickupPresenter

    override fun createPresenter(): BasePresenter3<*, *> = presenter

    override fun handleExtras(extras: Bundle) {
        // A missing extra leaves the state without params, so the interactor emits nothing to the
        // view.
        extras.getParcelable<PickupParams>("pickup_params")?.let { presenter.setParams(it) }
    }
}
