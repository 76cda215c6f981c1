/*
 * Backs a card for one booked on-demand ride. The ride is polled from the API and combined with
 * the result of any local cancel request, and polling stops once the ride reaches a terminal
 * status. subscribeState turns each combined state into a RideCardViewModel and feeds it into a
 * subject that replays one value and starts with a LOADING card. The dialog-message, fare,
 * agency-id and ride streams each subscribe to the same state stream separately, because no
 * sharing operator is applied to it. mapToCardState also stores the service id and the return-trip
 * places that the ride-config tap methods read, so those methods use empty defaults until a state
 * has been mapped.
 */
package com.ixnonia.android.rider.card.ondemandride

import android.os.Bundle
import translocapi.IxnoniaApi
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.ridedetail.RideDetailLaunchInfo
import com.ixnonia.android.rider.rideconfig.RideConfigLaunchInfo
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao
import com.ixnonia.android.rider.room.entities.BookedOnDemandRide
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam
import com.ixnonia.android.rider.util.ErrorDialogPresenter.OkDialogMessage
import com.ixnonia.android.rider.util.RemoteConfigFlags
import com.ixnonia.android.rider.util.TokenManager
import com.ixnonia.android.rider.util.flatMapInterval
import com.ixnonia.android.rider.util.mapNonNull
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import ride.RideStatus
import java.util.concurrent.TimeUnit

class OnDemandRideCardModel(
    private val scheduler: Scheduler,
    private val bookedOnDemandRidesDao: BookedOnDemandRidesDao,
    private val transformer: OnDemandRideCardFormatter,
    private val api: IxnoniaApi,
    private val authUtil: TokenManager,
    private val bookedRide: BookedOnDemandRide,
    private val logger: AnalyticsEventLogger,
    private val remoteConfig: RemoteConfigFlags
) : BaseModel() {

    /**
     * Carries the outcome of each cancel request: true on success, false on error. The latest
     * value wins, so a failed cancel after a successful one turns isCanceled back to false.
     */
    private val cancelSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * A ReplaySubject of the latest state, so a late subscriber still receives the initial LOADING
     * state or the state that followed it.
     */
    private val stateSubject = ReplaySubject.createWithSize<RideCardViewModel>(1)
    /**
     * This field and the two places below keep these defaults until mapToCardState runs. Only
     * subscribeState triggers that.
     */
    private var serviceId: String = ""
    private var returnPickupPlace: GooglePlace = GooglePlace("", "", 0.0, 0.0)
    private var returnDropoffPlace: GooglePlace = GooglePlace("", "", 0.0, 0.0)

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This must stay above
     * the derived streams that read it, or they would see it uninitialized.
     */
    private val stateObservable: Observable<OnDemandRideCardState> = createStateStream()

    private val state: Observable<RideCardViewModel> = stateSubject

    /**
     * Built once from the constructor's booked ride, so it does not change as polls arrive.
     */
    private val rideDetailArgs = RideDetailLaunchInfo(bookedRide.rideId, bookedRide.agencyName)

    /**
     * Seeds the replay subject so getState has a LOADING card to show before subscribeState
     * delivers real data.
     */
    init {
        stateSubject.onNext(
            RideCardViewModel(
                rideStatusLabel = RideStatus.LOADING
            )
        )
    }

    private val etaAlertMessages: Observable<OkDialogMessage> =
        stateObservable.mapNonNull(transformer::getStatusLabels)

    private val rideStatusInfoMessages: Observable<OkDialogMessage> =
        stateObservable.mapNonNull(transformer::getTerminalStatusLabels)

    /**
     * Unlike its neighbours, this emits one Boolean for every state.
     */
    private val farePaid: Observable<Boolean> = stateObservable.map { transformer.isFarePaid(it) }

    private val tokenTransitAgencyIds: Observable<String> = stateObservable.mapNonNull(transformer::getTokenTransitAccountId)

    private val ride: Observable<OnDemandRide> = stateObservable.mapNonNull(transformer::getRide)

    // Polls the booked ride at the remotely configured interval, combined with the
    // local cancel result, until the ride reaches a terminal status.
    private fun createStateStream(): Observable<OnDemandRideCardState> {
        // The token is read once, when the stream is built. Every poll reuses it, even if
        // TokenManager later holds a different token.
        val token = authUtil.token

        val ridesInterval = remoteConfig.odRideStatusUpdateInterval()

        // switchMap drops the running poll and starts a new one each time the configured interval
        // emits.
        val rides = ridesInterval.switchMap {
            api.getRide(token, bookedRide.agencyName, bookedRide.rideId)
                .onErrorResumeNext { Observable.empty() }
                .flatMapInterval(0, it, TimeUnit.SECONDS, scheduler)
        }

        // Nothing is emitted until the first ride arrives, and later emissions reuse the latest
        // value of the other input. For example, ride R1 gives (R1, false), a successful cancel
        // gives (R1, true), and the next poll with R2 gives (R2, true).
        val stateStream = Observable.combineLatest(
            rides,
            cancelSubject.startWith(Observable.just(false)),
            BiFunction { ride: OnDemandRide, canceled: Boolean -> OnDemandRideCardState(ride, canceled) })

        // takeUntil with a predicate emits the terminal state itself and then completes, so the
        // final status still reaches the card.
        return stateStream.takeUntil(Predicate {
            it.ride.status.isTerminal()
        })
    }

    /**
     * Besides building the view model, this writes serviceId and the return places as a side
     * effect. hasPickupEtaBeenEstablished and isRideDetailsTappable are always true here; the
     * LOADING card sets neither of them.
     */
    private fun mapToCardState(cardState: OnDemandRideCardState): RideCardViewModel {
        with(cardState) {
            val effectiveRideStatus = transformer.getEffectiveRideStatus(ride, isCanceled)
            val rideStatusText = transformer.getRideStatusText(ride, isCanceled)
            val statusText = transformer.getStatusText(ride, isCanceled)
            val dropoffText = transformer.getDropoffText(ride)
            val rideTitle = transformer.getRideTitle(ride)
            val etaText = transformer.getEtaText(ride, isCanceled)
            val etaType = transformer.getEtaTypeFor(ride, isCanceled)
            val etaColor = transformer.getEtaColor(ride)
            val pickupTimeText = transformer.getPickupTimeText(ride)
            val pickupAddress = transformer.getPickupAddress(ride)
            val isPaymentDue = transformer.isPaymentDue(ride)
            val fareText = transformer.getFareText(ride)
            val isEtaVisible = transformer.isEtaVisible(ride, isCanceled)
            val isRideCancellable = transformer.isCancellable(ride, isCanceled)
            val isTripActive = transformer.isTripActive(ride, isCanceled)
            val isBuyPassButtonVisible = transformer.isTokenTransitDeepLinkAvailable(ride)
            val attentionRequired = transformer.isAttentionNeeded(ride, isCanceled)
            val statusIconVisibility = transformer.getStatusIconVisibility(ride, isCanceled)
            val statusIcon = transformer.getStatusIcon(ride)

            serviceId = ride.serviceId
            // The ride's dropoff becomes the return trip's pickup, and its pickup becomes the
            // return dropoff.
            returnPickupPlace = transformer.getDropoffPlace(ride)
            returnDropoffPlace = transformer.getPickupPlace(ride)

            return RideCardViewModel(
                dropOffAddressText = dropoffText,
                rideTitleText = rideTitle,
                rideStatusLabel = effectiveRideStatus,
                rideStatusText = rideStatusText,
                statusText = statusText,
                etaText = etaText,
                etaType = etaType,
                etaColor = etaColor,
                pickupTimeText = pickupTimeText,
                pickupAddress = pickupAddress,
                fareText = fareText,
                isPaymentDue = isPaymentDue,
                hasPickupEtaBeenEstablished = true,
                isEtaVisible = isEtaVisible,
                isRideCancellable = isRideCancellable,
                isTripActive = isTripActive,
                isRideDetailsTappable = true,
                isBuyPassButtonVisible = isBuyPassButtonVisible,
                attentionIsRequired = attentionRequired,
                statusIconVisibility = statusIconVisibility,
                statusIcon = statusIcon
            )
        }
    }

    /**
     * The fields are read when the tap occurs, not when this method is called. Taps before the
     * first mapped state therefore carry the empty defaults.
     */
    fun tapToRideConfig(tap: Observable<Unit>): Observable<RideConfigLaunchInfo> {
        return tap.map {
            RideConfigLaunchInfo(
                agencyName = bookedRide.agencyName,
                serviceId = serviceId,
                pickupPlace = returnPickupPlace,
                dropoffPlace = returnDropoffPlace
            )
        }
    }

    /**
     * Swapping the already-reversed return places gives the ride's original direction.
     */
    fun tapToRideConfigSwapped(tap: Observable<Unit>): Observable<RideConfigLaunchInfo> {
        return tap.map {
            RideConfigLaunchInfo(
                agencyName = bookedRide.agencyName,
                serviceId = serviceId,
                pickupPlace = returnDropoffPlace,
                dropoffPlace = returnPickupPlace
            )
        }
    }

    /**
     * Every tap sends its own cancel request through flatMap, so overlapping taps can all run.
     * Each result is pushed into cancelSubject, which makes the state stream recompute the card
     * with the new flag.
     */
    fun cancelRide(tap: Observable<Unit>): Observable<Boolean> {
        return tap.flatMap {
            val token = authUtil.token
            api.cancelRide(token, bookedRide.agencyName, bookedRide.rideId)
                .map { true }
                .onErrorResumeNext { Observable.just(false) }
                .doOnNext { cancelSubject.onNext(it) }
        }
    }

    fun hideRide() {
        bookedOnDemandRidesDao.hideRide(bookedRide.rideId)
    }

    fun getEtaAlertMessages(): Observable<OkDialogMessage> = etaAlertMessages

    fun getRide(): Observable<OnDemandRide> = ride

    fun getRideDetailArgs() = rideDetailArgs

    fun getRideStatusInfoMessages() = rideStatusInfoMessages

    fun getTokenTransitAgencyIds() = tokenTransitAgencyIds

    fun getState(): Observable<RideCardViewModel> = state

    fun getFarePaid(): Observable<Boolean> = farePaid

    /**
     * Sends the tapped ride's agency long name, service id and token transit account id as the
     * event's parameters.
     */
    fun logBuyPassTap(ride: OnDemandRide) {
        Bundle().apply {
            putString(AnalyticsParam.AGENCY_NAME.paramName, ride.agencyLongName)
            putString(AnalyticsParam.SERVICE_ID.paramName, ride.serviceId)
            putString(AnalyticsParam.AGENCY_TOKEN_TRANSIT_ACCOUNT_ID.paramName, ride.agencyTokenTransitAccountId)
        }.also { parameterBundle ->
            logger.logEvent(AnalyticsEvent.OD_BUY_PASS_BUTTON_PRESSED, parameterBundle)
        }
    }

    /**
     * Each call starts its own pipeline that feeds the same subject, and the caller must dispose
     * the returned Disposable. The pipeline completes on its own once a terminal status is
     * reached.
     */
    fun subscribeState(): Disposable {
        // distinctUntilChanged depends on RideCardViewModel equality, so polls that produce an
        // identical card do not re-emit.
        return stateObservable.map { mapToCardState(it) }
            .distinctUntilChanged()
            .subscribe(stateSubject::onNext)
    }

    /**
     * Being a data class gives it value equality over both fields.
     */
    data class OnDemandRideCardState(
        var ride: OnDemandRide,
        var isCanceled: Boolean
    )

}
