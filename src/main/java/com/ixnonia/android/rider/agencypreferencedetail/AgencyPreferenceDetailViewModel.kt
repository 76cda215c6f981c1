/*
 * Screen model for agency preferences that turns each state emitted by the injected state source
 * into a screen state of the agency's long name plus its preference items. Toggle events from the
 * view are handed to that source, and the agency name is published separately through
 * AgencyNameSource.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

@FeatureScope
class AgencyPreferenceDetailViewModel @Inject constructor(
  private val transformer: AgencyPreferenceDetailMapper,
  private val agencyPreferenceDetailStateSource: AgencyPreferenceDetailViewModel2,
  private val agencyPreferenceDetailSource: AgencyNameSource
) : BaseModel() {

  /**
   * Every emission from the source rebuilds the whole screen state through the mapper.
   */
  val state: Observable<AgencyPreferenceDetailScreenState> = agencyPreferenceDetailStateSource.state.map(::buildState)

  /**
   * The caller owns the returned Disposable and must dispose it to stop forwarding toggles.
   */
  fun subscribeToggles(preferenceToggled: Observable<AgencyPreferenceItem>): Disposable {
    return agencyPreferenceDetailStateSource.bindEvents(preferenceToggled)
  }

  private fun buildState(agencyPreferenceDetailState: AgencyPreferenceDetailState): AgencyPreferenceDetailScreenState {
    val agencyName = transformer.getAgencyLongName(agencyPreferenceDetailState)
    val preferenceItems = transformer.buildPreferenceItems(agencyPreferenceDetailState)
    return AgencyPreferenceDetailScreenState(agencyName, preferenceItems)
  }

  fun saveAgencyName(agencyName: String) {
    agencyPreferenceDetailSource.publishAgencyName(agencyName)
  }
}

data class AgencyPreferenceDetailScreenState(
  val agencyName: String,
  val prefs: List<AgencyPreferenceItem>
)
