/*
 * Hosts the ride history screen and hands its injected presenter to the base activity.
 */
package com.ixnonia.android.rider.ridehistory

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import javax.inject.Inject

@FeatureScope
class RideHistoryActivity : BaseActivity() {
  @Inject
  lateinit var presenter: RideHistoryPresenter

  /**
   * The presenter must already be injected here, since reading an unset lateinit property throws.
   */
  override fun createPresenter(): BasePresenter3<*, *> {
    return presenter
  }
}
