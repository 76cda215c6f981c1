// Piece of RoutesFragment: these lines of onCreateView wait until dashboard.DashboardActivity
// (with its dashboardPresenter and tabSelections) stands in src/main.
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.dashboard.DashboardActivity

        (activity as? DashboardActivity)
            ?.dashboardPresenter
            ?.tabSelections
            ?.let(presenter::setChangeTabsSubject)

