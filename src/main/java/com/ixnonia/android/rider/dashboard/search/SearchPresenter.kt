/*
 * The presenter wires the search screen to its store. bindState feeds the view's text changes and
 * selected tab into the store and renders every state the store emits on the main thread.
 * bindEvents reacts to item taps, clear-button clicks and list drags. A tapped item is first saved
 * as a recent on the injected scheduler, then handleResult on the main thread logs an analytics
 * event and opens the matching screen. release resets the places session token after the base
 * cleanup.
 */
package com.ixnonia.android.rider.dashboard.search

import android.os.Bundle
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.dashboard.search.SearchLayout.SearchTab.ADDRESSES
import com.ixnonia.android.rider.dashboard.search.SearchLayout.SearchTab.ROUTES
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.AddressSuggestionItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.EmptyItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.PlaceSuggestionItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.RouteSuggestionItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.ServiceSuggestionItem
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent.SEARCH_RESULT_ROW_PRESSED
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.AGENCY_ADDRESS_ADDRESS
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.AGENCY_ADDRESS_NAME
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.PLACE_ID
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.PLACE_NAME
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.ROUTE_ID
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.SEARCH_TAB
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.SERVICE_NAME
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.PlacesSearchRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/**
 * Controls the flow of information between the search view and its model.
 * @param model supplies the search states shown by the view and handles picked results
 * @param view displays the search states and reports user input
 */
@FeatureScope
class SearchPresenter @Inject constructor(
        model: RecentSearchStore,
        view: SearchLayout,
        private val navigator: Navigator,
        private val placesApiUtils: PlacesSearchRepository,
        private val scheduler: Scheduler,
        private val logger: AnalyticsEventLogger
) : BasePresenter3<RecentSearchStore, SearchLayout>(model, view, navigator) {

    /**
     * The base presenter subscribes this on start and disposes it on stop: the state rendering and
     * the view's events together.
     */
    override fun createSubscription(): Disposable = CompositeDisposable(bindState(), bindEvents())

    private fun handleResult(item: SearchItem) {
        // Dispatches on the tapped item's type. Each branch except EmptyItem builds a Bundle with
        // the tab key plus item-specific values and logs SEARCH_RESULT_ROW_PRESSED before it
        // navigates.
        when (item) {
            is PlaceSuggestionItem -> {
                val params = Bundle()
                // Place, address and service items are all tagged with the ADDRESSES tab key; only
                // route items use ROUTES.
                params.putString(SEARCH_TAB.paramName, ADDRESSES.key)
                params.putString(PLACE_NAME.paramName, item.name)
                params.putString(PLACE_ID.paramName, item.placeId)
                logger.logEvent(SEARCH_RESULT_ROW_PRESSED, params)
                navigator.openTripOptions(item.name, item.placeId)
            }
            is RouteSuggestionItem -> {
                val params = Bundle()
                params.putString(SEARCH_TAB.paramName, ROUTES.key)
                // The route id is stored with putInt, while the other branches store only strings.
                params.putInt(ROUTE_ID.paramName, item.routeDetailLaunchInfoSuccess.routeId)
                logger.logEvent(SEARCH_RESULT_ROW_PRESSED, params)
                navigator.openRouteDetail(item.routeDetailLaunchInfoSuccess)
            }
            is AddressSuggestionItem -> {
                val params = Bundle()
                params.putString(SEARCH_TAB.paramName, ADDRESSES.key)
                params.putString(AGENCY_ADDRESS_NAME.paramName, item.address.name)
                params.putString(AGENCY_ADDRESS_ADDRESS.paramName, item.address.address)
                logger.logEvent(SEARCH_RESULT_ROW_PRESSED, params)
                // The store turns the address suggestion into the configuration handed to the ride
                // setup screen.
                navigator.openRideConfig(model.toRideConfig(item))
            }
            is ServiceSuggestionItem -> {
                val params = Bundle()
                params.putString(SEARCH_TAB.paramName, ADDRESSES.key)
                params.putString(SERVICE_NAME.paramName, item.details.service.name)
                logger.logEvent(SEARCH_RESULT_ROW_PRESSED, params)
                // Service items go to the same screen as address items, but a separate store
                // method converts them.
                navigator.openRideConfig(model.toRideConfigFromService(item))
            }
            is EmptyItem -> {
                // An empty row logs no event and opens agency preferences instead of a result.
                navigator.openAgencyPreferences()
            }
        }
    }

    fun bindState(): Disposable {
        val disposables = CompositeDisposable()
        // The store subscribes to the query text stream and the selected tab. Its disposable is
        // added here, so disposing the presenter's subscription also ends the search binding.
        model.bindSearch(view.searchTextChanges(), view.selectedTabPosition)
                .addTo(disposables)

        // subscribeOn moves the subscription work to the injected scheduler, while observeOn
        // delivers each state to render on the main thread, where view updates must happen.
        model.states()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(scheduler)
                .subscribe(view::render)
                .addTo(disposables)

        return disposables
    }

    /**
     * All three view streams are subscribed on the main thread. In the tap chain, saveRecent runs
     * on the injected scheduler in doOnNext before handleResult runs back on the main thread, so
     * an item is saved before its navigation starts.
     */
    fun bindEvents(): Disposable {
        val disposables = CompositeDisposable()

        // Search item pressed
        view.onItemTapped
                .observeOn(scheduler)
                .doOnNext(model::saveRecent) // save result to recents before navigating
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResult)
                .addTo(disposables)

        // Clear search text button pressed
        view.clearButtonClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { view.clearSearchText() }
                .addTo(disposables)

        // Dragging the result list hides the keyboard
        view.onListDragStarted
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { view.hideKeyboard() }
                .addTo(disposables)

        // Returning one composite lets a single dispose stop all three listeners.
        return disposables
    }

    override fun release() {
        // The base release runs first, then the session token held by the places repository is
        // reset.
        super.release()
        placesApiUtils.resetSessionToken()
    }

}
