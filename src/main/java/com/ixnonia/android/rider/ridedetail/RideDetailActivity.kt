/*
 * Activity that reads a RideDetailLaunchInfo from the "ride_info" extra and passes it to the
 * injected presenter. The first extras go to publishInfo, and later intents go to
 * openDetailIfChanged.
 */
package com.ixnonia.android.rider.ridedetail

import android.content.Intent
import android.os.Bundle
import com.ixnonia.android.rider.base.BaseActivity
import app.di.FeatureScope
import javax.inject.Inject

@FeatureScope
class RideDetailActivity : BaseActivity() {

  companion object {
    const val RIDE_INFO_KEY = "ride_info"
  }

  @Inject
  lateinit var presenter: RideDetailPresenter

  private fun readRideInfo(bundle: Bundle) = bundle.getParcelable<RideDetailLaunchInfo>(RIDE_INFO_KEY)

  override fun createPresenter() = presenter

  override fun handleExtras(extras: Bundle) {
    readRideInfo(extras)?.let {
      presenter.publishInfo(info = it)
    }
  }

  /**
   * Called when a new intent reaches this activity while it is running; extras without ride info
   * are ignored.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    intent.extras?.let {
      readRideInfo(it)?.let {
        presenter.openDetailIfChanged(info = it)
      }
    }
  }
}
