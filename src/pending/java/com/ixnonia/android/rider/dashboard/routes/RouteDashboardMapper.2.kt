// Piece of RouteDashboardMapper: its voter-info members wait here (mapVotingLocations,
// isUsCountryZoomedOut, getVotingLocations). Their API, the Google Civics voter-info client and
// api.civics.response.VoterInfoResponse, is not in the tree, nor is the ApiEndpoints constant
// (EXPIRY_TIMESTAMP) that ends the election period.
package com.ixnonia.android.rider.dashboard.routes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixnonia.android.rider.ApiEndpoints
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse.VotingLocation
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse.VotingServices
import io.reactivex.rxjava3.core.Observable

    fun mapVotingLocations(location: Observable<VotingLocation>): Observable<VotingLocationDialogParams> {
        return location.map { votingLocation ->
            val messageBuilder = StringBuilder()

            // build address portion of message
            val addressStr = votingLocation.address?.toString().orEmpty()
            messageBuilder.append(addressStr)
            // The blank line is added only when there is an address, so a missing address does not
            // leave a leading gap.
            if (addressStr.isNotEmpty()) {
                messageBuilder.append("\n\n")
            }

            // build election services portion of message
            messageBuilder.append(stringFormatUtils[R.string.voting_places])
            val votingServices = votingLocation.votingServices
            votingServices.forEach {
                val serviceString = when(it) {
                    VoterInfoResponse.VotingServices.EARLY_VOTE -> stringFormatUtils[R.string.early_vote]
                    VoterInfoResponse.VotingServices.DROP_OFF -> stringFormatUtils[R.string.dropoff]
                    VoterInfoResponse.VotingServices.POLLING_LOCATION -> stringFormatUtils[R.string.polling_places]
                }
                messageBuilder.append(serviceString)
                if (serviceString.isNotEmpty()) {
                    // Add a comma and space to list different voting services, don't add after last
                    if (votingServices.indexOf(it) < votingServices.size - 1) {
                        messageBuilder.append(", ")
                    }
                }
            }

            VotingLocationDialogParams(title = votingLocation.address?.locationName,
                                       details = messageBuilder.toString(),
                                       buttonUrl = votingLocation.electionInfoUrl,
                                       buttonText = stringFormatUtils.getLocalizedString(R.string.visit_state_website, votingLocation.stateName),
                                       buttonVisibility = if (votingLocation.electionInfoUrl == null) View.GONE else View.VISIBLE)
        }
    }

    fun isUsCountryZoomedOut(state: RoutesState): Boolean {
        // True only while the current time is before EXPIRY_TIMESTAMP and the address country code
        // is "US". A null address gives false.
        val beforeExpiry = timeUtil.currentTimeMillis() < ApiEndpoints.EXPIRY_TIMESTAMP
        val validUSACountry = state.address?.countryCode == "US"
        return beforeExpiry && validUSACountry
    }

    fun getVotingLocations(state: RoutesState): List<VoteMarkerOptions> {
        return state.voterInfo?.run {
            val safeEarly = earlyVoteSites ?: emptyArray()
            val safeDropOff = dropOffLocations ?: emptyArray()
            val safePolling = pollingLocations ?: emptyArray()
            val stateName = this.state?.firstOrNull()?.name
            val url = this.state?.firstOrNull()?.electionAdministrationBody?.electionInfoUrl
            // toSet() removes a location listed under several services, so it gets one marker. Its
            // services are then rebuilt from every list it appears in, in the order early vote,
            // drop-off, polling.
            val allLocations = (safeEarly + safeDropOff + safePolling).toSet().toList()
            allLocations.mapNotNull { location ->
                val position = location.latitude?.let { latitude ->
                    location.longitude?.let { longitude ->
                        LatLng(latitude.toDouble(), longitude.toDouble())
                    }
                }

                // Locations missing either latitude or longitude get no marker.
                if (position != null) {
                    val services = mutableListOf<VotingServices>()
                    if (safeEarly.contains(location)) {
                        services.add(VotingServices.EARLY_VOTE)
                    }
                    if (safeDropOff.contains(location)) {
                        services.add(VotingServices.DROP_OFF)
                    }
                    if (safePolling.contains(location)) {
                        services.add(VotingServices.POLLING_LOCATION)
                    }

                    val votingLocation = VotingLocation(location.address, position, stateName, url, services)
                    val voteIcon = drawableUtils.newBuilder(R.drawable.ic_voters_map_pin).build()
                    val width = voteIcon.intrinsicWidth
                    val height = voteIcon.intrinsicHeight
                    // createBitmap needs a positive width and height, so the pin drawable must
                    // have an intrinsic size.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    voteIcon.setBounds(0, 0, width, height)
                    voteIcon.draw(Canvas(bitmap))
                    val icon = BitmapDescriptorFactory.fromBitmap(bitmap)
                    // A bottom-center anchor puts the pin's tip on the location. zIndex 1 draws it
                    // above markers left at the default 0.
                    val markerOptions = MarkerOptions().icon(icon).position(position).zIndex(1f).anchor(0.5f, 1f)
                    VoteMarkerOptions(votingLocation, markerOptions)
                } else {
                    null
                }
            }
        } ?: emptyList()
    }

