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
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

@FeatureScope
class OnDemandViewModel @Inject constructor(
    private val transformer: OnDemandDashboardViewModel,
    private val announcementsSource: AnnouncementRepository
) : BaseModel() {

    /**
     * Unbounded replay: new subscribers to viewStates receive every state emitted so far, starting
     * with the initial one, and the buffer grows with each state.
     */
    private val stateSubject: ReplaySubject<OnDemandState> = ReplaySubject.create()

    /**
     * Title, accent color and icon do not depend on the state; every other field is recomputed for
     * each state.
     */
    val viewStates: Observable<OnDemandViewModel2> = stateSubject.map { state ->
        OnDemandViewModel2(
            items = transformer.getCardItems(state),
            positionLabel = transformer.getPositionLabel(state),
            title = transformer.getTitle(),
            hasPreviousItem = transformer.hasPreviousItem(state),
            hasNextItem = transformer.hasNextItem(state),
            scrollDestination = transformer.getScrollDestination(state),
            cameraParams = transformer.getCameraParams(state),
            serviceRegionVisibility = transformer.getServiceRegionVisibility(state),
            colorState = transformer.getColorState(state),
            stopMarkers = transformer.getStopMarkers(state),
            emptyViewVisibility = transformer.getEmptyViewVisibility(state),
            listVisibility = transformer.getListVisibility(state),
            loadingVisibility = transformer.getLoadingVisibility(state),
            accentColorRes = transformer.getAccentColorRes(),
            iconDrawable = transformer.getIconDrawable(),
            countVisibility = transformer.getCountVisibility(state),
            countLabel = transformer.getCountLabel(state)
        )
    }

    init {
        // Seeded at construction so viewStates has a default state before bindInputs is called.
        stateSubject.onNext(OnDemandState())
    }

    /**
     * Every input feeds state updates through the returned Disposable. Disposing it stops all of
     * them.
     */
    fun bindInputs(
        previousPageButtonTapped: Observable<Unit>,
        nextPageButtonTapped: Observable<Unit>,
        cardListPageChanged: Observable<Int>,
        isMapReady: Single<Boolean>
    ): Disposable {
        val previousPage = previousPageButtonTapped.C(stateSubject) { _, state ->
            transformer.getPreviousPosition(state)
        }

        val nextPage = nextPageButtonTapped.C(stateSubject) { _, state ->
            transformer.getNextPosition(state)
        }

        // Jump back to the first card whenever the comparer reports a changed map state
        val instantScrollDest = ObservableDistinctUntilChanged(stateSubject, Functions.a, MapStateComparer(transformer))
            .map { OnDemandMapView.ScrollDestination(0, OnDemandMapView.ScrollDestination.ScrollType.INSTANT) }

        val scrollDestEvents = Observable.r(
            instantScrollDest,
            Observable.q(
                previousPage.f(150L),
                nextPage.f(150L),
                cardListPageChanged
            ).map {
                // `it` is the target card index, from the transformer for button taps or from the
                // list for swipes.
                OnDemandMapView.ScrollDestination(it, OnDemandMapView.ScrollDestination.ScrollType.SMOOTH)
            }
        )
            .g(Functions.a)

        val loadOnDemandEvents = transformer.observeItems()
        // A service-region fetch starts only when ServiceRegionComparer reports a change.
        // switchMap drops results from the previous fetch.
        val fetchServiceRegionEvents = ObservableDistinctUntilChanged(stateSubject, Functions.a, ServiceRegionComparer(transformer))
            .switchMap(transformer::observeServiceRegion)

        // Agency addresses reload only on a RideConfigComparer change, and switchMap discards any
        // earlier load.
        val loadAgencyAddressEvents = ObservableDistinctUntilChanged(stateSubject, Functions.a, RideConfigComparer(transformer))
            .switchMap(transformer::observeAgencyAddresses)

        // Counts only announcements whose isRead is false. An empty list gives 0.
        val unreadAnnouncementCountEvents = announcementsSource.getAnnouncements()
            .map { announcements -> announcements.count { !it.isRead } }

        val events: Observable<OnDemandDashboardViewModel.OnDemandEvent> =
            Observable.s(
                listOf(
                    scrollDestEvents.map { dest ->
                        OnDemandDashboardViewModel.OnDemandEvent.ScrollDestinationEvent(dest)
                    },
                    loadOnDemandEvents.map { result ->
                        OnDemandDashboardViewModel.OnDemandEvent.LoadOnDemandItemsEvent(result)
                    },
                    fetchServiceRegionEvents.map { result ->
                        OnDemandDashboardViewModel.OnDemandEvent.FetchServiceRegionEvent(result)
                    },
                    loadAgencyAddressEvents.map { result ->
                        OnDemandDashboardViewModel.OnDemandEvent.LoadAgencyAddressesEvent(result)
                    },
                    // Single as an Observable
                    (if (isMapReady is FuseToObservable<*>) {
                        (isMapReady as FuseToObservable<Boolean>).fuseToObservable()
                    } else {
                        // A Single that can't fuse is wrapped, so either branch yields at most one
                        // MapReadyEvent.
                        SingleToObservable(isMapReady)
                    }).map(OnDemandDashboardViewModel.OnDemandEvent::MapReadyEvent),
                    unreadAnnouncementCountEvents.map { count ->
                        OnDemandDashboardViewModel.OnDemandEvent.UnreadAnnouncementsEvent(count)
                    }
                )
            )

        // Each event goes to reduce together with a state from stateSubject. The result is pushed
        // back into stateSubject, so later events are reduced against it.
        return events.C(stateSubject) { event, state -> transformer.reduce(event, state) }
            .g(Functions.a)
            .subscribe(stateSubject::onNext)
    }

    fun getMapTapState(): OnDemandMapTapState {
        // ReplaySubject.value is the latest state. It is not null here because init pushes a state
        // before any caller can reach this.
        return transformer.getRideRequestAction(stateSubject.value)
    }
}
