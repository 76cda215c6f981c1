/*
 * Turns an AgencyInfoState into the strings and View visibility constants that the agency info
 * screen binds. Each getter reads state.agencyInfo on its own and copes with a null agencyInfo by
 * returning null, an empty string or View.GONE. The two address getters share hasRequiredFields,
 * so the formatted address is non-null exactly when the address visibility is View.VISIBLE.
 */
package com.ixnonia.android.rider.agencyinfo

import android.view.View
import app.di.FeatureScope
import javax.inject.Inject

@FeatureScope
class AgencyInfoFormatter @Inject constructor() {

    /**
     * Returns true only when street, city, state and postal code are all non-null and non-blank;
     * apartment and suite are optional and are not checked.
     */
    private fun hasRequiredFields(
        streetAddress: String?,
        city: String?,
        state: String?,
        postalCode: String?
    ): Boolean {
        return (
            streetAddress != null &&
                !streetAddress.isBlank() &&
                city != null &&
                !city.isBlank() &&
                state != null &&
                !state.isBlank() &&
                postalCode != null &&
                !postalCode.isBlank()
        )
    }

    fun getAgencyName(state: AgencyInfoState) = state.agencyInfo?.agencyName

    /**
     * Visibility depends only on firstLink being non-null, not on its content; the second link and
     * contact rows follow the same rule.
     */
    fun getFirstLinkVisibility(state: AgencyInfoState): Int {
        return if (state.agencyInfo?.firstLink != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getSubtitle(state: AgencyInfoState): String? {
        return state.agencyInfo?.subtitle
    }

    fun getSecondLinkVisibility(state: AgencyInfoState): Int {
        return if (state.agencyInfo?.secondLink != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getContactName(state: AgencyInfoState): String? {
        return state.agencyInfo?.contactName
    }

    fun getFormattedAddress(state: AgencyInfoState): String? {
        val streetAddress = state.agencyInfo?.streetAddress
        val apartmentNumber = state.agencyInfo?.apartmentNumber
        val suite = state.agencyInfo?.suite
        val city = state.agencyInfo?.city
        val addressState = state.agencyInfo?.addressState
        val postalCode = state.agencyInfo?.postalCode

        // Example: street "1 Main St", blank apartment, suite "Ste 2", city "Springfield", state
        // "IL" and postal code "62701" give "1 Main St\nSte 2\nSpringfield, IL  62701". A blank
        // apartment or suite adds no line at all, and there are two spaces before the postal code.
        return if (hasRequiredFields(streetAddress, city, addressState, postalCode)) {
            streetAddress
                .plus("\n")
                .plus(
                    if (apartmentNumber.isNullOrBlank()) {
                        ""
                    } else {
                        apartmentNumber.plus("\n")
                    }
                )
                .plus(
                    if (suite.isNullOrBlank()) {
                        ""
                    } else {
                        suite.plus("\n")
                    }
                ) +
                city +
                ", " +
                addressState +
                "  " +
                postalCode
        } else {
            null
        }
    }

    fun getAddressVisibility(state: AgencyInfoState): Int {
        val streetAddress = state.agencyInfo?.streetAddress
        val city = state.agencyInfo?.city
        val addressState = state.agencyInfo?.addressState
        val postalCode = state.agencyInfo?.postalCode

        return if (hasRequiredFields(streetAddress, city, addressState, postalCode)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getDescription(state: AgencyInfoState): String {
        // Falls back to an empty string so callers always get a non-null String.
        return state.agencyInfo?.description ?: ""
    }

    fun getContactUrl(state: AgencyInfoState): String? {
        return state.agencyInfo?.contactUrl
    }

    fun getContactVisibility(state: AgencyInfoState): Int {
        // Keyed on the same contactUrl that getContactUrl returns, so the row is shown only when
        // there is a URL for it.
        return if (state.agencyInfo?.contactUrl != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getLabel(state: AgencyInfoState): String? {
        return state.agencyInfo?.label
    }
}
