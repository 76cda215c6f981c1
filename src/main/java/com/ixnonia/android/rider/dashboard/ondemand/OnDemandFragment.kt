/*
 * Hands the injected OnDemandPresenter to BaseFragment as its presenter, so injection must finish
 * before createPresenter is called.
 */
package com.ixnonia.android.rider.dashboard.ondemand

import com.ixnonia.android.rider.base.BaseFragment
import com.ixnonia.android.rider.base.BasePresenter3
import javax.inject.Inject

class OnDemandFragment : BaseFragment() {

    @Inject
    lateinit var onDemandPresenter: OnDemandPresenter

    override fun createPresenter(): BasePresenter3<*, *> = onDemandPresenter
}
