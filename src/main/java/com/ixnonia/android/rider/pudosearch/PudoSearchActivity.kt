/*
 * Runs the pudo search screen: the injected presenter is handed to the base activity, and search
 * params read from the extras bundle are passed to that presenter through bindParams.
 */
package com.ixnonia.android.rider.pudosearch

import android.os.Bundle
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import javax.inject.Inject

@FeatureScope
class PudoSearchActivity @Inject constructor() : BaseActivity() {

    @Inject
    lateinit var presenter: PudoSearchPresenter

    override fun createPresenter(): BasePresenter3<PudoSearchViewModel, PudoSearchView> = presenter

    override fun handleExtras(extras: Bundle) {
        // If the bundle has no params under this key, bindParams is not called.
        extras.getParcelable<PudoSearchParams>(EXTRA_SEARCH_PARAMS)?.let {
            presenter.bindParams(it)
        }
    }

    companion object {
        const val EXTRA_SEARCH_PARAMS = "pudo_search_params"
    }
}
