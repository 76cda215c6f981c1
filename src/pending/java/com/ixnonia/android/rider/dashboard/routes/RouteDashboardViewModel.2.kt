// Piece of RouteDashboardViewModel: the voter-info helper waits here. Its API (the Google Civics
// voter-info client and api.civics.response.VoterInfoResponse) is not in the tree, and nothing that
// fetches voter info is either.
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

    /**
     * Errors produce no item at all and just complete.
     */
    object NoVoterInfoOnError :
        Function<Throwable, ObservableSource<out VoterInfoResponse>> {
        override fun apply(t: Throwable): ObservableSource<out VoterInfoResponse> {
            return Observable.empty()
        }
    }

