/*
 * Reads the alert list carried in the launch extras and hands it to the injected presenter, which
 * this activity also returns as its presenter.
 */
package com.ixnonia.android.rider.serviceannouncementdetail

import android.os.Bundle
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.data.ServiceAnnouncement
import javax.inject.Inject

class ServiceAnnouncementDetailActivity : BaseActivity() {

  @Inject
  lateinit var detailPresenter: ServiceAnnouncementDetailPresenter

  override fun handleExtras(extras: Bundle) {
    super.handleExtras(extras)

    // If the extra is absent, nothing is passed on, so the model never emits a view model.
    extras.getParcelableArrayList<ServiceAnnouncement>(alertsKey)?.let { alerts ->
      detailPresenter.setAlerts(alerts)
    }
  }

  override fun createPresenter(): ServiceAnnouncementDetailPresenter {
    return detailPresenter
  }

  companion object {
    private val alertsKey = "alerts"

    @JvmStatic
    val alertsExtraKey: String
      get() = alertsKey
  }
}
