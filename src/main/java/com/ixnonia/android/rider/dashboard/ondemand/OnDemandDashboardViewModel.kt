/*
 * Turns on-demand dashboard data into screen state and the values the views show. reduce folds
 * each OnDemandEvent into a copy of OnDemandState, and the getters derive titles, labels,
 * visibilities, camera bounds and stop markers from that state. The three observe methods turn the
 * card, address and region sources into streams whose value types match the state-setting events.
 * Most derived values depend on the card picked by scrollDestination.position, which
 * findSelectedItem resolves only while cards are Loaded and the position is in range. The
 * unchanged-check methods compare an old and a new state to decide which parts need refreshing.
 */
package com.ixnonia.android.rider.dashboard.ondemand

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import app.di.FeatureScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandLocation
import com.ixnonia.android.rider.base.AlertsList
import com.ixnonia.android.rider.card.ondemand.OnDemandCardFactory
import com.ixnonia.android.rider.data.RegionBoundsAndColor
import com.ixnonia.android.rider.rideconfig.AddressesResult
import com.ixnonia.android.rider.rideconfig.MapBounds
import com.ixnonia.android.rider.rideconfig.RegionsState
import com.ixnonia.android.rider.rideconfig.RideConfigLaunchInfo
import com.ixnonia.android.rider.sources.AgencyAddressCache
import com.ixnonia.android.rider.sources.OnDemandCardItemsSource
import com.ixnonia.android.rider.sources.RegionsCache
import com.ixnonia.android.rider.stopmarkers.StopMarker
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.MapBoundsCalculator
import com.ixnonia.android.rider.util.StopMarkerIconCache
import com.ixnonia.android.rider.util.emptyLatLngBounds
import com.ixnonia.android.rider.util.formatCountLabel
import com.ixnonia.android.rider.util.isNotEmptyBounds
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject

/**
 * Holds no mutable state of its own, since mapPadding is fixed at construction, so every result
 * depends only on the state argument and the injected helpers.
 */
@FeatureScope
class OnDemandDashboardViewModel @Inject constructor(
    resources: Resources,
    private val onDemandCardItemsSource: OnDemandCardItemsSource,
    private val onDemandCardItemFactory: OnDemandCardFactory,
    private val agencyAddressesSource: AgencyAddressCache,
    private val serviceRegionsAndBoundsSource: RegionsCache,
    private val stringFormatUtils: LocalizedFormatter,
    private val latLngBoundsUtil: MapBoundsCalculator,
    private val colorUtils: ColorResolver,
    private val stopMarkerIconUtils: StopMarkerIconCache,
    private val drawableUtils: DrawableUtils
) {

    /**
     * Each event replaces exactly one OnDemandState field, and reduce maps every subclass to that
     * field one to one.
     */
    sealed class OnDemandEvent {
        // Events that modify the scrollDestination
        data class SetScrollDestination(val destination: OnDemandMapView.ScrollDestination) :
            OnDemandEvent()


        // Events that modify the onDemandServiceCardLoadingState
        data class SetLoadOnDemandItemsState(val state: OnDemandServiceCardState) :
            OnDemandEvent()


        // Events that modify the regionsAndBoundsLoadingState
        data class SetFetchServiceRegionState(val state: RegionsState) :
            OnDemandEvent()
        // Events that modify the loadAgencyAddressesState

        data class SetLoadAgencyAddressesState(val state: AddressesResult) :
            OnDemandEvent()

        // Events that modify the isMapReady
        data class SetIsMapReady(val isMapReady: Boolean) :
            OnDemandEvent()


        // Events that modify the unreadAnnouncements
        data class SetUnreadAnnouncements(val unreadAnnouncements: Int) :
            OnDemandEvent()
    }

    /**
     * Converted to whole pixels once and doubled, then used for both padding values of every
     * MapBounds that getCameraParams returns; a 16px dimension gives 32.
     */
    private val mapPadding = resources.getDimensionPixelSize(R.dimen.on_demand_map_padding) * 2

    /**
     * Assigns to the object returned by state.copy(), not to state itself, so the caller's state
     * keeps its values and the returned copy differs in one field only.
     */
    fun reduce(event: OnDemandEvent, state: OnDemandState) = state.copy().apply {
        when (event) {
            is OnDemandEvent.SetScrollDestination -> {
                scrollDestination = event.destination
            }
            is OnDemandEvent.SetLoadOnDemandItemsState -> {
                onDemandServiceCardLoadingState = event.state
            }
            is OnDemandEvent.SetFetchServiceRegionState -> {
                regionsAndBoundsLoadingState = event.state
            }
            is OnDemandEvent.SetLoadAgencyAddressesState -> {
                loadAgencyAddressesState = event.state
            }
            is OnDemandEvent.SetIsMapReady -> {
                isMapReady = event.isMapReady
            }
            is OnDemandEvent.SetUnreadAnnouncements -> {
                unreadAnnouncements = event.unreadAnnouncements
            }
        }
    }

    /**
     * The literal "OnDemand" is passed as the format argument of the service name string.
     */
    fun getTitle(): String =
        stringFormatUtils.getFormattedString(R.string.service_name_on_demand, "OnDemand")

    fun getIconDrawable(): Drawable =
        drawableUtils
            .newBuilder(R.drawable.on_demand_bg)
            .getDrawable()

    fun getAccentColorRes(): Int = R.color.dashboard_accent_color

    /**
     * Advances only when cards are Loaded and the next index exists; with 3 items at position 2, 2
     * + 1 = 3 is not below 3, so 2 is returned, and any non-Loaded state also returns the current
     * position.
     */
    fun getNextPosition(state: OnDemandState): Int =
        state.scrollDestination.run {
            state.onDemandServiceCardLoadingState.let { onDemandServiceCardState ->
                if (onDemandServiceCardState is OnDemandServiceCardState.Loaded &&
                    position + 1 < onDemandServiceCardState.items.size
                ) {
                    position + 1
                } else {
                    position
                }
            }
        }

    /**
     * Clamps only at the lower bound, so position 0 stays 0; no list size is needed because moving
     * back can't overrun the end.
     */
    fun getPreviousPosition(state: OnDemandState): Int =
        state.scrollDestination.run {
            if (position > 0) position - 1 else position
        }

    fun getScrollDestination(state: OnDemandState) = state.scrollDestination

    /**
     * Shows a one-based position over the item count, so position 0 of 5 items yields arguments 1
     * and 5; any non-Loaded state gives an empty label.
     */
    fun getPositionLabel(state: OnDemandState): String =
        state.onDemandServiceCardLoadingState.let { onDemandServiceCardState ->
            if (onDemandServiceCardState is OnDemandServiceCardState.Loaded) {
                stringFormatUtils.getFormattedString(
                    R.string.map_footer_position,
                    state.scrollDestination.position + 1,
                    onDemandServiceCardState.items.size
                )
            } else {
                ""
            }
        }

    /**
     * Yields a region colour state only when a card is selected and regions loaded successfully;
     * an unparseable service colour falls back to the resolver's default.
     */
    fun getColorState(state: OnDemandState): OnDemandServiceState? {
        val item = findSelectedItem(state)
        val regionState = state.regionsAndBoundsLoadingState

        if (item != null && regionState is RegionsState.Success) {
            val serviceColor = colorUtils.parseColorOrDefault(item.details.service.color)
            val regionBoundsAndColor =
                RegionBoundsAndColor(regionState.regionsAndBounds, serviceColor)
            return OnDemandServiceState.OnDemandService(regionBoundsAndColor)
        }

        return null
    }

    /**
     * A null state or no selected card gives null; otherwise the launch info carries the selected
     * card's agency name and service id.
     */
    fun getRideRequestAction(state: OnDemandState?): OnDemandMapTapState? {
        if (state == null) {
            return null
        }
        val item = findSelectedItem(state)

        if (item != null) {
            val rideConfigLaunchInfo = RideConfigLaunchInfo(
                item.details.agency.name,
                item.details.service.serviceId
            )
            return OnDemandMapTapState.OnDemandServiceMapTapInfo(rideConfigLaunchInfo)
        }
        return null
    }

    /**
     * Markers need the map to be ready, a selected card and successfully loaded addresses; any
     * missing piece gives an empty list.
     */
    fun getStopMarkers(state: OnDemandState): List<MarkerOptions> {
        val item = findSelectedItem(state)
        val addressesState = state.loadAgencyAddressesState

        return if (!state.isMapReady || item == null || addressesState !is AddressesResult.Success) {
            emptyList()
        } else {
            // The same parsed colour and its colour group's primary value are applied to every
            // marker of this service.
            val serviceColor = item.details.service.color.let(colorUtils::parseColorOrDefault)
            val colorGroup = colorUtils.getColorGroup(serviceColor)

            // Keeps only agency addresses whose id appears among the service's own addresses, in
            // the agency list's order, and ignores service ids with no matching agency address.
            addressesState.addresses
                .filter { item.details.service.addresses.any { t -> t.addressId == it.addressId } }
                .map {
                    StopMarker(
                        it.position.latLng,
                        serviceColor,
                        colorGroup.primary
                    ).run {
                        // The icon descriptor comes from the icon cache for this StopMarker and is
                        // passed into its marker options.
                        toMarkerOptions(stopMarkerIconUtils.descriptorFor(this))
                    }
                }
        }
    }

    /**
     * Visible only for a Loaded, non-empty list; getEmptyViewVisibility covers the
     * Loaded-but-empty case and getLoadingVisibility covers Loading.
     */
    fun getListVisibility(state: OnDemandState) =
        state.onDemandServiceCardLoadingState.let { onDemandServiceCardState ->
            if (onDemandServiceCardState is OnDemandServiceCardState.Loaded &&
                onDemandServiceCardState.items.isNotEmpty()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Builds one card per loaded item in the same order, so card indexes line up with
     * scrollDestination.position.
     */
    fun getCardItems(state: OnDemandState): List<AlertsList.ListItem> =
        state.onDemandServiceCardLoadingState.let { onDemandServiceCardState ->
            return if (onDemandServiceCardState is OnDemandServiceCardState.Loaded) {
                onDemandServiceCardState.items.map {
                    onDemandCardItemFactory.createCard(it)
                }
            } else {
                emptyList()
            }
        }

    /**
     * Uses the same bound as getNextPosition, so this is true exactly when that method would move
     * forward.
     */
    fun hasNextItem(state: OnDemandState): Boolean =
        state.onDemandServiceCardLoadingState.let { servicesCardLoadingState ->
            return if (servicesCardLoadingState is OnDemandServiceCardState.Loaded) {
                state.scrollDestination.position + 1 < servicesCardLoadingState.items.size
            } else {
                false
            }
        }

    fun hasPreviousItem(state: OnDemandState): Boolean =
        state.scrollDestination.position > 0

    /**
     * Reports no change when the card state is equal, and also whenever the new state isn't
     * Loaded, so Loading or failed states never replace the cards already shown.
     */
    fun areItemsUnchanged(oldState: OnDemandState, newState: OnDemandState) =
        oldState.onDemandServiceCardLoadingState == newState.onDemandServiceCardLoadingState ||
            newState.onDemandServiceCardLoadingState !is OnDemandServiceCardState.Loaded

    fun getLoadingVisibility(state: OnDemandState): Int =
        if (state.onDemandServiceCardLoadingState is OnDemandServiceCardState.Loading) {
            View.VISIBLE
        } else {
            View.GONE
        }

    fun getEmptyViewVisibility(state: OnDemandState): Int =
        state.onDemandServiceCardLoadingState.let { onDemandServiceCardState ->
            if (onDemandServiceCardState is OnDemandServiceCardState.Loaded &&
                onDemandServiceCardState.items.isEmpty()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Visible while regions are still Idle or addresses are Loading, and hidden in every other
     * combination.
     */
    fun getServiceRegionVisibility(state: OnDemandState): Int =
        state.regionsAndBoundsLoadingState.let { serviceRegionState ->
            state.loadAgencyAddressesState.run {
                if (serviceRegionState is RegionsState.Idle || this is AddressesResult.Loading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

    /**
     * A new Cancelled region state always counts as a change, even when cards and scroll position
     * match.
     */
    fun isServiceRegionUnchanged(oldState: OnDemandState, newState: OnDemandState) =
        oldState.onDemandServiceCardLoadingState == newState.onDemandServiceCardLoadingState &&
            oldState.scrollDestination == newState.scrollDestination &&
            newState.regionsAndBoundsLoadingState !is RegionsState.Cancelled

    /**
     * Same rule as the region check, with an Empty (not yet loaded) addresses state always counting
     * as a change.
     */
    fun areAgencyAddressesUnchanged(oldState: OnDemandState, newState: OnDemandState) =
        oldState.onDemandServiceCardLoadingState == newState.onDemandServiceCardLoadingState &&
            oldState.scrollDestination == newState.scrollDestination &&
            newState.loadAgencyAddressesState !is AddressesResult.Empty

    /**
     * Gathers the region bounds corners and the matching address positions into one point list;
     * with region bounds and 3 matching addresses that is 5 points. No selected card gives empty
     * bounds.
     */
    fun getCameraParams(state: OnDemandState): MapBounds {
        val selectedItem = findSelectedItem(state)
        return if (selectedItem != null) {
            val unifiedPoints = mutableListOf<LatLng>()

            // Agency extents points
            val regionsState = state.regionsAndBoundsLoadingState
            val agencyBounds = if (regionsState is RegionsState.Success) {
                regionsState.regionsAndBounds?.bounds
            } else {
                null
            }
            // Bounds flagged as empty add no corners, so only the addresses shape the camera.
            if (agencyBounds != null && agencyBounds.isNotEmptyBounds()) {
                unifiedPoints.add(agencyBounds.southwest)
                unifiedPoints.add(agencyBounds.northeast)
            }

            // Service addresses points
            val addressesListState = state.loadAgencyAddressesState
            // Address points are added only after addresses load successfully; otherwise only the
            // region corners count.
            val points =
                if (addressesListState is AddressesResult.Success) selectedItem.details.service.addresses.mapMatchingAddresses(addressesListState.addresses)
                else null
            if (points != null) {
                unifiedPoints.addAll(points)
            }

            val bounds = latLngBoundsUtil.boundsOfPoints(unifiedPoints)
            MapBounds(bounds, mapPadding, mapPadding)
        } else {
            MapBounds(emptyLatLngBounds(), mapPadding, mapPadding)
        }
    }

    /**
     * Emits Loading first, then a Success per source array. Any error is replaced by a single
     * Failed, after which the stream completes. With no selected card it completes at once without
     * emitting.
     */
    fun observeAgencyAddresses(state: OnDemandState): Observable<AddressesResult> {
        val selectedItem = findSelectedItem(state)
        return if (selectedItem != null) {
            agencyAddressesSource.getAddresses(selectedItem.details.agency.name)
                .map(AddressesToRegionStateMapper)
                .onErrorResumeNext(AddressesErrorToRegionStateMapper)
                .startWith(Observable.just(AddressesResult.Loading()))
        } else {
            Observable.empty()
        }
    }

    /**
     * Has no Loading start or error mapping of its own, and a null from getRegionUpdates, like no
     * selected card, becomes a stream that completes immediately.
     */
    fun observeServiceRegion(state: OnDemandState): Observable<RegionsState> {
        val selectedItem = findSelectedItem(state)
        return if (selectedItem != null) {
            serviceRegionsAndBoundsSource.getRegionUpdates(
                agencyName = selectedItem.details.agency.name,
                serviceId = selectedItem.details.service.serviceId
            ) ?: Observable.empty()
        } else {
            Observable.empty()
        }
    }

    /**
     * Mapping runs after observeOn, so it and downstream work run on the main thread. Errors
     * become a Loaded state with no items, so the empty view shows instead of an error.
     */
    fun observeItems(): Observable<OnDemandServiceCardState> =
        onDemandCardItemsSource
            .cardItems
            .run { observeOn(AndroidSchedulers.mainThread()) }
            .map(ItemsToStateMapper)
            .onErrorResumeNext(ItemsErrorToStateMapper)
            .startWith(Observable.just(OnDemandServiceCardState.Loading()))

    /**
     * Checks both bounds of the position, so a negative or too-large position gives null rather
     * than an index exception.
     */
    private fun findSelectedItem(state: OnDemandState): OnDemandServiceCardItem? =
        state.onDemandServiceCardLoadingState.let { onDemandServiceState ->
            if (onDemandServiceState is OnDemandServiceCardState.Loaded &&
                onDemandServiceState.items.size > state.scrollDestination.position &&
                state.scrollDestination.position >= 0
            ) {
                onDemandServiceState.items[state.scrollDestination.position]
            } else {
                null
            }
        }

    // Positions of the agency addresses whose id is among this service's addresses
    private fun Array<OnDemandLocation.Address>.mapMatchingAddresses(addresses: List<AgencyAddress>): List<LatLng> =
        addresses.filter { address -> this@mapMatchingAddresses.any { it.addressId == address.addressId } }
            .map { it.position.latLng }

    /**
     * The plural form is chosen from the raw unread count, while the shown text comes from
     * formatCountLabel with 9999, so the quantity and the displayed number can differ.
     */
    fun getCountLabel(state: OnDemandState): String =
        formatCountLabel(state.unreadAnnouncements, 9999)
            .let {
                stringFormatUtils.formatPluralArgs(
                    R.plurals.dashboard_alerts_available,
                    state.unreadAnnouncements,
                    it
                )
            }

    /**
     * Only a positive count shows the badge; zero or a negative value hides it.
     */
    fun getCountVisibility(state: OnDemandState): Int =
        if (state.unreadAnnouncements > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

    /**
     * Wraps each emitted list as Loaded without copying or filtering it.
     */
    private object ItemsToStateMapper : Function<List<OnDemandServiceCardItem>, OnDemandServiceCardState> {
        override fun apply(t: List<OnDemandServiceCardItem>): OnDemandServiceCardState =
            OnDemandServiceCardState.Loaded(items = t)
    }

    /**
     * Swaps any error for a single Loaded state with no items.
     */
    private object ItemsErrorToStateMapper : Function<Throwable, ObservableSource<out OnDemandServiceCardState>> {
        override fun apply(t: Throwable): ObservableSource<out OnDemandServiceCardState> =
            Observable.just(OnDemandServiceCardState.Loaded(items = emptyList()))
    }

    /**
     * Wraps the address array as a list inside Success.
     */
    private object AddressesToRegionStateMapper : Function<Array<AgencyAddress>, AddressesResult> {
        override fun apply(t: Array<AgencyAddress>): AddressesResult =
            AddressesResult.Success(addresses = t.asList())
    }

    /**
     * Swaps any address error for a single Failed result.
     */
    private object AddressesErrorToRegionStateMapper :
        Function<Throwable, ObservableSource<out AddressesResult>> {
        override fun apply(t: Throwable): ObservableSource<out AddressesResult> =
            Observable.just(AddressesResult.Failed())
    }
}
