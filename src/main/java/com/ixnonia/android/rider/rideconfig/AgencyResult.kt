/*
 * Represents fetching an agency: either still loading or succeeded with the agency, with no
 * failure case.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.data.Agency

sealed class AgencyResult {
    class Loading : AgencyResult() {
        override fun equals(other: Any?): Boolean = other is Loading

        override fun hashCode(): Int = Loading::class.java.hashCode()
    }

    data class Success(
        val agency: Agency,
    ) : AgencyResult()
}
