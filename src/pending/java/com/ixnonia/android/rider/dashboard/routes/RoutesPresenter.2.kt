// Piece of RoutesPresenter. What waits here, and why:
// - the voter-info subscriptions and their consumers: the Google Civics voter-info API is not in
//   the tree.
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo

            model.voterInfoMarkers
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(scheduler)
                .subscribe(VoterMarkersConsumer(view))
                .addTo(this)

        model.votingLocationDialogParams(view.votingLocationTapped)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(StopInfoConsumer(view))
            .addTo(viewDisposables)

        // The tap carries no data; the URL opened is whatever String model.locationIds emitted
        // last. Taps before its first emission are dropped.
        view.votingLocationLinkTapped
            .withLatestFrom(model.locationIds, LinkUrlSelector)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(LinkOpenConsumer(activityLaunchUtils))
            .addTo(viewDisposables)

    private class VoterMarkersConsumer(private val view: RoutesView) :
        Consumer<List<VoteMarkerOptions>> {
        fun onVoterMarkers(voterMarkers: List<VoteMarkerOptions>) {
            view.setVoterInfoMarkerOptions(voterMarkers)
        }

        override fun accept(t: List<VoteMarkerOptions>) = onVoterMarkers(t)
    }

    private class StopInfoConsumer(
        private val view: RoutesView
    ) : Consumer<VotingLocationDialogParams> {
        fun onStopInfoSelected(dialogParams: VotingLocationDialogParams) {
            view.showAlertDialog(dialogParams)
        }

        override fun accept(t: VotingLocationDialogParams) {
            onStopInfoSelected(t)
        }
    }

    private class LinkOpenConsumer(private val navigator: Navigator) : Consumer<String> {
        fun openLink(link: String) {
            navigator.openUrl(link)
        }

        override fun accept(t: String) {
            openLink(t)
        }
    }

    /**
     * The tap's Unit is ignored; only the latest String from the other stream is kept.
     */
    private object LinkUrlSelector : BiFunction<Unit, String, String> {
        override fun apply(t1: Unit, t2: String): String {
            return t2
        }
    }

