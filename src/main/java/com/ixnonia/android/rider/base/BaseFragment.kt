/*
 * Ties a presenter to the fragment's view lifecycle. The presenter is made in each onCreateView
 * and released in onDestroyView, so a rebuilt view gets a fresh presenter. onStart and onStop call
 * the presenter's two start and stop pairs in mirrored order.
 */
package com.ixnonia.android.rider.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * Fragment twin of [BaseActivity]: injects the fragment, shows its presenter's view and passes the
 * lifecycle on to the presenter.
 */
abstract class BaseFragment : Fragment() {

    private lateinit var presenter: BasePresenter3<*, *>

    abstract fun createPresenter(): BasePresenter3<*, *>

    override fun onAttach(context: Context) {
        // dagger.android expects support fragments to be injected before super.onAttach.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        presenter = createPresenter()
        // Unlike BaseActivity, restoreState runs only when there is saved state.
        savedInstanceState?.let { presenter.restoreState(it) }
        return presenter.view
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
        presenter.start()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onStop() {
        presenter.stop()
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        presenter.release()
        super.onDestroyView()
    }
}
