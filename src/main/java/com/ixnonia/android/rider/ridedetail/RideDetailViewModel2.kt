/*
 * Turns a RideDetailState into what the ride detail screen shows, and into the Rx streams that
 * keep that state current. reduce applies a RideDetailAction to a copy of the state. The observe,
 * cancel and fetch methods read agency, ride and vehicle identifiers from one state snapshot and
 * return streams; a caller can wrap their items in actions and feed them back through reduce. Most
 * getters only read a state and derive text, colors, visibility flags, dialog messages, map
 * markers and map bounds through the injected formatter, color and string helpers. Besides those
 * helpers, its only fields are padding read from resources and a lazily built marker drawable, so
 * one instance can serve successive states.
 */
package com.ixnonia.android.rider.ridedetail

import android.Manifest
import android.content.res.Resources
import android.view.View

import com.google.android.gms.maps.model.MarkerOptions
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.common.Coordinate
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.api.ixnonia.response.VehiclePosition
import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFormatter
import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardModel
import com.ixnonia.android.rider.card.ondemandride.RideCardViewModel
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.data.LoadRideEstimateState
import com.ixnonia.android.rider.rideconfig.MapBounds
import com.ixnonia.android.rider.rideconfig.RideConfigLaunchInfo
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.ErrorDialogPresenter.OkDialogMessage
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.MapBoundsCalculator
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.PermissionChecker
import com.ixnonia.android.rider.util.RemoteConfigFlags
import com.ixnonia.android.rider.util.TokenManager
import com.ixnonia.android.rider.util.VehicleMarkerFactory
import com.ixnonia.android.rider.util.flatMapInterval

import app.di.FeatureScope
import translocapi.IxnoniaApi
import ride.EtaType
import ride.RideStatus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Resources is a plain constructor parameter, not a property: it is read once to size the map
 * padding and is not kept.
 */
@FeatureScope
class RideDetailViewModel2 @Inject constructor(
  resources: Resources,
  private val rideCardTransformer: OnDemandRideCardFormatter,
  private val api: IxnoniaApi,
  private val scheduler: Scheduler,
  private val authUtil: TokenManager,
  private val colorUtils: ColorResolver,
  private val drawableUtils: DrawableUtils,
  private val vehicleMarkerUtil: VehicleMarkerFactory,
  private val permissionUtils: PermissionChecker,
  private val latLngBoundsUtil: MapBoundsCalculator,
  private val stringFormatUtils: LocalizedFormatter,
  private val remoteConfig: RemoteConfigFlags
) {

  /**
   * Twice the horizontal padding dimension, so a 16px dimension gives 32px; vertical padding below
   * uses its dimension unchanged. Both are read once at construction, so a new instance is needed
   * to pick up changed dimension values.
   */
  private val mapPaddingHorizontal =
      resources.getDimensionPixelSize(R.dimen.mapPaddingHorizontal) * 2

  private val mapPaddingVertical = resources.getDimensionPixelSize(R.dimen.mapPaddingVertical)

  /**
   * Builds the ride location marker icon sized to mapMarkerSize. It is reached only through
   * lazyMarkerDrawable, so the builder runs at most once per instance.
   */
  private fun buildMarkerDrawable() = drawableUtils
      .newBuilder(R.drawable.ic_marker_od_ride_loc_14dp)
      .setSize(R.dimen.mapMarkerSize)
      .getDrawable()

  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to getMarkerDrawable still
   * build the drawable once, and later calls return that same object.
   */
  private val lazyMarkerDrawable = lazy { buildMarkerDrawable() }

  private fun loadMarkerDrawable() = lazyMarkerDrawable.value


  /**
   * Only a missing ride falls through to getFallbackColor; otherwise the result is whatever
   * parseColorOrDefault returns for serviceColor. getRideColor, getServiceIconColor and
   * getStatusIconColor all use it, so they always agree.
   */
  private fun resolveServiceColor(state: RideDetailState): Int {
    return state.ride?.let { colorUtils.parseColorOrDefault(it.serviceColor) }
        ?: colorUtils.getFallbackColor()
  }

  /**
   * Primary shade of the color group for resolveServiceColor's result; backs getPrimaryTint,
   * getStatusTextColor and getStatusColor. getServicePrimaryColor does not use it and has its own
   * gray fallback.
   */
  private fun resolvePrimaryColor(state: RideDetailState): Int {
    return colorUtils.getColorGroup(resolveServiceColor(state)).primary
  }

  /**
   * Points for the first full bounds: pickup and dropoff, plus the vehicle when its position is
   * already known, so two or three points.
   */
  private fun buildRouteCoordinates(
    pickup: Coordinate,
    dropoff: Coordinate,
    currentPosition: Coordinate?
  ): List<Coordinate> {
    return if (currentPosition != null) {
      listOf(pickup, dropoff, currentPosition)
    } else {
      listOf(pickup, dropoff)
    }
  }

  /**
   * Called with the new state's pickup and dropoff when the vehicle position first appears. Both
   * null gives only the vehicle, both set gives three points, and exactly one set returns null,
   * which leaves computeMapBounds with no bounds.
   */
  private fun buildPartialRouteCoordinates(
    oldPickup: Coordinate?,
    oldDropoff: Coordinate?,
    currentPosition: Coordinate
  ): List<Coordinate>? {
    return when {
      oldPickup == null && oldDropoff == null -> listOf(currentPosition)
      oldPickup != null && oldDropoff != null -> listOf(
          oldPickup,
          oldDropoff,
          currentPosition
      )
      else -> null
    }
  }

  /**
   * Without a ride, only rideStatusLabel is set (LOADING) and every other field keeps its
   * constructor default. With a ride, each text and flag comes from the formatter. The status,
   * ETA, attention and status-icon-visibility fields also receive the cancellation flag, while
   * hasPickupEtaBeenEstablished, isRideCancellable, isTripActive and isRideDetailsTappable are
   * fixed to false here.
   */
  fun toRideCardState(state: RideDetailState): RideCardViewModel {
    // Cancellation comes from rideCancellationState, the cancel request state, not from the ride's
    // own status.
    val isCancelled = state.rideCancellationState == RideDetailViewModel.CancelStatus.CANCELED
    val ride = state.ride ?: return RideCardViewModel(rideStatusLabel = RideStatus.LOADING)

    return RideCardViewModel(
        dropOffAddressText = rideCardTransformer.getDropoffText(ride),
        rideTitleText = rideCardTransformer.getRideTitle(ride),
        rideStatusLabel = rideCardTransformer.getEffectiveRideStatus(ride, isCancelled),
        statusText = rideCardTransformer.getStatusText(ride, isCancelled),
        rideStatusText = rideCardTransformer.getRideStatusText(ride, isCancelled),
        etaText = rideCardTransformer.getEtaText(ride, isCancelled),
        etaType = rideCardTransformer.getEtaTypeFor(ride, isCancelled),
        etaColor = rideCardTransformer.getEtaColor(ride),
        pickupTimeText = rideCardTransformer.getPickupTimeText(ride),
        pickupAddress = rideCardTransformer.getPickupAddress(ride),
        isPaymentDue = rideCardTransformer.isPaymentDue(ride),
        fareText = rideCardTransformer.getFareText(ride),
        hasPickupEtaBeenEstablished = false,
        isEtaVisible = rideCardTransformer.isEtaVisible(ride, isCancelled),
        isRideCancellable = false,
        isTripActive = false,
        isRideDetailsTappable = false,
        isBuyPassButtonVisible = rideCardTransformer.isTokenTransitDeepLinkAvailable(ride),
        attentionIsRequired = rideCardTransformer.isAttentionNeeded(ride, isCancelled),
        statusIconVisibility = rideCardTransformer.getStatusIconVisibility(ride, isCancelled),
        statusIcon = rideCardTransformer.getStatusIcon(ride)
    )
  }

  /**
   * Returns a new state: copy() makes a fresh object whose fields apply then overwrites, so the
   * passed state object itself is not reassigned. Each action sets only its own fields.
   * SetRideInfo is the one that sets two, rideId and agencyName, and observeRide and cancelRide
   * both need these before they return anything but an empty stream.
   */
  fun reduce(event: RideDetailAction, state: RideDetailState): RideDetailState =
      state.copy().apply {
        when (event) {
          is RideDetailAction.SetRideInfo -> {
            rideId = event.info.rideId
            agencyName = event.info.agencyName
          }
          is RideDetailAction.SetRide -> ride = event.ride
          is RideDetailAction.SetVehiclePosition -> vehiclePosition = event.vehiclePosition
          is RideDetailAction.SetRideCancellationState ->
            rideCancellationState = event.rideCancellationState
          is RideDetailAction.SetLoadRideEstimateState -> loadRideEstimateState = event.state
        }
      }

  /**
   * Reads agencyName and rideId once from the given snapshot; if either is missing, the stream
   * completes at once with no items. The token is also read once here, so a token change only
   * takes effect on a new call.
   */
  fun observeRide(state: RideDetailState): Observable<OnDemandRide> {
    val agencyName = state.agencyName
    val rideId = state.rideId

    if (agencyName == null || rideId == null) {
      return Observable.empty()
    }

    val authToken = authUtil.token

    // switchMap disposes the previous request chain and starts again whenever the remote config
    // emits a new interval, which is used as seconds with no initial delay. A failed getRide
    // completes without emitting instead of erroring. distinctUntilChanged drops a ride equal to
    // the one emitted just before it.
    return remoteConfig.odRideStatusUpdateInterval()
        .switchMap {
          api.getRide(authToken, agencyName, rideId)
              .onErrorResumeNext { Observable.empty() }
              .flatMapInterval(
                  initialDelay = 0.toLong(),
                  period = it.toLong(),
                  timeUnit = TimeUnit.SECONDS,
                  scheduler = scheduler
              )
              .distinctUntilChanged()
        }
  }

  /**
   * Emits CANCELLING first, then CANCELED for each response item, or a single ERROR if the request
   * fails, so the error never reaches the subscriber. Missing agencyName or rideId gives an empty
   * stream, so not even CANCELLING is emitted.
   */
  fun cancelRide(state: RideDetailState): Observable<RideDetailViewModel.CancelStatus> {
    val agencyName = state.agencyName
    val rideId = state.rideId

    if (agencyName == null || rideId == null) {
      return Observable.empty()
    }

    val authToken = authUtil.token

    return api.cancelRide(authToken, agencyName, rideId)
        .map { RideDetailViewModel.CancelStatus.CANCELED }
        .onErrorResumeNext { Observable.just(RideDetailViewModel.CancelStatus.ERROR) }
        .startWithItem(RideDetailViewModel.CancelStatus.CANCELLING)
  }

  /**
   * Requires an active ride (isRideActive) and an assigned vehicle id. The check runs once on the
   * snapshot passed in and the returned stream never rechecks it, so reacting to a later state
   * means disposing the stream and calling again.
   */
  fun observeVehiclePosition(state: RideDetailState): Observable<VehiclePosition> {
    val agencyName = state.agencyName
    val vehicleId = state.ride?.schedule?.vehicle?.id
    val isActive = isRideActive(state)

    if (agencyName == null || vehicleId == null || !isActive) {
      return Observable.empty()
    }

    val authToken = authUtil.token

    // Same pattern as observeRide: remote-configured interval in seconds, zero initial delay,
    // request errors turned into an empty result, and consecutive equal positions dropped.
    return remoteConfig.odVehiclePositionUpdateInterval()
        .switchMap {
          api.getVehiclePosition(
              authToken,
              agencyName,
              vehicleId)
              .onErrorResumeNext { Observable.empty() }
              .flatMapInterval(
                  initialDelay = 0.toLong(),
                  period = it.toLong(),
                  timeUnit = TimeUnit.SECONDS,
                  scheduler = scheduler
              )
              .distinctUntilChanged()
        }
  }

  /**
   * Pickup position, dropoff position, pickup time and agencyName must all be present; otherwise
   * the stream is empty and loadRideEstimateState stays as it was. If they are, it emits Loading,
   * then Success or, on any error, Failure, and getTimeWindowText renders each of these.
   */
  fun fetchRideEstimate(state: RideDetailState): Observable<LoadRideEstimateState> {
    val pickupPosition = state.ride?.requestedPickup?.position
    val dropoffPosition = state.ride?.requestedDropoff?.position
    val pickupTime = state.ride?.requestedPickup?.timestamp
    val agencyName = state.agencyName

    if (pickupPosition == null || dropoffPosition == null || agencyName == null || pickupTime == null) {
      return Observable.empty()
    }

    val formattedPickupTime = stringFormatUtils.formatWithManateeFormat(pickupTime)

    // The cast in map widens the stream type to LoadRideEstimateState, so onErrorResumeNext and
    // startWithItem can add the sibling subtypes Failure and Loading.
    return api.getRideEstimate(
        agencyTag = agencyName,
        pickupLatitude = pickupPosition.latLng.latitude,
        pickupLongitude = pickupPosition.latLng.longitude,
        dropoffLatitude = dropoffPosition.latLng.latitude,
        dropoffLongitude = dropoffPosition.latLng.longitude,
        pickupTime = formattedPickupTime
    )
        .map { estimate -> LoadRideEstimateState.Success(estimate) as LoadRideEstimateState }
        .onErrorResumeNext { Observable.just(LoadRideEstimateState.Failure()) }
        .startWithItem(LoadRideEstimateState.Loading())
  }

  /**
   * Builds launch info for a new ride from this one; returns null when no ride is loaded. Missing
   * addresses become empty strings and missing positions a default Coordinate(), and the address
   * fills both name and address of each GooglePlace.
   */
  fun toRideConfig(
    state: RideDetailState,
    isChangingDestination: Boolean
  ): RideConfigLaunchInfo? {
    val ride = state.ride ?: return null

    val pickupAddress = ride.requestedPickup.address ?: ""
    val pickupPosition = ride.requestedPickup.position ?: Coordinate()
    val dropoffAddress = ride.requestedDropoff.address ?: ""
    val dropoffPosition = ride.requestedDropoff.position ?: Coordinate()

    val pickup = GooglePlace(
        name = pickupAddress,
        address = pickupAddress,
        latitude = pickupPosition.latitude,
        longitude = pickupPosition.longitude
    )

    val dropoff = GooglePlace(
        name = dropoffAddress,
        address = dropoffAddress,
        latitude = dropoffPosition.latitude,
        longitude = dropoffPosition.longitude
    )

    // With isChangingDestination the places are passed swapped: the ride's dropoff becomes
    // pickupPlace and its pickup becomes dropoffPlace. Agency and service id are the same in both
    // branches.
    return if (isChangingDestination) {
      RideConfigLaunchInfo(
          agencyName = ride.agency,
          serviceId = ride.serviceId,
          pickupPlace = dropoff,
          dropoffPlace = pickup
      )
    } else {
      RideConfigLaunchInfo(
          agencyName = ride.agency,
          serviceId = ride.serviceId,
          pickupPlace = pickup,
          dropoffPlace = dropoff
      )
    }
  }

  /**
   * True when fine or coarse location is already granted and the ride is not IN_PROGRESS; a null
   * ride also counts as not in progress. !== compares identity, which for enum constants matches
   * equality.
   */
  fun needsLocationPermission(state: RideDetailState): Boolean {
    return (permissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
        permissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) &&
        state.ride?.status !== OnDemandRide.Status.IN_PROGRESS
  }

  /**
   * Gives bounds on only two transitions. In the first, the old state has no ride and the new one
   * has pickup and dropoff, giving those two points plus the vehicle if known. In the second, the
   * old state has no vehicle position and the new one does, giving the set from
   * buildPartialRouteCoordinates. Any other update gives an Optional holding null.
   */
  fun computeMapBounds(
    oldState: RideDetailState,
    newState: RideDetailState
  ): Optional<MapBounds?> {
    val oldPickup = oldState.ride?.requestedPickup?.position
    val oldDropoff = oldState.ride?.requestedDropoff?.position
    val oldCurrentPosition = oldState.vehiclePosition?.position
    val newPickup = newState.ride?.requestedPickup?.position
    val newDropoff = newState.ride?.requestedDropoff?.position
    val newCurrentPosition = newState.vehiclePosition?.position

    // Each flag compares old with new, so it is true only on the update where the value first
    // appears; a later move of the same point does not set it.
    val isFirstLoad = oldPickup == null && newPickup != null
    val isLocationUpdate = oldDropoff == null && newDropoff != null
    val isFirstPositionUpdate = oldCurrentPosition == null && newCurrentPosition != null

    // The first branch needs both flags in the same update, which makes its !! safe; if pickup and
    // dropoff appear in different updates, this branch is never taken. The second branch's !! is
    // safe because isFirstPositionUpdate already checked newCurrentPosition.
    val routeCoordinates = when {
      isFirstLoad && isLocationUpdate -> {
        buildRouteCoordinates(newPickup!!, newDropoff!!, newCurrentPosition)
      }
      isFirstPositionUpdate -> {
        buildPartialRouteCoordinates(newPickup, newDropoff, newCurrentPosition!!)
      }
      else -> null
    }

    return Optional(
        routeCoordinates
            ?.let { coordinates ->
              val absolutePositions = coordinates.map { it.latLng }
              // boundsOfPoints receives two or three points, or one when only the vehicle is
              // known, and the padding computed at construction is attached.
              val latLngBounds = latLngBoundsUtil.boundsOfPoints(absolutePositions)
              MapBounds(
                  bounds = latLngBounds,
                  paddingHorizontalPx = mapPaddingHorizontal,
                  paddingVerticalPx = mapPaddingVertical)
            }
    )
  }

  // False only when the ride status has just changed to BOOKED.
  fun hasNotBecomeBooked(oldState: RideDetailState, newState: RideDetailState): Boolean {
    // A null ride gives a null status, so going from no ride to a BOOKED ride counts as a change
    // and returns false, while staying BOOKED across updates returns true.
    val oldStatus = oldState.ride?.getRideStatus()
    val newStatus = newState.ride?.getRideStatus()
    return !(oldStatus != newStatus && newStatus == RideStatus.BOOKED)
  }

  /**
   * Active means IN_PROGRESS, or PENDING with the schedule's pickup reporting isNext. The elvis
   * binds tighter than &&, so a missing schedule or pickup counts as false. No ride is inactive.
   */
  fun isRideActive(state: RideDetailState): Boolean {
    return state.ride?.let {
      it.status == OnDemandRide.Status.IN_PROGRESS ||
          it.status == OnDemandRide.Status.PENDING && it.schedule?.pickup?.isNext() ?: false
    } ?: false
  }

  fun hasRide(state: RideDetailState): Boolean = state.ride != null

  /**
   * No ride, or a status whose isCancellable is false, gives false.
   */
  fun isCancellable(state: RideDetailState) = state.ride?.status?.isCancellable() ?: false

  /**
   * Delegates to getStatusVisibility, so both follow the same rule.
   */
  fun isStatusVisible(state: RideDetailState): Boolean {
    return getStatusVisibility(state) == View.VISIBLE
  }

  fun getRideActionsVisibility(state: RideDetailState) =
      if (areRideActionsEnabled(state)) View.VISIBLE else View.GONE

  /**
   * True only when all of these hold: the cancellation has not completed, a ride is loaded, and
   * its status is neither terminal nor NEEDS_APPROVAL. getRideActionsVisibility maps the result to
   * VISIBLE or GONE.
   */
  fun areRideActionsEnabled(state: RideDetailState): Boolean {
    val ride = state.ride
    return state.rideCancellationState != RideDetailViewModel.CancelStatus.CANCELED && ride != null &&
        !ride.status.isTerminal() && ride.status != OnDemandRide.Status.NEEDS_APPROVAL
  }

  /**
   * Visible when the formatter reports the fare as paid. The card state is built with isCanceled
   * false whatever rideCancellationState holds. No ride gives false.
   */
  fun isRideCardVisible(state: RideDetailState): Boolean {
    return state.ride
        ?.let { ride ->
          rideCardTransformer.isFarePaid(
              OnDemandRideCardModel.OnDemandRideCardState(
                  ride = ride,
                  isCanceled = false
              )
          )
        }
        ?: false
  }

  /**
   * Needs both a ride, for its serviceColor, and a vehicle position; otherwise returns null. The
   * heading is narrowed to Float for the marker details.
   */
  fun getVehicleMarkerOptions(state: RideDetailState): MarkerOptions? {
    val ride = state.ride
    val vehiclePosition = state.vehiclePosition
    return if (ride != null && vehiclePosition != null) {
      val vehicleMarkerDetails = VehicleMarkerFactory.VehicleMarkerDetails(
          position = vehiclePosition.position.latLng,
          heading = vehiclePosition.heading.toFloat(),
          color = ride.serviceColor,
          ""
      )
      vehicleMarkerUtil.createMarkerOptions(vehicleMarkerDetails)
    } else null
  }

  fun getPickupLatLng(state: RideDetailState) = state.ride?.requestedPickup?.position?.latLng

  fun getMarkerDrawable() = loadMarkerDrawable()

  fun getDropoffLatLng(state: RideDetailState) = state.ride?.requestedDropoff?.position?.latLng

  /**
   * True for a PENDING ride whose schedule pickup has interimStopCount 0; a missing pickup
   * compares null with 0 and gives false.
   */
  private fun isAtPickupStop(state: RideDetailState): Boolean {
    val ride = state.ride
    val schedule = state.ride?.schedule
    return ride != null && schedule != null &&
        ride.status == OnDemandRide.Status.PENDING &&
        schedule.pickup?.interimStopCount == 0
  }

  /**
   * Same rule for dropoff while IN_PROGRESS. The two checks need different statuses, so at most
   * one is true for any state.
   */
  private fun isAtDropoffStop(state: RideDetailState): Boolean {
    val ride = state.ride
    val schedule = state.ride?.schedule
    return ride != null && schedule != null &&
        ride.status == OnDemandRide.Status.IN_PROGRESS &&
        schedule.dropoff?.interimStopCount == 0
  }

  /**
   * VISIBLE when either stop check holds.
   */
  fun getStopActionVisibility(state: RideDetailState) =
      if (isAtPickupStop(state) || isAtDropoffStop(state)) View.VISIBLE else View.GONE

  /**
   * Returns an empty Optional when there is no ride or the cancellation has completed. For
   * SCHEDULED, DRIVER_EN_ROUTE and ON_TRIP, a LIVE_DROPOFF ETA gives the driver dialog naming the
   * vehicle's callName, or the yourDriver string when it is absent; any other ETA type gives the
   * time-based dialog. BOOKED has its own fixed dialog, and other statuses give nothing.
   */
  fun getEtaStatusMessages(state: RideDetailState): Optional<OkDialogMessage> {
    val ride = state.ride
    val isCancelled = state.rideCancellationState == RideDetailViewModel.CancelStatus.CANCELED

    if (ride == null || isCancelled) {
      return Optional()
    }

    val serviceName =
        stringFormatUtils.getResourceString(R.string.scheduledRideDetailDropoffHeader)

    return when (ride.getRideStatus()) {
      RideStatus.SCHEDULED, RideStatus.DRIVER_EN_ROUTE, RideStatus.ON_TRIP ->
        if (ride.getEtaType() === EtaType.LIVE_DROPOFF) {
          Optional(
              OkDialogMessage(
                  title = stringFormatUtils.getResourceString(
                      R.string.rideDetailEtaDialogTitle),
                  message = stringFormatUtils.getFormattedString(
                      R.string.rideDetailEtaDialogMessage,
                      ride.schedule?.vehicle?.callName
                          ?: stringFormatUtils.getResourceString(R.string.yourDriver),
                      serviceName
                  )
              )
          )
        } else {
          // Uses the same etaTimeDialogTitle and etaTimeDialogMessage pair as the SCHEDULED case
          // of getTripStatusMessages, but filled with the dropoff time header and this method's
          // serviceName string.
          val rideTimeText =
              stringFormatUtils.getResourceString(R.string.scheduledRideDetailDropoffTimeHeader)
          Optional(
              OkDialogMessage(
                  title = stringFormatUtils.getFormattedString(
                      R.string.etaTimeDialogTitle, rideTimeText),
                  message = stringFormatUtils.getFormattedString(
                      R.string.etaTimeDialogMessage,
                      serviceName)
              )
          )
        }
      RideStatus.BOOKED ->
        Optional(
            OkDialogMessage(
                title = stringFormatUtils.getResourceString(R.string.rideDetailEtaTitle),
                message = stringFormatUtils.getResourceString(
                    R.string.scheduledRideDetailBookedEtaMessage)
            )
        )
      else -> Optional()
    }
  }

  /**
   * Has the same guard for no ride or a completed cancellation. SCHEDULED gives the time-based
   * dialog with the pickup time header, DRIVER_EN_ROUTE gives the driver dialog with callName or
   * the yourDriver fallback, and every other status gives an empty Optional.
   */
  fun getTripStatusMessages(state: RideDetailState): Optional<OkDialogMessage> {
    val ride = state.ride
    val isCancelled = state.rideCancellationState == RideDetailViewModel.CancelStatus.CANCELED

    if (ride == null || isCancelled) {
      return Optional()
    }

    val serviceName =
        stringFormatUtils.getResourceString(R.string.scheduledRideDetailAppBarTitle)

    return when (ride.getRideStatus()) {
      RideStatus.SCHEDULED -> {
        val rideTimeText =
            stringFormatUtils.getResourceString(R.string.scheduledRideDetailPickupTimeHeader)
        Optional(
            OkDialogMessage(
                title = stringFormatUtils.getFormattedString(
                    R.string.etaTimeDialogTitle, rideTimeText),
                message = stringFormatUtils.getFormattedString(
                    R.string.etaTimeDialogMessage,
                    serviceName
                )
            )
        )
      }
      RideStatus.DRIVER_EN_ROUTE -> Optional(
          OkDialogMessage(
              title = stringFormatUtils.getResourceString(
                  R.string.rideDetailEtaDialogTitle),
              message = stringFormatUtils.getFormattedString(
                  R.string.rideDetailEtaDialogMessage,
                  ride.schedule?.vehicle?.callName
                      ?: stringFormatUtils.getResourceString(R.string.yourDriver),
                  serviceName
              )
          )
      )
      else -> Optional()
    }
  }

  /**
   * Unlike resolvePrimaryColor, a missing ride or null serviceColor falls back to the gray color
   * itself, not to a color group's primary.
   */
  fun getServicePrimaryColor(state: RideDetailState) =
      state.ride
          ?.serviceColor
          ?.let { colorUtils.parseColorOrDefault(it) }
          ?.let { colorUtils.getColorGroup(it).primary }
          ?: colorUtils.getColor(R.color.gray)

  /**
   * Falls back to origBackground when there is no ride or serviceColor, whereas
   * resolveServiceColor uses getFallbackColor.
   */
  fun getServiceColor(state: RideDetailState) =
      state.ride?.serviceColor
          ?.let { colorUtils.parseColorOrDefault(it) }
          ?: colorUtils.getColor(R.color.origBackground)

  fun getPrimaryTint(state: RideDetailState) = resolvePrimaryColor(state)

  fun getStatusTextColor(state: RideDetailState) = resolvePrimaryColor(state)

  fun getServiceIconColor(state: RideDetailState) = resolveServiceColor(state)

  fun getStatusIconColor(state: RideDetailState) = resolveServiceColor(state)

  /**
   * A completed cancellation is checked first, so it wins even while the ride is still null. For
   * SCHEDULED, DRIVER_EN_ROUTE, LOADING and ON_TRIP, the schedule's dropoff timestamp is shown in
   * short date form, or the loading text when absent. BOOKED uses the estimate window with the
   * pickup resource.
   */
  fun getRideEtaText(state: RideDetailState): String {
    val ride = state.ride
    val isTerminalState = state.rideCancellationState == RideDetailViewModel.CancelStatus.CANCELED

    return when {
      isTerminalState ->
        stringFormatUtils.getResourceString(R.string.odRideNoEstimatedPickup)
      ride == null ->
        stringFormatUtils.getResourceString(R.string.odRideLoadingEstimatedPickupText)
      else -> {
        when (ride.getRideStatus()) {
          RideStatus.SCHEDULED, RideStatus.DRIVER_EN_ROUTE, RideStatus.LOADING, RideStatus.ON_TRIP -> {
            ride.schedule?.dropoff?.timestamp
                ?.let {
                  stringFormatUtils.getFormattedString(
                      R.string.odRideEstimatedPickup,
                      stringFormatUtils.formatDateShort(it)
                  )
                }
                ?: stringFormatUtils.getResourceString(R.string.odRideLoadingEstimatedPickupText)
          }
          RideStatus.BOOKED -> getTimeWindowText(state, isPickup = true)
          else ->
            stringFormatUtils.getResourceString(R.string.odRideNoEstimatedPickup)
        }
      }
    }
  }

  /**
   * Branches like getRideEtaText, but LOADING is not in the timed group and the timestamp is
   * formatted with formatDayName. Cancellation, no ride and unlisted statuses give an empty
   * string, while a missing timestamp gives the loading-dropoff text.
   */
  fun getDropoffEtaText(state: RideDetailState): String {
    val ride = state.ride
    val isTerminalState = state.rideCancellationState == RideDetailViewModel.CancelStatus.CANCELED

    return when {
      isTerminalState ->
        ""
      ride == null ->
        ""
      else -> {
        when (ride.getRideStatus()) {
          RideStatus.SCHEDULED, RideStatus.DRIVER_EN_ROUTE, RideStatus.ON_TRIP -> {
            ride.schedule?.dropoff?.timestamp
                ?.let {
                  stringFormatUtils.getFormattedString(
                      R.string.odRideEstimatedPickup, stringFormatUtils.formatDayName(it))
                }
                ?: stringFormatUtils.getResourceString(
                    R.string.odRideLoadingEstimatedDropoffText)
          }
          RideStatus.BOOKED -> getTimeWindowText(state, isPickup = false)
          else -> ""
        }
      }
    }
  }

  fun getRideColor(state: RideDetailState): Int = resolveServiceColor(state)

  /**
   * Cancellation gives the terminal text and no ride gives the loading text. SCHEDULED and
   * DRIVER_EN_ROUTE show the pickup timestamp by day name, LOADING, NEEDS_APPROVAL and BOOKED show
   * the loading text, and ON_TRIP, COMPLETE, the cancelled statuses and DENIED show the terminal
   * text.
   */
  fun getRideStatusText(state: RideDetailState): String {
    val ride = state.ride
    val isTerminalState = state.rideCancellationState == RideDetailViewModel.CancelStatus.CANCELED

    return when {
      isTerminalState ->
        stringFormatUtils.getResourceString(R.string.odRideStatusTerminal)
      ride == null ->
        stringFormatUtils.getResourceString(R.string.odRideStatusLoading)
      else ->
        when (ride.getRideStatus()) {
          RideStatus.SCHEDULED, RideStatus.DRIVER_EN_ROUTE ->
            ride.schedule?.pickup?.timestamp
                ?.let {
                  stringFormatUtils.getFormattedString(
                      R.string.odRideStatus,
                      stringFormatUtils.formatDayName(it)
                  )
                }
                ?: stringFormatUtils.getResourceString(R.string.odRideStatusLoading)
          RideStatus.LOADING, RideStatus.NEEDS_APPROVAL, RideStatus.BOOKED ->
            stringFormatUtils.getResourceString(R.string.odRideStatusLoading)
          RideStatus.ON_TRIP, RideStatus.COMPLETE, RideStatus.CANCELED,
          RideStatus.CANCELED_BY_DRIVER, RideStatus.DENIED ->
            stringFormatUtils.getResourceString(R.string.odRideStatusTerminal)
        }
    }
  }

  /**
   * Joins agency long name and service name with one space; no ride gives an empty string.
   */
  fun getAgencyAndServiceName(state: RideDetailState): String {
    return state.ride?.let { it.agencyLongName + " " + it.serviceName } ?: ""
  }

  /**
   * Inserts the address into odDropoffAddress; gives an empty string when there is no ride or no
   * dropoff address.
   */
  fun getDropoffAddressText(state: RideDetailState): String {
    return state.ride?.requestedDropoff?.address
        ?.let { stringFormatUtils.getFormattedString(R.string.odDropoffAddress, it) }
        ?: ""
  }

  /**
   * Always builds the card state with isCanceled false, unlike getRideCardItem, which passes the
   * current cancellation; both return null without a ride.
   */
  fun getTerminalStatusLabels(state: RideDetailState): OkDialogMessage? {
    return state.ride
        ?.let {
          val cardState = OnDemandRideCardModel.OnDemandRideCardState(
              ride = it,
              isCanceled = false
          )
          rideCardTransformer.getTerminalStatusLabels(cardState)
        }
  }

  fun getRideCardItem(state: RideDetailState): OkDialogMessage? {
    val ride = state.ride
    val isCancelled = state.rideCancellationState == RideDetailViewModel.CancelStatus.CANCELED

    return ride?.let {
      val cardState = OnDemandRideCardModel.OnDemandRideCardState(
          ride = it,
          isCanceled = isCancelled
      )
      rideCardTransformer.getStatusLabels(cardState)
    }
  }

  fun getAgencyPhone(state: RideDetailState): String =
      state.ride?.agencyPhone ?: ""

  /**
   * let is inline, so the return inside it leaves getPhoneVisibility directly with GONE when the
   * ride has no status. VISIBLE needs a non-empty agency phone and a CANCELED or DRIVER_EN_ROUTE
   * status.
   */
  fun getPhoneVisibility(state: RideDetailState): Int {
    return state.ride
        ?.let { ride ->
          val rideStatus = ride.getRideStatus() ?: return View.GONE
          if (getAgencyPhone(state).isNotEmpty() &&
              (rideStatus == RideStatus.CANCELED ||
                  rideStatus == RideStatus.DRIVER_EN_ROUTE)) View.VISIBLE
          else View.GONE
        }
        ?: View.GONE
  }

  /**
   * Uses the same condition as getStatusVisibility, so the text is non-empty only while the status
   * view is visible and the pickup timestamp exists.
   */
  fun getPickupTimeText(state: RideDetailState): String {
    val ride = state.ride
    val rideShouldBeGone = state.rideCancellationState == RideDetailViewModel.CancelStatus.CANCELED

    return when {
      ride != null && !rideShouldBeGone && (
          ride.getRideStatus() == RideStatus.SCHEDULED ||
              ride.getRideStatus() == RideStatus.DRIVER_EN_ROUTE) ->
        ride.schedule?.pickup?.timestamp
            ?.let {
              stringFormatUtils.getFormattedString(
                  R.string.odRideStatus,
                  stringFormatUtils.formatDayName(it)
              )
            }
            ?: ""
      else -> ""
    }
  }

  /**
   * VISIBLE only for a SCHEDULED or DRIVER_EN_ROUTE ride with no completed cancellation; otherwise
   * GONE, including when there is no ride.
   */
  fun getStatusVisibility(state: RideDetailState): Int {
    val ride = state.ride
    val rideShouldBeGone = state.rideCancellationState == RideDetailViewModel.CancelStatus.CANCELED

    return when {
      ride != null && !rideShouldBeGone && (
          ride.getRideStatus() == RideStatus.SCHEDULED ||
              ride.getRideStatus() == RideStatus.DRIVER_EN_ROUTE) -> View.VISIBLE
      else -> View.GONE
    }
  }

  fun getTransitAccountId(state: RideDetailState): String? {
    return state.ride?.agencyTokenTransitAccountId
  }

  fun getStatusColor(state: RideDetailState) = resolvePrimaryColor(state)

  /**
   * Empty when neither stop check holds, which matches the GONE from getStopActionVisibility.
   */
  fun getPickupStatusText(state: RideDetailState): String {
    return when {
      isAtPickupStop(state) ->
        stringFormatUtils.getResourceString(
            R.string.serviceAdvisoryRideSelectionYourVehicleIsArriving)
      isAtDropoffStop(state) ->
        stringFormatUtils.getResourceString(R.string.rideDetailDestinationArriving)
      else ->
        ""
    }
  }

  /**
   * Both pickup and dropoff texts use the estimate's dropoffWindow; isPickup only picks the string
   * resource. NotLoaded shows the loading-dropoff text, Loading the loading-estimate text and
   * Failure the missing-estimate text. The when has no else, so a new LoadRideEstimateState
   * subtype needs a branch here.
   */
  private fun getTimeWindowText(state: RideDetailState, isPickup: Boolean): String {
    return when (val rideEstimateState = state.loadRideEstimateState) {
      is LoadRideEstimateState.NotLoaded ->
        stringFormatUtils.getResourceString(R.string.odRideLoadingEstimatedDropoffText)
      is LoadRideEstimateState.Loading ->
        stringFormatUtils.getResourceString(R.string.odRideLoadingEstimate)
      is LoadRideEstimateState.Success -> {
        val timeWindow = rideEstimateState.estimate.dropoffWindow
        // Only the max carries the am/pm marker: with standard pattern letters, a window of 14:05
        // to 14:20 becomes 2:05 and 2:20 PM.
        val min = stringFormatUtils.formatDatePattern(timeWindow.min, "h:mm")
        val max = stringFormatUtils.formatDatePattern(timeWindow.max, "h:mm a")
        val timeWindowRes =
            if (isPickup) R.string.odTimeWindowEstimatedPickup else R.string.odTimeWindowEstimatedDropoff
        stringFormatUtils.getFormattedString(timeWindowRes, min, max)
      }
      is LoadRideEstimateState.Failure ->
        stringFormatUtils.getResourceString(R.string.odRideMissingEstimate)
    }
  }

  /**
   * Inputs to reduce; each subtype carries the value that reduce copies into the matching state
   * field. SetRideInfo supplies both rideId and agencyName from RideDetailLaunchInfo.
   */
  sealed class RideDetailAction {
    data class SetLoadRideEstimateState(val state: LoadRideEstimateState) : RideDetailAction()

    data class SetRide(val ride: OnDemandRide) : RideDetailAction()

    data class SetRideCancellationState(
      val rideCancellationState: RideDetailViewModel.CancelStatus
    ) : RideDetailAction()

    data class SetRideInfo(val info: RideDetailLaunchInfo) : RideDetailAction()

    data class SetVehiclePosition(val vehiclePosition: VehiclePosition) : RideDetailAction()
  }
}
