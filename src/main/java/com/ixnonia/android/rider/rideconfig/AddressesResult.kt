/*
 * Represents the states of fetching agency addresses: still loading, failed, empty, or succeeded
 * with a list.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress

sealed class AddressesResult {
    /**
     * Each case without data makes any two of its instances equal and hashes by its class, so a
     * new instance compares like a singleton.
     */
    class Loading : AddressesResult() {
        override fun equals(other: Any?): Boolean = other is Loading

        override fun hashCode(): Int = Loading::class.java.hashCode()
    }

    class Failed : AddressesResult() {
        override fun equals(other: Any?): Boolean = other is Failed

        override fun hashCode(): Int = Failed::class.java.hashCode()
    }

    class Empty : AddressesResult() {
        override fun equals(other: Any?): Boolean = other is Empty

        override fun hashCode(): Int = Empty::class.java.hashCode()
    }

    data class Success(
        val addresses: List<AgencyAddress>,
    ) : AddressesResult()
}
