/*
 * Turns an AgencyPreferenceDetailState into display data: the agency's long name and two toggle
 * rows, visibility then alerts, each with localized text. Both rows are enabled only when the
 * agency name differs from AppBuildConfig.HOST_OVERRIDE.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import app.di.FeatureScope

import com.ixnonia.android.rider.AppBuildConfig
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.LocalizedFormatter

import javax.inject.Inject

@FeatureScope
class AgencyPreferenceDetailMapper @Inject internal constructor(
    private val stringFormatUtils: LocalizedFormatter,
) {

    /**
     * The !! throws if the formatter returns null; "OnDemand" is passed as the format argument.
     */
    private fun getOnDemandLabel() = stringFormatUtils
            .getFormattedString(R.string.agency_preference_detail_ondemand, "OnDemand")!!

    /**
     * Falls back to an empty string while no preference is loaded.
     */
    fun getAgencyLongName(state: AgencyPreferenceDetailState): String =
            state.agencyPreference?.agency?.longName ?: ""

    fun buildPreferenceItems(state: AgencyPreferenceDetailState): List<AgencyPreferenceItem> {
        // With no loaded preference, no rows are built, so the later ?. checks only matter for the
        // agency.
        state.agencyPreference ?: return emptyList()
        val visibilityPreference = AgencyPreferenceItem(
                Keys.VISIBILITY,
                stringFormatUtils.getResourceString(R.string.agency_preference_detail_visibility),
                state.agencyPreference?.isVisible ?: false,
                state.agencyPreference?.agency?.name != AppBuildConfig.HOST_OVERRIDE,
                getOnDemandLabel()
        )
        val alertsPreference = AgencyPreferenceItem(
                Keys.ALERTS,
                stringFormatUtils.getResourceString(R.string.agency_alerts_title),
                state.agencyPreference?.alertsEnabled ?: false,
                state.agencyPreference?.agency?.name != AppBuildConfig.HOST_OVERRIDE,
                stringFormatUtils.getResourceString(R.string.agency_alerts_description)
        )
        // Visibility always precedes alerts in the returned list.
        return listOf(visibilityPreference, alertsPreference)
    }
}
