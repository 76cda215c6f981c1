package com.ixnonia.android.rider.rideconfig

import android.content.Intent
import android.os.Bundle
import app.di.FeatureScope
import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.data.GooglePlace
import java.util.Date
import javax.inject.Inject

/**
 * The ride configuration screen, opened with the extras Navigator.openRideConfig writes: the
 * service, and optionally the requested pickup time and a pickup and dropoff place or stop.
 */
@FeatureScope
class RideConfigActivity : BaseActivity() {

    @Inject
    lateinit var presenter: RideConfigPresenter

    override fun createPresenter(): BasePresenter3<*, *> = presenter

    override fun handleExtras(extras: Bundle) {
        val agencyName = extras.getString("key_ondemand_agency_name") ?: return
        val serviceId = extras.getString("key_ondemand_service_id") ?: return
        // The time is written only when the launcher has one.
        val date = if (extras.containsKey("key_requested_pickup_time")) Date(extras.getLong("key_requested_pickup_time")) else null
        // The places go first: they wait on the main thread and are applied to the state the
        // request sets at once, ahead of what is loaded for it. After it, a service loaded first
        // could be applied without the pickup, and the current location looked up then replaced it.
        extras.getParcelable<GooglePlace>("key_pickup_place")?.let { presenter.onGooglePlaceSelected(it) }
        extras.getParcelable<AgencyAddress>("key_pickup_address")?.let { presenter.onAgencyAddressSelected(it) }
        extras.getParcelable<GooglePlace>("key_dropoff_place")?.let { presenter.onDropoffPlaceSelected(it) }
        extras.getParcelable<AgencyAddress>("key_dropoff_address")?.let { presenter.onDropoffAddressSelected(it) }
        presenter.onRideRequested(agencyName, serviceId, date)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }
}
