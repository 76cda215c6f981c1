/*
 * Turns search text into the rows of the pudo search list by running a combined set of fetchers
 * and laying out their results as sections. onParamsChanged must run before search: it replaces
 * the lateinit fetcher and, for a ride config, sets the service state (restricted, addressIds,
 * serviceName, locationType). buildSection reads that state on every emission, so it decides which
 * recents survive, which headers and messages appear and how the agency address section is laid
 * out. onItemClicked saves a tapped agency address as a recent, timestamped with the current time.
 */
package com.ixnonia.android.rider.pudosearch

import android.content.res.Resources
import android.graphics.drawable.LayerDrawable
import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.base.ListItem
import com.ixnonia.android.rider.data.SearchAgencyAddress
import com.ixnonia.android.rider.data.SearchPlace
import com.ixnonia.android.rider.data.SearchRecent
import com.ixnonia.android.rider.pudosearch.PudoSearchParams.FieldType
import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao
import com.ixnonia.android.rider.room.entities.RecentSearchAgencyAddress
import com.ixnonia.android.rider.searchadapter.SearchAdapter
import com.ixnonia.android.rider.searchadapter.SearchRowTypes
import com.ixnonia.android.rider.searchfetchers.fetchers.FetcherFactory
import com.ixnonia.android.rider.searchfetchers.fetchers.SearchFetcher
import com.ixnonia.android.rider.searchfetchers.fetchers.SearchResultsFetcher
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.Result
import search.results.SearchFetcherResult
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import javax.inject.Inject

@FeatureScope
class PudoSearchViewModel @Inject constructor(
    private val searchFetcherFactory: FetcherFactory,
    private val recentSearchAgencyAddressesDao: RecentSearchAgencyAddressesDao,
    private val colorUtils: ColorResolver,
    private val stringFormatUtils: LocalizedFormatter,
    private val drawableUtils: DrawableUtils,
    resources: Resources
) : BaseModel() {

    /**
     * Replaced on every onParamsChanged; search reads it only when called, so an Observable
     * returned earlier keeps using the old fetcher.
     */
    lateinit var fetcher: SearchResultsFetcher
    /**
     * Pixel inset applied to all four sides of the background layer in each address icon.
     */
    val layerInset = resources.getDimensionPixelSize(R.dimen.pudo_search_icon_layer_inset)

    /**
     * When true, recent places and geocoding are dropped, and the agency address section always
     * shows a header and a restriction message.
     */
    private var restricted: Boolean = false
    private var locationType: FieldType? = null
    private var serviceName: String? = null
    /**
     * Address ids of the applied service; recent agency addresses whose id is not in this list are
     * filtered out, so with no service applied every one of them is dropped.
     */
    private var addressIds: List<String> = listOf()

    private fun applyService(
        agencyName: String,
        agencyLongName: String,
        service: OnDemandService,
        fieldType: FieldType
    ) {
        val fieldTypes = listOf(fieldType)
        // An empty region list for this single field type marks the service restricted; it must be
        // set before AgencyAddresses is built below, which takes restricted as an argument.
        this.restricted = service.regionsForFieldTypes(fieldTypes).isEmpty()
        this.addressIds = service.addresses.map { it.addressId }
        this.serviceName = service.name

        val agencyAddresses = SearchFetcher.FetcherType.AgencyAddresses(
            agencyName,
            agencyLongName,
            service.serviceId,
            fieldTypes,
            restricted
        )
        // Restricted services only offer their own addresses, so geocoded places are left out
        val fetcherTypes = if (restricted) {
            setOf(SearchFetcher.FetcherType.Recents(), agencyAddresses)
        } else {
            setOf(SearchFetcher.FetcherType.Recents(), agencyAddresses, SearchFetcher.FetcherType.Geocoding())
        }
        // The fetcher is replaced before locationType is updated; both are in place by the time
        // this method returns.
        fetcher = searchFetcherFactory.createFetchers(fetcherTypes)
        locationType = fieldType
    }

    private fun showRecentsOnly() {
        // Builds recents and geocoding fetchers and leaves restricted, addressIds, serviceName and
        // locationType unchanged from any earlier service.
        fetcher = searchFetcherFactory.createFetchers(
            setOf(SearchFetcher.FetcherType.Recents(), SearchFetcher.FetcherType.Geocoding())
        )
    }

    /**
     * Builds a two-layer icon in the service color, a hint naming agency and service, and the
     * address name and street.
     */
    private fun toAddressItem(address: SearchAgencyAddress): ListItem {
        val addressItem = address.address
        val colorResolverColor = colorUtils.parseColorOrDefault(address.service.color)
        val colorGroup = colorUtils.getColorGroup(colorResolverColor)

        val foreground = drawableUtils.newBuilder(R.drawable.location_pudo_foreground)
            .tint(colorGroup.primary)
            .setSize(R.dimen.pudo_search_icon)
            .getDrawable()
        val background = drawableUtils.newBuilder(R.drawable.location_pudo_background)
            .tint(colorResolverColor)
            .setSize(R.dimen.pudo_search_icon)
            .getDrawable()
        // LayerDrawable draws its layers in array order, so the background at index 1 is painted
        // over the foreground; setLayerInset(1, ...) shrinks that background layer by layerInset
        // on every side.
        val icon = LayerDrawable(arrayOf(foreground, background))
        icon.setLayerInset(1, layerInset, layerInset, layerInset, layerInset)

        val formattedHint =
            stringFormatUtils.getFormattedString(R.string.search_pudo_hint, address.agencyLongName, address.service.name)

        return SearchRowTypes.SearchAgencyAddressPudoRow(
            agencyName = address.agencyName,
            service = address.service,
            address = addressItem,
            addressIcon = icon,
            name = addressItem.name,
            streetAddress = addressItem.address,
            serviceAndAgency = formattedHint
        )
    }

    private fun toPlaceItem(place: SearchPlace): ListItem {
        return SearchRowTypes.SearchPlaceRow(
            placeId = place.placeId,
            title = place.primaryText, subtitle = place.secondaryText,
            iconColor = place.iconColor
        )
    }

    // Section order: recents, agency addresses, then places
    private fun typeRank(result: SearchFetcherResult<*>): Int {
        // Any other result type throws, so fetcher sets containing other kinds fail while the
        // items are being built.
        return when (result) {
            is SearchFetcherResult.RecentResult -> 0
            is SearchFetcherResult.AgencyAddressResult -> 1
            is SearchFetcherResult.PlaceResult -> 2
            else -> throw IllegalArgumentException(
                "The pudo search screen only supports Recent Addresses, Agency Addresses, and Google Places"
            )
        }
    }

    private fun buildItems(fetcherResults: List<SearchFetcherResult<*>>): List<ListItem> {
        // sortedWith is stable, so results of equal rank keep their order; for example, [Place,
        // Recent, AgencyAddress] yields the recent rows, then the agency address rows, then the
        // place rows, all in one flat list.
        return fetcherResults.sortedWith(Comparator { o1, o2 -> compareValues(typeRank(o1), typeRank(o2)) })
            .fold(mutableListOf()) { acc, result ->
                acc.addAll(buildSection(result))
                acc
            }
    }

    private fun buildSection(
        result: SearchFetcherResult<*>
    ): List<ListItem> {
        val results = result.results
        // A fetcher that is idle or still loading contributes no rows at all, not even a header,
        // so its section disappears until it reports a success or a failure.
        if (results is Result.Idle || results is Result.Loading) {
            return emptyList()
        }

        val items = mutableListOf<ListItem>()
        when (result) {
            is SearchFetcherResult.RecentResult -> {
                // A null value (for example, a failure that carries no data) becomes an empty
                // list, so the filter and the mapping below never see null.
                val recents = result.results.value
                    ?.filter {
                        when (it) {
                            is SearchRecent.SearchRecentPlace -> !restricted
                            is SearchRecent.SearchRecentAgencyAddress -> addressIds.contains(it.address.address.addressId)
                        }
                    } ?: emptyList()

                val hasError = results is Result.Failure

                // The recents header is shown only if rows survive the filter or the fetch failed;
                // a successful fetch with nothing left after filtering shows nothing.
                if (hasError || recents.isNotEmpty()) {
                    // serviceName stays set after showRecentsOnly, so a header may still name a
                    // service applied earlier.
                    val formattedTitle = serviceName?.let {
                        stringFormatUtils.getFormattedString(R.string.search_places_header_with_service, it)
                    } ?: stringFormatUtils.getResourceString(R.string.search_places_header)

                    items.add(SearchRowTypes.SearchResultsSectionHeader(formattedTitle))

                    items.addAll(
                        recents.map {
                            when (it) {
                                is SearchRecent.SearchRecentAgencyAddress -> toAddressItem(it.address)
                                is SearchRecent.SearchRecentPlace -> toPlaceItem(it.place)
                            }
                        }
                    )

                    if (hasError) {
                        items.add(
                            SearchRowTypes.ErrorRow(
                                stringFormatUtils.getResourceString(R.string.search_error)
                            )
                        )
                    }
                }
            }
            is SearchFetcherResult.PlaceResult -> {
                val places = result.results.value ?: emptyList()

                val placeSubHead = stringFormatUtils.getResourceString(R.string.search_locations_hint)
                // Unlike the other two sections, the places header appears on every success or
                // failure.
                items.add(SearchRowTypes.SearchResultsSectionHeader(placeSubHead))

                // The empty-results message is shown only for a successful fetch; a failure with
                // no places shows the header and the error row instead.
                if (places.isEmpty() && results is Result.Success) {
                    items.add(SearchRowTypes.SearchDescriptionRow(R.string.empty_search_error))
                } else {
                    items.addAll(places.map { toPlaceItem(it) })
                }

                if (results is Result.Failure) {
                    items.add(
                        SearchRowTypes.ErrorRow(
                            stringFormatUtils.getResourceString(R.string.search_error)
                        )
                    )
                }

                items.add(SearchRowTypes.SearchSpacerRow())
            }
            is SearchFetcherResult.AgencyAddressResult -> {
                // The header title is computed before the branch, because both the restricted and
                // unrestricted layouts use it.
                val addresses = result.results.value ?: emptyList()

                val formattedTitle = serviceName?.let {
                    stringFormatUtils.getFormattedString(R.string.pudo_search_results_with_service, it)
                } ?: stringFormatUtils.getResourceString(R.string.pudo_search_results)

                if (restricted) {
                    items.add(SearchRowTypes.SearchResultsSectionHeader(formattedTitle))
                    // locationType is null until a service has been applied, and in that case no
                    // restriction message is added; the when covers PICKUP and DROPOFF.
                    locationType?.let {
                        val description = when (it) {
                            FieldType.PICKUP -> R.string.pudo_restricted_pickups_message
                            FieldType.DROPOFF -> R.string.pudo_restricted_dropoffs_message
                        }
                        items.add(SearchRowTypes.SearchDescriptionRow(description))
                    }

                    // Addresses take priority over the empty message, which appears only on
                    // success, so a failure with no addresses shows just the error row.
                    if (addresses.isNotEmpty()) {
                        items.addAll(addresses.map { toAddressItem(it) })
                    } else if (results is Result.Success) {
                        items.add(SearchRowTypes.SearchDescriptionRow(R.string.empty_pudo_search_error))
                    }

                    if (results is Result.Failure) {
                        items.add(
                            SearchRowTypes.ErrorRow(
                                stringFormatUtils.getResourceString(R.string.search_error)
                            )
                        )
                    }

                    items.add(SearchRowTypes.SearchShadowRow())
                } else {
                    // Unrestricted services hide the whole section when there is nothing to show;
                    // for example, a success with zero addresses adds no header, rows or shadow.
                    if (addresses.isNotEmpty() || results is Result.Failure) {
                        items.add(SearchRowTypes.SearchResultsSectionHeader(formattedTitle))
                        items.addAll(addresses.map { toAddressItem(it) })

                        if (results is Result.Failure) {
                            items.add(
                                SearchRowTypes.ErrorRow(
                                    stringFormatUtils.getResourceString(R.string.search_error)
                                )
                            )
                        }

                        items.add(SearchRowTypes.SearchShadowRow())
                    }
                }
            }
            else -> throw IllegalArgumentException(
                "The pudo search screen only supports Recent Addresses, Agency Addresses, and Google Places"
            )
        }

        return items
    }

    /**
     * Stores the address id, agency name and service id with the current time; the saved entry
     * comes back through the recents fetcher.
     */
    private fun saveRecentAddress(item: SearchAdapter.SearchItem.AddressSuggestionItem) {
        val recent = RecentSearchAgencyAddress(item.address.addressId, item.agencyName, item.service.serviceId, Date())
        recentSearchAgencyAddressesDao.addRecentAgencyAddress(recent)
    }

    fun search(text: Observable<String>): Observable<List<ListItem>> {
        // Each emission of fetcher results is rebuilt into a full list of rows, not merged into
        // the list that was built before.
        return fetcher.fetch(text).map { result -> buildItems(result) }
    }

    fun onItemClicked(item: SearchAdapter.SearchItem) {
        // Only agency address suggestions are saved as recents; any other clicked item is ignored
        // here.
        if (item is SearchAdapter.SearchItem.AddressSuggestionItem) {
            saveRecentAddress(item)
        }
    }

    fun onParamsChanged(params: PudoSearchParams) {
        // DefaultSource and TripOptions both reset the fetchers to recents plus geocoding only;
        // RideConfig applies the given service and field type.
        when (val source = params.searchSource) {
            is PudoSearchParams.SearchSource.DefaultSource,
            is PudoSearchParams.SearchSource.TripOptions -> showRecentsOnly()
            is PudoSearchParams.SearchSource.RideConfig -> applyService(
                agencyName = source.agencyName,
                agencyLongName = source.agencyLongName,
                service = source.service,
                fieldType = source.fieldType
            )
        }
    }
}
