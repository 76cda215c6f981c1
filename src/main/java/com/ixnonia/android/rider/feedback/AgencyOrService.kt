package com.ixnonia.android.rider.feedback

/**
 * A row of the form's agency or on-demand-service picker: the prompt first, the rider's agencies
 * and their on-demand services, then "not listed".
 */
sealed class AgencyOrService {

    data class AgencyOption(
        val longName: String,
        val agencyId: Int,
        val serviceName: String? = null
    ) : AgencyOrService()

    class HeaderOption : AgencyOrService()

    class FooterOption : AgencyOrService()
}
