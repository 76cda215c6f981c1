package com.ixnonia.android.rider.agencyinfo

import kotlinx.serialization.Serializable

/**
 * The agency's own information, as the app bundles it in the `agency_info.json` asset. Every field
 * may be missing, which leaves it null.
 */
@Serializable
data class AgencyInfo(
    val agencyName: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val label: String? = null,
    val firstLink: String? = null,
    val secondLink: String? = null,
    val contactName: String? = null,
    val contactUrl: String? = null,
    val phoneNumber: String? = null,
    val emailAddress: String? = null,
    val streetAddress: String? = null,
    val apartmentNumber: String? = null,
    val suite: String? = null,
    val city: String? = null,
    val addressState: String? = null,
    val postalCode: String? = null
)
