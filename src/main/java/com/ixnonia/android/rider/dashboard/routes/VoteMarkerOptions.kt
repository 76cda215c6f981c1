package com.ixnonia.android.rider.dashboard.routes

import com.google.android.gms.maps.model.MarkerOptions
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse

/**
 * A data class for capturing a voting location together with its map marker options.
 *
 * @property[votingLocation] A [VoterInfoResponse.VotingLocation] object capturing the voting location information
 * @property[markerOptions] The [MarkerOptions] associated with the given [votingLocation]
 */
data class VoteMarkerOptions(
    val votingLocation: VoterInfoResponse.VotingLocation,
    val markerOptions: MarkerOptions
)
