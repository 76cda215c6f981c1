package com.ixnonia.android.rider.dashboard.search

import com.ixnonia.android.rider.base.BaseFragment
import com.ixnonia.android.rider.base.BasePresenter3
import javax.inject.Inject

/**
 * The dashboard's Search tab. Its presenter is injected (SearchMembersInjector) when the fragment
 * attaches.
 */
class DashboardSearchFragment : BaseFragment() {

    @Inject
    lateinit var presenter: SearchPresenter

    override fun createPresenter(): BasePresenter3<*, *> = presenter
}
