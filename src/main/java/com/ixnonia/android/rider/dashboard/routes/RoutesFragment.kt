/*
 * Shows the routes screen through a presenter that Dagger injects on attach; onCreateView passes
 * it the dashboard's tab selection stream and returns the presenter's view as content.
 */
package com.ixnonia.android.rider.dashboard.routes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import com.ixnonia.android.rider.dashboard.DashboardActivity

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class RoutesFragment : Fragment() {

    @Inject
    internal lateinit var presenter: RoutesPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreateView, so presenter is set when read there.
        AndroidSupportInjection.inject(this)
    }

    /**
     * If the host is not a DashboardActivity or any link is null, changeTabsSubject is left
     * unchanged.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? DashboardActivity)
            ?.dashboardPresenter
            ?.tabSelections
            ?.let { presenter.changeTabsSubject = it }

        return presenter.view
    }
}
