/*
 * Hosts the dashboard and hands its work to an injected DashboardPresenter. Results for either
 * location permission request code make the presenter refresh its data, and activity results are
 * passed straight through. onCreate stores the "tab" query parameter of the launching intent's
 * data URI as the presenter's pending tab, or null when there is none.
 */
package com.ixnonia.android.rider.dashboard

import android.content.Intent
import android.os.Bundle
import com.ixnonia.android.rider.base.BaseActivity
import preferences.PreferencesRepository
import javax.inject.Inject

class DashboardActivity : BaseActivity() {
    @Inject
    lateinit var dashboardPresenter: DashboardPresenter

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    override fun createPresenter() = dashboardPresenter

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Refreshes whether or not the permission was granted; PERMISSION_REQUEST_ADDITIONAL
        // matches no branch, so it does nothing here.
        when (requestCode) {
            PERMISSION_REQUEST_LOCATION, PERMISSION_REQUEST_LOCATION_DIRECTIONS ->
                dashboardPresenter.refreshData()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dashboardPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Default back handling, such as finishing the activity, runs only while the presenter
        // reports it is not ready; otherwise the press is swallowed.
        if (!dashboardPresenter.isReady()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dashboardPresenter.pendingTab = intent?.data?.getQueryParameter("tab")
    }

    companion object {
        const val PERMISSION_REQUEST_LOCATION = 0
        const val PERMISSION_REQUEST_LOCATION_DIRECTIONS = 1
        const val PERMISSION_REQUEST_ADDITIONAL = 2
    }
}
