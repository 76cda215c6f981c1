/*
 * Hosts the closing page with the presenter's ready-made view, injected on attach ahead of
 * onCreateView.
 */
package com.ixnonia.android.rider.onboarding.end

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The closing onboarding page (nav destination second_routes).
 */
class OnboardingEndFragment : Fragment() {

    @Inject
    lateinit var presenter: OnboardingEndPresenter

    override fun onAttach(context: Context) {
        // The presenter is lateinit, so reading it before this line would throw.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Returns the presenter's view as it is; the inflater and container are not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        presenter.view
}
