// Piece of RoutesView. What waits here, and why:
// - the voter-info members (voting-location subjects, markers and their marker-tap branch, the
//   election-info button's visibility, and the voting-location dialog): their API, the Google
//   Civics voter-info client and api.civics.response.VoterInfoResponse, is not in the tree.
// - the alerts banner's visibility: the view state the presenter builds has no unread-alerts
//   value for it (the banner stays gone, as the layout has it).
package com.ixnonia.android.rider.dashboard.routes

import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

    private val votingLocationSubject = PublishSubject.create<VoterInfoResponse.VotingLocation>()
    val votingLocationTapped: Observable<VoterInfoResponse.VotingLocation> = votingLocationSubject

    private val votingLocationLinkSubject = PublishSubject.create<Unit>()
    val votingLocationLinkTapped: Observable<Unit> = votingLocationLinkSubject

    private var voterInfoMarkers = ArrayList<Marker>()
        mapFragment.setInfoButtonVisible(viewModel.infoButtonVisible)
        // AlertsBanner
        alertsBanner.visibility = viewModel.alertsBannerVisibility

    fun setVoterInfoMarkerOptions(markerOptions: List<VoteMarkerOptions>) {
        mapFragment.runOnMap { map: GoogleMap ->
            voterInfoMarkers.forEach { it.remove() }
            voterInfoMarkers.clear()

            mapFragment.runOnMap { map: GoogleMap ->
                addVoterInfoMarkers(
                    markerOptions,
                    map
                )
            }
        }
    }

    private fun addVoterInfoMarkers(markerOptions: List<VoteMarkerOptions>, map: GoogleMap) {
        voterInfoMarkers = markerOptions
            .mapNotNull {
                val marker = map.addMarker(it.markerOptions)
                if (marker != null) {
                    // The VotingLocation tag routes taps on this marker to votingLocationTapped.
                    marker.tag = it.votingLocation
                }
                marker
            }
            .toCollection(ArrayList())
    }

    fun showAlertDialog(params: VotingLocationDialogParams) {
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.dialog_text)

        val title = dialog.findViewById<TextView>(R.id.dialog_text_title)
        val body = dialog.findViewById<TextView>(R.id.dialog_text_body)
        val link = dialog.findViewById<TextView>(R.id.dialog_text_link)

        // The dialog views are looked up by id, and any that are missing are skipped silently.
        link?.visibility = params.buttonVisibility
        title?.text = params.title
        body?.text = params.details
        link?.text = params.buttonText
        // The dialog is dismissed before the link tap is published.
        link?.setOnClickListener {
            dialog.dismiss()
            votingLocationLinkSubject.onNext(Unit)
        }
        dialog.show()
    }


                    is VoterInfoResponse.VotingLocation -> {
                        votingLocationSubject.onNext(tag)
                        return@setOnMarkerClickListener true
                    }