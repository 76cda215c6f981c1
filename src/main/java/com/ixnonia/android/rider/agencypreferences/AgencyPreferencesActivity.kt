/*
 * Screen for agency preferences whose presenter comes from dependency injection and is handed to
 * the base activity through createPresenter. The presenter must be injected before createPresenter
 * runs, because reading an unset lateinit property throws.
 */
package com.ixnonia.android.rider.agencypreferences

import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import app.di.FeatureScope
import javax.inject.Inject

@FeatureScope
class AgencyPreferencesActivity @Inject constructor() :
    BaseActivity() {

    @Inject
    lateinit var presenter: AgencyPreferencesPresenter

    override fun createPresenter(): BasePresenter3<AgencyPreferencesModel, AgencyPreferencesView> {
        return presenter
    }
}
