package com.ixnonia.android.rider.dashboard.search

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.dashboard.search.SearchLayout.SearchTab
import com.ixnonia.android.rider.dashboard.search.SearchResultsMapper.SearchEvent
import com.ixnonia.android.rider.rideconfig.RideConfigLaunchInfo
import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao
import com.ixnonia.android.rider.room.entities.RecentSearchAgencyAddress
import com.ixnonia.android.rider.room.entities.RecentSearchPlace
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.AddressSuggestionItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.PlaceSuggestionItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.ServiceSuggestionItem
import com.ixnonia.android.rider.sources.OnDemandServicesSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Date
import javax.inject.Inject

/**
 * Model of the dashboard's search tab: runs the search fetchers for the typed query, keeps the
 * search state the view shows, and saves picked places and agency addresses as recent searches.
 */
@FeatureScope
class RecentSearchStore @Inject constructor(
    private val mapper: SearchResultsMapper,
    private val servicesSource: OnDemandServicesSource,
    private val recentAgencyAddressesDao: RecentSearchAgencyAddressesDao,
    private val recentPlacesDao: RecentSearchPlacesDao
) : BaseModel() {

    private val state = BehaviorSubject.createDefault(SearchState())

    /**
     * Feeds the query and the selected tab to the search state, with the results of fetchers
     * built for the on-demand services relevant to the user; a new list of services builds new
     * fetchers. The view's streams are subscribed once, on the calling (main) thread; the fetchers
     * share the query and see its latest value.
     */
    fun bindSearch(queries: Observable<String>, tabs: Observable<SearchTab>): Disposable {
        val query = queries.replay(1).refCount()
        val fetcherResults = servicesSource.relevantServices
            .map { services -> services.map { it.details } }
            .switchMap { services -> mapper.buildFetcherRequest(services).fetch(query) }
            .map<SearchEvent> { SearchEvent.SetFetcherResults(it) }

        return Observable.merge(
            query.map<SearchEvent> { SearchEvent.SetQuery(it) },
            tabs.map<SearchEvent> { SearchEvent.SetSelectedTab(it) },
            fetcherResults
        )
            .scan(SearchState()) { state, event -> mapper.reduce(event, state) }
            .subscribe(state::onNext)
    }

    /**
     * What the view shows for each search state: the result rows, the selected tab's title as the
     * hint and the clear button's visibility.
     */
    fun states(): Observable<SearchViewModel> = state.map {
        SearchViewModel(mapper.buildItems(it), mapper.getTabTitle(it), mapper.getClearButtonVisibility(it))
    }

    /**
     * Saves a picked agency address or place as a recent search (a blocking database write). A
     * place is saved by its id and name; its address is filled in when the recents look it up.
     * Other items are not saved.
     */
    fun saveRecent(item: SearchItem) {
        if (item is AddressSuggestionItem) {
            recentAgencyAddressesDao.addRecentAgencyAddress(
                RecentSearchAgencyAddress(item.address.addressId, item.agencyName, item.service.serviceId, Date())
            )
        } else if (item is PlaceSuggestionItem) {
            recentPlacesDao.addRecentPlace(RecentSearchPlace(item.placeId, item.name, null, timeAdded = Date())).blockingAwait()
        }
    }

    /**
     * A ride of the address's service to the picked address.
     */
    fun toRideConfig(item: AddressSuggestionItem) = RideConfigLaunchInfo(
        agencyName = item.agencyName,
        serviceId = item.service.serviceId,
        dropoffAddress = item.address
    )

    /**
     * A ride of the picked service, with no place chosen yet.
     */
    fun toRideConfigFromService(item: ServiceSuggestionItem) = RideConfigLaunchInfo(
        agencyName = item.details.agency.name,
        serviceId = item.details.service.serviceId
    )
}
