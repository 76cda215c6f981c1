/*
 * Keeps the dashboard state in a BehaviorSubject seeded with an empty OnDemandState and exposes
 * each state as a render model built by the transformer. bindInputs merges button taps, page
 * swipes, map readiness, data loads and the unread announcement count into events. Each event is
 * reduced against the current state, and the result is pushed back into the same subject. State
 * changes then drive the region and address fetches and the instant scroll. Until bindInputs is
 * called, the state never leaves its initial value, and disposing the returned Disposable stops
 * the loop.
 */
package com.ixnonia.android.rider.dashboard.ondemand

import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.sources.AnnouncementRepository
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.fuseable.FuseToObservable
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@FeatureScope
class OnDemandViewModel @Inject constructor(
    private val transformer: OnDemandDashboardViewModel,
    private val announcementsSource: AnnouncementRepository
) : BaseModel() {

    /**
     * Latest-state replay: new subscribers to viewStates receive only the most recent state, which
     * is the initial one until another state is emitted.
     */
    private val stateSubject: BehaviorSubject<OnDemandState> = BehaviorSubject.create()

    /**
     * Every field is recomputed for every state, and each subscriber runs this mapping separately
     * because map does not share upstream work.
     */
    val viewStates: Observable<OnDemandViewModel2> = stateSubject.map { state ->
        OnDemandViewModel2(
            cardItems = transformer.getCardItems(state),
            infoText = transformer.getPositionLabel(state),
            subtitle = transformer.getTitle(),
            previousPageEnabled = transformer.hasPreviousItem(state),
            nextPageEnabled = transformer.hasNextItem(state),
            scrollDestination = transformer.getScrollDestination(state),
            mapBounds = transformer.getCameraParams(state),
            loadingContainerVisibility = transformer.getServiceRegionVisibility(state),
            serviceState = transformer.getColorState(state),
            markerOptions = transformer.getStopMarkers(state),
            errorVisibility = transformer.getEmptyViewVisibility(state),
            bannerDividerVisibility = transformer.getListVisibility(state),
            loadingVisibility = transformer.getLoadingVisibility(state),
            bannerDividerColorRes = transformer.getAccentColorRes(),
            logo = transformer.getIconDrawable(),
            alertsBannerVisibility = transformer.getCountVisibility(state),
            alertsText = transformer.getCountLabel(state)
        )
    }

    init {
        // Seeding matters because withLatestFrom drops source items until the other stream has
        // emitted; without it, early taps and events would be lost.
        stateSubject.onNext(OnDemandState())
    }

    fun bindInputs(
        previousPageButtonTapped: Observable<Unit>,
        nextPageButtonTapped: Observable<Unit>,
        cardListPageChanged: Observable<Int>,
        isMapReady: Single<Boolean>
    ): Disposable {
        // withLatestFrom reads the state at tap time, but state changes alone never emit here, so
        // only a tap produces a position.
        val previousPage = previousPageButtonTapped.withLatestFrom(stateSubject) { _, state ->
            transformer.getPreviousPosition(state)
        }

        val nextPage = nextPageButtonTapped.withLatestFrom(stateSubject) { _, state ->
            transformer.getNextPosition(state)
        }

        // Jump back to the first card whenever the comparer reports a changed map state
        val instantScrollDest = ObservableDistinctUntilChanged(stateSubject, Functions.identity(), MapStateComparer(transformer))
            .map { OnDemandMapView.ScrollDestination(0, OnDemandMapView.ScrollDestination.ScrollType.INSTANT) }

        // The 150 ms debounce collapses a burst of taps into one. Every tap in the burst reads the
        // same unreduced state, so three taps 50 ms apart yield one destination, one page away,
        // 150 ms after the last tap.
        val scrollDestEvents = Observable.merge(
            instantScrollDest,
            Observable.merge(
                previousPage.debounce(150L, TimeUnit.MILLISECONDS),
                nextPage.debounce(150L, TimeUnit.MILLISECONDS),
                cardListPageChanged
            ).map {
                // Positions from buttons and swipes scroll smoothly, while the map-state path
                // always scrolls instantly to index 0; the distinctUntilChanged below drops a
                // destination equal to the previous one.
                OnDemandMapView.ScrollDestination(it, OnDemandMapView.ScrollDestination.ScrollType.SMOOTH)
            }
        )
            .distinctUntilChanged()

        // This load does not depend on state, so it is subscribed once per bindInputs call.
        val loadOnDemandEvents = transformer.observeItems()
        // A new fetch starts only when ServiceRegionComparer reports two consecutive states as
        // different; switchMap then disposes the previous fetch, so a stale result cannot arrive
        // after a newer request.
        val fetchServiceRegionEvents = ObservableDistinctUntilChanged(stateSubject, Functions.identity(), ServiceRegionComparer(transformer))
            .switchMap(transformer::observeServiceRegion)

        // Same pattern, gated by RideConfigComparer: only a change it detects refetches agency
        // addresses, cancelling any request still running.
        val loadAgencyAddressEvents = ObservableDistinctUntilChanged(stateSubject, Functions.identity(), RideConfigComparer(transformer))
            .switchMap(transformer::observeAgencyAddresses)

        // An empty list yields a count of 0, so the reducer still receives an event.
        val unreadAnnouncementCountEvents = announcementsSource.announcements
            .map { announcements -> announcements.count { !it.isRead } }

        // Each source is tagged with its own event type, so the reducer can tell which input
        // changed.
        val events: Observable<OnDemandDashboardViewModel.OnDemandEvent> =
            Observable.merge(
                listOf(
                    scrollDestEvents.map { dest ->
                        OnDemandDashboardViewModel.OnDemandEvent.SetScrollDestination(dest)
                    },
                    loadOnDemandEvents.map { result ->
                        OnDemandDashboardViewModel.OnDemandEvent.SetLoadOnDemandItemsState(result)
                    },
                    fetchServiceRegionEvents.map { result ->
                        OnDemandDashboardViewModel.OnDemandEvent.SetFetchServiceRegionState(result)
                    },
                    loadAgencyAddressEvents.map { result ->
                        OnDemandDashboardViewModel.OnDemandEvent.SetLoadAgencyAddressesState(result)
                    },
                    // Single as an Observable
                    (if (isMapReady is FuseToObservable<*>) {
                        (isMapReady as FuseToObservable<Boolean>).fuseToObservable()
                    } else {
                        // A Single that can't fuse is wrapped, so either branch yields at most one
                        // SetIsMapReady event.
                        SingleToObservable(isMapReady)
                    }).map(OnDemandDashboardViewModel.OnDemandEvent::SetIsMapReady),
                    unreadAnnouncementCountEvents.map { count ->
                        OnDemandDashboardViewModel.OnDemandEvent.SetUnreadAnnouncements(count)
                    }
                )
            )

        // This closes the loop: each event is reduced with the latest state, and an unchanged
        // result is dropped so viewStates and the comparers do not see repeats. Each new state
        // feeds back into the comparer-gated streams above, which may emit further events.
        return events.withLatestFrom(stateSubject) { event, state -> transformer.reduce(event, state) }
            .distinctUntilChanged()
            .subscribe(stateSubject::onNext)
    }

    /**
     * The state is read synchronously at call time, and the nullable result lets the transformer
     * report that no tap action applies.
     */
    fun getMapTapState(): OnDemandMapTapState? {
        // BehaviorSubject.value is the latest state. It is not null here because init pushes a state
        // before any caller can reach this.
        return transformer.getRideRequestAction(stateSubject.value)
    }
}
