// Piece of RoutesDashboardPresenter. What waits here, and why:
// - the voter-info members (locationIds, voterInfoMarkers, locationSelections, and the
//   isUsCountryZoomedOut value of the view state, which only gates the election-info button):
//   their API, the Google Civics voter-info client and api.civics.response.VoterInfoResponse, is
//   not in the tree.
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import com.ixnonia.android.rider.util.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

    private val locationIdsSubject = PublishSubject.create<String>()
    val locationIds: Observable<String> = locationIdsSubject

    /**
     * Wrapping voterInfo in Optional gives a non-null key even when voterInfo is null; the
     * trailing distinctUntilChanged also drops marker lists equal to the previous ones.
     */
    val voterInfoMarkers = routesStateSource.state.distinctUntilChanged { Optional(it.voterInfo) }
        .mapNonNull(transformer::voterInfoMapMarkers).distinctUntilChanged()

            isUsCountryZoomedOut = transformer.isUsCountryZoomedOut(state),
    fun locationSelections(location: Observable<VoterInfoResponse.VotingLocation>): Observable<VotingLocationDialogParams> {
        // doOnNext runs once per subscriber, so each subscription to the returned stream pushes
        // its own URLs; params without a URL push nothing.
        return transformer.mapVotingLocations(location).doOnNext { locationParams ->
            locationParams.url?.let(locationIdsSubject::onNext)
        }
    }

