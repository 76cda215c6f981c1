/*
 * Hosts the agency page by returning the presenter's view; injection in onAttach makes sure
 * presenter is set before onCreateView reads it.
 */
package com.ixnonia.android.rider.onboarding.agencyselection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The onboarding page where the rider picks agencies (nav destination first_agencies).
 */
class OnboardingAgencySelectionFragment : Fragment() {

    @Inject
    lateinit var presenter: OnboardingAgencySelectionPresenter

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so the lateinit presenter is set before any later lifecycle
        // step uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * The presenter builds and owns the page, so nothing is inflated here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        presenter.view
}
