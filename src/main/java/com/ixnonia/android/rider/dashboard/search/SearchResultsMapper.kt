/*
 * Turns search state into the rows of the search results list and builds the set of fetchers that
 * produce that state's results. `reduce` applies one `SearchEvent` at a time to a copy of
 * `SearchState`. `buildItems` reads the query, the selected tab and the fetched results from that
 * state. It keeps the results that suit the tab and query, orders them into sections and asks
 * `getSectionItems` for each section's rows, which use the row builders at the end of the class.
 * Section titles and the icon inset are read once at construction and shared by every call.
 */
package com.ixnonia.android.rider.dashboard.search

import android.content.res.Resources
import android.graphics.drawable.LayerDrawable
import android.view.View
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails
import com.ixnonia.android.rider.base.ListItem
import com.ixnonia.android.rider.dashboard.search.SearchLayout.SearchTab
import com.ixnonia.android.rider.data.SearchAgencyAddress
import com.ixnonia.android.rider.data.SearchPlace
import com.ixnonia.android.rider.data.SearchRecent
import com.ixnonia.android.rider.data.SearchRoute
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import com.ixnonia.android.rider.routedetail.RouteDetailLaunchInfo
import com.ixnonia.android.rider.searchadapter.SearchRowTypes
import com.ixnonia.android.rider.searchfetchers.fetchers.FetcherFactory
import com.ixnonia.android.rider.searchfetchers.fetchers.SearchFetcher
import com.ixnonia.android.rider.searchfetchers.fetchers.SearchResultsFetcher
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.Result
import app.di.FeatureScope
import search.results.SearchFetcherResult
import javax.inject.Inject

/**
 * Maps search state and search fetcher results to the list items shown in the search results list,
 * and builds the fetchers used for searching.
 */
@FeatureScope
class SearchResultsMapper @Inject constructor(
    private val searchFetcherFactory: FetcherFactory,
    private val stringFormatUtils: LocalizedFormatter,
    private val colorUtils: ColorResolver,
    private val drawableUtils: DrawableUtils,
    resources: Resources,
) {
    /**
     * Resolved once when the mapper is created and reused as section header text on every
     * `buildItems` call.
     */
    private val recentsSectionTitle = stringFormatUtils.getResourceString(R.string.search_results_recents_section_title)
    private val nearbyRoutesSectionTitle = stringFormatUtils.getResourceString(R.string.search_results_nearby_section_title)
    private val agencyAddressesSectionTitle = stringFormatUtils.getResourceString(R.string.rta_section_title)
    private val servicesSectionTitle = stringFormatUtils.getResourceString(R.string.search_results_services_section_title)
    /**
     * Inset in pixels applied on all four sides of the foreground icon layer so it sits inside the
     * tinted circle drawn beneath it.
     */
    private val layerInset: Int = resources.getDimensionPixelSize(R.dimen.small_padding)

    /**
     * Each event replaces exactly one field of `SearchState` in `reduce`; the other fields carry
     * over unchanged.
     */
    sealed class SearchEvent {
        data class SetFetcherResults(var fetcherResults: List<SearchFetcherResult<*>>) : SearchEvent()

        data class SetQuery(var query: String) : SearchEvent()

        data class SetSelectedTab(var selectedTab: SearchTab) : SearchEvent()
    }

    /**
     * An empty query hides the clear button; any text, even a single character, shows it.
     */
    fun getClearButtonVisibility(state: SearchState): Int = when {
        state.query.isEmpty() -> View.GONE
        else -> View.VISIBLE
    }

    /**
     * Assigns onto the value returned by `copy()` rather than onto the incoming `state`, then
     * returns that copy.
     */
    fun reduce(event: SearchEvent, state: SearchState): SearchState {
        val newState = state.copy()
        when (event) {
            is SearchEvent.SetFetcherResults -> newState.fetchedResults = event.fetcherResults
            is SearchEvent.SetSelectedTab -> newState.selectedTab = event.selectedTab
            is SearchEvent.SetQuery -> newState.query = event.query
        }
        return newState
    }

    /** Builds [ListItem]s for the row recycler adapter from search result data */
    @Suppress("LongMethod", "ComplexMethod")
    fun buildItems(state: SearchState): List<ListItem> {
        // Which results are shown depends on tab and query. On ADDRESSES with an empty query:
        // recents and agency addresses. On ADDRESSES with text: places, agency addresses and
        // services. On ROUTES with an empty query: nearby routes. On ROUTES with text: routes and
        // services. Agency addresses ignore the query.
        val typesToPick = state.fetchedResults.filter {
            when (state.selectedTab) {
                SearchTab.ADDRESSES -> (it is SearchFetcherResult.PlaceResult && state.query.isNotEmpty()) ||
                        it is SearchFetcherResult.AgencyAddressResult ||
                        (it is SearchFetcherResult.RecentResult && state.query.isEmpty()) ||
                        (it is SearchFetcherResult.ServiceResult && state.query.isNotEmpty())
                SearchTab.ROUTES -> (it is SearchFetcherResult.NearbyRoutesResult && state.query.isEmpty()) ||
                    (state.query.isNotEmpty() && (it is SearchFetcherResult.RouteResult || it is SearchFetcherResult.ServiceResult))
            }
        }

        // At most one loading row, added when any kept route-type result is still `Loading`.
        // Because the fold below starts from this list, the row always comes first, above every
        // section.
        val resultsLoadingListItems = if (typesToPick.any { (it is SearchFetcherResult.NearbyRoutesResult || it is SearchFetcherResult.RouteResult) && it.results is Result.Loading }) listOf(
            SearchRowTypes.LoadingIndicatorRow(stringFormatUtils.getResourceString(R.string.search_results_fetchers_loading)),
        ) else emptyList()

        // Sections are sorted by `key` and their rows concatenated. For example, ADDRESSES with
        // text gives places (2), then agency addresses (3), then services (5), whatever order they
        // were fetched in. `sortedWith` is stable, so results with equal keys keep their fetched
        // order.
        val output = typesToPick.sortedWith(
            Comparator { lhSearchFetcherResult, rhSearchFetcherResult ->
                compareValues(
                    key(lhSearchFetcherResult),
                    key(rhSearchFetcherResult),
                )
            },
        ).fold(resultsLoadingListItems) { acc: List<ListItem>, results: SearchFetcherResult<*> -> acc + getSectionItems(results) }

        return output
    }

    fun buildFetcherRequest(serviceDetails: List<OnDemandDetails>): SearchResultsFetcher {
        // One agency address fetcher per on-demand service, each searching both pickup and dropoff
        // fields. An empty `serviceDetails` gives an empty list here.
        val serviceAgencyAddressFetchers = serviceDetails.map {
            SearchFetcher.FetcherType.AgencyAddresses(it.agency.name, it.agency.longName, it.service.serviceId, listOf(PudoSearchParams.FieldType.PICKUP, PudoSearchParams.FieldType.DROPOFF), false)
        }

        val first = setOf<SearchFetcher.FetcherType>(
            SearchFetcher.FetcherType.Stops(),
            SearchFetcher.FetcherType.Routes(),
        )

        val second = setOf<SearchFetcher.FetcherType>(
            SearchFetcher.FetcherType.Recents(serviceDetails),
            SearchFetcher.FetcherType.Geocoding(),
            SearchFetcher.FetcherType.CombinedAgencyAddresses(serviceAgencyAddressFetchers),
            SearchFetcher.FetcherType.Places2(),
        )

        // Set union keeps the listed order, Stops through Places2, and drops any element equal to
        // one already present before the set is handed to the factory.
        val typeSelections = first + second

        return searchFetcherFactory.createFetchers(typeSelections)
    }

    // Display order of the result sections
    private fun key(searchFetcherResult: SearchFetcherResult<*>): Int = when (searchFetcherResult) {
        is SearchFetcherResult.RecentResult -> 0
        is SearchFetcherResult.NearbyRoutesResult -> 1
        is SearchFetcherResult.PlaceResult -> 2
        is SearchFetcherResult.AgencyAddressResult -> 3
        is SearchFetcherResult.RouteResult -> 4
        is SearchFetcherResult.ServiceResult -> 5
    }

    /**
     * Builds one section: optional header, content rows, then an error row on failure and a
     * trailing decoration row. It returns an empty list when there is nothing to show.
     */
    @Suppress("LongMethod", "ComplexMethod")
    private fun getSectionItems(searchFetcherResult: SearchFetcherResult<*>): List<ListItem> {
        // Idle results, and loads with no earlier value, produce no rows. A `Loading` result that
        // still carries a value falls through and renders that value.
        if (searchFetcherResult.results is Result.Idle || (searchFetcherResult.results is Result.Loading && searchFetcherResult.results.value == null)) {
            return emptyList()
        }

        val sectionItems: MutableList<ListItem> = when {
            searchFetcherResult is SearchFetcherResult.RecentResult -> {
                val recentSearchList = searchFetcherResult.results.value ?: emptyList()

                val items = mutableListOf<ListItem>()
                // The header appears only when there are recents or the fetch failed. On failure
                // with no value this yields just the header, followed by the error row added
                // below.
                if (recentSearchList.isNotEmpty() || searchFetcherResult.results is Result.Failure) {
                    items += SearchRowTypes.SearchResultsSectionHeader(recentsSectionTitle)
                    items += recentSearchList.map {
                        when (it) {
                            is SearchRecent.SearchRecentAgencyAddress -> agencyAddressItem(it.address)
                            is SearchRecent.SearchRecentPlace -> placeItem(it.place)
                        }
                    }
                }
                items
            }
            searchFetcherResult is SearchFetcherResult.PlaceResult -> {
                val places = searchFetcherResult.results.value ?: emptyList()

                val items = mutableListOf<ListItem>()
                // Only a successful, empty place search shows the "no addresses" text. A failure
                // or a load with an empty value gives the footer row alone, and otherwise the
                // footer row precedes the places.
                if (places.isEmpty() && searchFetcherResult.results is Result.Success) {
                    items += SearchRowTypes.SearchDescriptionRow(R.string.search_results_no_addresses)
                } else {
                    items += SearchRowTypes.SearchFooterRow()
                    items += places.map(::placeItem)
                }
                items
            }
            searchFetcherResult is SearchFetcherResult.RouteResult -> {
                val items = mutableListOf<ListItem>()
                // Every non-failed route search starts with a divider, even when it returned no
                // routes.
                if (searchFetcherResult.results !is Result.Failure) {
                    items += SearchRowTypes.SearchDividerRow()
                }
                val routes = searchFetcherResult.results.value ?: emptyList()
                if (routes.isNotEmpty()) {
                    items += routes.map(::routeItem)
                }
                items
            }

            searchFetcherResult is SearchFetcherResult.NearbyRoutesResult -> {
                val routes = searchFetcherResult.results.value ?: emptyList()
                val items = mutableListOf<ListItem>()
                // Nearby routes always get a header once past the check at the top; the "no nearby
                // routes" text appears only for an empty `Success`.
                items += SearchRowTypes.SearchResultsSectionHeader(nearbyRoutesSectionTitle)

                if (routes.isEmpty() && searchFetcherResult.results is Result.Success) {
                    items += SearchRowTypes.SearchDescriptionRow(R.string.search_results_no_nearby_routes)
                } else {
                    items += routes.map(::routeItem)
                }
                items
            }

            searchFetcherResult is SearchFetcherResult.AgencyAddressResult -> {
                val agencyAddressSearchList = searchFetcherResult.results.value ?: emptyList()

                val items = mutableListOf<ListItem>()
                if (agencyAddressSearchList.isNotEmpty() || searchFetcherResult.results is Result.Failure) {
                    items += SearchRowTypes.SearchResultsSectionHeader(agencyAddressesSectionTitle)
                    items += agencyAddressSearchList.map(::agencyAddressItem)
                }
                items
            }
            else -> {
                // The `when` in `key` has no `else`, so these six result types are all there are.
                // The first five branches cover all but `ServiceResult`, so this cast always
                // matches.
                val serviceSearchList = (searchFetcherResult as SearchFetcherResult.ServiceResult).results.value ?: emptyList()

                val items = mutableListOf<ListItem>()
                // Same header rule as recents and agency addresses: shown for a non-empty list or
                // a failure.
                if (searchFetcherResult.results is Result.Failure || serviceSearchList.isNotEmpty()) {
                    items += SearchRowTypes.SearchResultsSectionHeader(servicesSectionTitle)
                    items += serviceSearchList.map(::serviceItem)
                }
                items
            }
        }

        // The error row goes after whatever the branch produced. A failed place search becomes
        // footer, error, spacer.
        if (searchFetcherResult.results is Result.Failure) {
            sectionItems += SearchRowTypes.ErrorRow(stringFormatUtils.getResourceString(R.string.error_drawer))
        }

        // Decorations are added only to sections that already have rows. Places end with a spacer,
        // agency addresses and services with a shadow row, and the other types get nothing.
        if (sectionItems.isNotEmpty()) {
            when (searchFetcherResult) {
                is SearchFetcherResult.PlaceResult -> sectionItems += SearchRowTypes.SearchSpacerRow()
                is SearchFetcherResult.AgencyAddressResult, is SearchFetcherResult.ServiceResult -> sectionItems += SearchRowTypes.SearchShadowRow()
                else -> Unit
            }
        }

        return sectionItems
    }

    /**
     * `it` is the inner address object; its name and address fill the row's two text lines, while
     * the agency and service supply the icon and subtitle.
     */
    private fun agencyAddressItem(
        address: SearchAgencyAddress,
    ): ListItem = address.address.let {
        val agencyColor = colorUtils.parseColorOrDefault(address.service.color)
        val agencyDynamicColor = colorUtils.getColorGroup(agencyColor)
        // Layer 0 is a circle tinted with the primary shade of the color group derived from the
        // service color. Layer 1 is the address icon tinted with the parsed service color itself.
        val palettedIcons = LayerDrawable(
            arrayOf(
                drawableUtils.newBuilder(R.drawable.ic_circle)
                    .tint(agencyDynamicColor.primary)
                    .setSize(R.dimen.search_agency_address_icon_width_adjust)
                    .getDrawable(),
                drawableUtils.newBuilder(R.drawable.ic_service_address)
                    .tint(agencyColor)
                    .setSize(R.dimen.search_agency_address_icon_width_adjust)
                    .getDrawable(),
            ),
        ).apply {
            // Index 1 insets only the icon layer, so the circle keeps its full size and frames the
            // icon.
            setLayerInset(1, layerInset, layerInset, layerInset, layerInset)
        }
        SearchRowTypes.SearchAgencyAddressSearchRow(
            address.agencyName,
            address.service,
            it,
            palettedIcons,
            it.name,
            it.address,
            stringFormatUtils.getFormattedString(R.string.agency_service_address, address.agencyLongName, address.service.name)!!,
        )
    }

    /**
     * Passes the place fields straight into the row; no formatting or color work happens here.
     */
    private fun placeItem(
        place: SearchPlace,
    ): ListItem = SearchRowTypes.SearchPlaceRow(
        place.placeId,
        place.primaryText,
        place.secondaryText,

        place.iconColor,
    )

    /**
     * The route id serves both as the row's id and as the launch info used to open that route's
     * detail.
     */
    private fun routeItem(
        route: SearchRoute,
    ): ListItem = SearchRowTypes.SearchRouteRow(
        route.routeId,
        route.shortName,
        route.contrastingColor,
        route.color,
        route.longName,
        route.agencyLongName,
        RouteDetailLaunchInfo.RouteDetailLaunchInfoSuccess(routeId = route.routeId),
    )

    /**
     * Builds the same two-layer circle-and-icon drawable as `agencyAddressItem`, with a call icon
     * in place of the address icon. The row shows the service name over the agency's long name.
     */
    private fun serviceItem(
        onDemandDetails: OnDemandDetails,
    ): ListItem {
        val serviceColor = colorUtils.parseColorOrDefault(onDemandDetails.service.color)
        val serviceDynamicColor = colorUtils.getColorGroup(serviceColor)

        val palettedIcons = LayerDrawable(
            arrayOf(
                drawableUtils.newBuilder(R.drawable.ic_circle)
                    .tint(serviceDynamicColor.primary)
                    .setSize(R.dimen.search_agency_address_icon_width_adjust)
                    .getDrawable(),
                drawableUtils.newBuilder(R.drawable.ic_service_call)
                    .tint(serviceColor)
                    .setSize(R.dimen.search_agency_address_icon_width_adjust)
                    .getDrawable(),
            ),
        ).apply {
            setLayerInset(1, layerInset, layerInset, layerInset, layerInset)
        }
        return SearchRowTypes.SearchServiceRow(
            details = onDemandDetails,
            serviceName = onDemandDetails.service.name,
            agencyName = onDemandDetails.agency.longName,
            icon = palettedIcons,
        )
    }

    /**
     * The title follows the selected tab's own string resource, so changing tabs through `reduce`
     * changes this result.
     */
    fun getTabTitle(state: SearchState): String = stringFormatUtils.getResourceString(state.selectedTab.titleResId)
}
