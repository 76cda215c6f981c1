/*
 * Hosts the ride confirmation screen, hands its presenter to the base activity and passes the
 * parcelled params on.
 */
package com.ixnonia.android.rider.rideconfig.confirmation

import android.os.Bundle
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import javax.inject.Inject

/** The ride confirmation screen, opened for a result by Navigator.openRideConfirmation. */
@FeatureScope
class RideConfirmationActivity : BaseActivity() {

    @Inject
    lateinit var presenter: RideConfirmationPresenter

    override fun createPresenter(): BasePresenter3<*, *> = presenter

    override fun handleExtras(extras: Bundle) {
        // Without this extra the presenter gets no params, so the screen's view model never emits.
        extras.getParcelable<RideConfirmationParams>("ride_confirmation_params")?.let { presenter.onParams(it) }
    }
}
