package com.ixnonia.android.rider.dashboard.me

import com.ixnonia.android.rider.base.BaseFragment
import com.ixnonia.android.rider.base.BasePresenter3

/**
 * The dashboard's Me tab: alerts, ride history, the rider's booked rides, favorited stops and
 * feedback, as cards.
 */
class DashboardMeFragment : BaseFragment() {

    lateinit var headerPresenter: MeHeaderPresenter

    override fun createPresenter(): BasePresenter3<*, *> = headerPresenter
}
