/*
 * Hands the screen's inputs to TripOptionsPresenter: the extras become a pending place lookup, and
 * activity results are passed on unchanged.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions

import android.content.Intent
import android.os.Bundle
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.data.GooglePlacePendingLookup
import javax.inject.Inject

/**
 * The trip options screen: plans from the rider's location to the place named by the launching
 * intent (Navigator.openTripOptions).
 */
class TripOptionsActivity : BaseActivity() {

    @Inject
    lateinit var presenter: TripOptionsPresenter

    override fun createPresenter(): BasePresenter3<*, *> = presenter

    override fun handleExtras(extras: Bundle) {
        // Without destination_place_id no lookup starts; a missing name becomes an empty string.
        val placeId = extras.getString("destination_place_id") ?: return
        presenter.onPlaceLookup(GooglePlacePendingLookup(placeId, extras.getString("destination_place_name") ?: ""))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first, then the presenter gets the same request code,
        // result code and data.
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }
}
