package com.ixnonia.android.rider.api.civics.response

import com.google.android.gms.maps.model.LatLng

/**
 * Voter information for an address, as Google's Civic Information API answers it (voterinfo):
 * the places to vote early, to drop off a ballot and to vote on the day, and the state whose
 * election office publishes the election's information.
 */
data class VoterInfoResponse(
    val state: List<State>?,
    val earlyVoteSites: Array<PollingLocation>?,
    val dropOffLocations: Array<PollingLocation>?,
    val pollingLocations: Array<PollingLocation>?
) {
    data class State(val name: String?, val electionAdministrationBody: ElectionAdministrationBody?)

    data class ElectionAdministrationBody(val electionInfoUrl: String?)

    /** A place to vote; a place serving several ways of voting is listed under each of them. */
    data class PollingLocation(val address: Address?, val latitude: Double?, val longitude: Double?)

    data class Address(
        val locationName: String?,
        val line1: String?,
        val city: String?,
        val state: String?,
        val zip: String?
    ) {
        /** The postal address, e.g. "120 E Rosemary St, Chapel Hill, NC 27514". */
        override fun toString() = listOfNotNull(line1, city, listOfNotNull(state, zip).joinToString(" "))
            .filter { it.isNotEmpty() }.joinToString(", ")
    }

    /** A place to vote on the map, with every way of voting it serves. */
    data class VotingLocation(
        val address: Address?,
        val position: LatLng,
        val stateName: String?,
        val electionInfoUrl: String?,
        val votingServices: List<VotingServices>
    )

    enum class VotingServices { EARLY_VOTE, DROP_OFF, POLLING_LOCATION }
}
