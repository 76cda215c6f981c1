/*
 * Activity that takes an agency name from its intent extras and hands it to the injected
 * presenter. onCreate fails if the name is missing.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import android.os.Bundle
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import javax.inject.Inject

@FeatureScope
class AgencyPreferenceDetailActivity @Inject constructor() : BaseActivity() {

  @Inject
  lateinit var presenter: AgencyPreferenceDetailController

  override fun createPresenter(): BasePresenter3<AgencyPreferenceDetailViewModel, AgencyPreferenceDetailView> {
    return presenter
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val bundleData = intent.extras
    // require throws IllegalArgumentException, so a missing extras bundle makes creation fail
    // instead of showing an empty screen.
    require(bundleData != null) {
      "No data was passed to Agency Preference Detail, cannot initialize."
    }
    // With a default, getString returns "" rather than null for an absent key, so the !! holds and
    // the blank check below rejects the absent case.
    val agencyName = bundleData.getString(KEY_AGENCY_NAME, "")!!
    require(agencyName.isNotBlank()) {
      "Agency name is required"
    }
    presenter.navigateToAgency(agencyName)
  }

  companion object {
    const val KEY_AGENCY_NAME = "key_agency_name"
  }
}
