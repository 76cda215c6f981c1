/*
 * Drives the pickup and dropoff search screen. bindParams passes the parameters to the model and
 * styles the view. createSubscription wires three streams: typed queries go through the model into
 * the adapter; row taps are reported to the model and then close the screen with the chosen place
 * or address as its result; clear taps are logged before the field is emptied. The adapter is
 * attached to the view at construction, so it is in place before any results arrive.
 */
package com.ixnonia.android.rider.pudosearch

import android.os.Bundle
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.pudosearch.PudoSearchParams.SearchSource
import com.ixnonia.android.rider.searchadapter.SearchAdapter
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.PlacesSearchRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class PudoSearchPresenter @Inject constructor(
  model: PudoSearchViewModel,
  view: PudoSearchView,
  activityLaunchUtils: Navigator,
  private val placesApiUtils: PlacesSearchRepository,
  private val adapter: SearchAdapter,
  private val scheduler: Scheduler,
  private val logger: AnalyticsEventLogger
) : BasePresenter3<PudoSearchViewModel, PudoSearchView>(
    model,
    view,
    activityLaunchUtils
  ) {
  /**
   * Attached once here so the list can show whatever the search subscription later pushes into the
   * adapter.
   */
  init {
    view.setAdapter(adapter)
  }
  /**
   * Binds the parameters of the Pudo search to the model and the view.
   */
  fun bindParams(params: PudoSearchParams) {
    model.onParamsChanged(params)
    view.setHintText(params.searchSource.hintTextRes)
    // Only a ride-config source carries a service, so only it recolors the toolbar; other sources
    // keep the view's theme color.
    if (params.searchSource is SearchSource.RideConfig) {
      view.setToolbarBackgroundColor(params.searchSource.service.color)
    }
  }

  /**
   * All three subscriptions are added to one CompositeDisposable, so disposing the returned value
   * cancels them together.
   */
  override fun createSubscription(): Disposable =
    CompositeDisposable()
        .also { disposable ->
          // The query comes from the search field, whose text changes can only be watched from the
          // main thread.
          model.search(view.searchQueryChanges())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(AndroidSchedulers.mainThread())
              .subscribe { results -> adapter.setItems(results) }
              .also { it.addTo(disposable) }

          // model.onItemClicked runs on the injected scheduler; the stream then switches to the
          // main thread because handling the suggestion finishes the screen.
          adapter.rowTaps()
              .observeOn(scheduler)
              .doOnNext(model::onItemClicked)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(AndroidSchedulers.mainThread())
              .subscribe { handleSuggestion(it) }
              .also { it.addTo(disposable) }

          view.clearClicks()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(AndroidSchedulers.mainThread())
              .doOnNext {
                // The query is read here in doOnNext, before clearSearch runs in subscribe, so the
                // logged value is the text being cleared rather than an empty field.
                Bundle().also { bundle ->
                  bundle.putString(
                      AnalyticsEventLogger.AnalyticsParam.SEARCH_QUERY.paramName,
                      view.searchQuery
                  )
                }
                    .also {
                      logger.logEvent(
                          AnalyticsEventLogger.AnalyticsEvent.SEARCH_QUERY_CLEARED,
                          it
                      )
                    }
              }
              .subscribe { view.clearSearch() }
              .also { it.addTo(disposable) }
        }

  /**
   * The places session token is reset after the base stop handling, each time the screen stops.
   */
  override fun onStop() {
    super.onStop()
    placesApiUtils.resetSessionToken()
  }

  /**
   * Logs the tapped row, then finishes with a result. A place suggestion returns its id and name
   * under KEY_PLACE_ID and KEY_PLACE_NAME; an address suggestion returns the parcelable address
   * under KEY_AGENCY_ADDRESS. Any other item type throws.
   */
  private fun handleSuggestion(suggestion: SearchAdapter.SearchItem) {
    if (suggestion is SearchAdapter.SearchItem.PlaceSuggestionItem) {
      Bundle()
          .also { bundle ->
            bundle.putString(
                AnalyticsEventLogger.AnalyticsParam.PLACE_NAME.paramName, suggestion.name)
            bundle.putString(
                AnalyticsEventLogger.AnalyticsParam.PLACE_ID.paramName, suggestion.placeId)
          }
          .also { bundle ->
            logger.logEvent(
                AnalyticsEventLogger.AnalyticsEvent.SEARCH_RESULT_ROW_PRESSED,
                bundle
            )

            // The result is a new bundle, separate from the analytics bundle, so it holds only the
            // result keys.
            Bundle()
                .also { it.putString(KEY_PLACE_ID, suggestion.placeId) }
                .also { it.putString(KEY_PLACE_NAME, suggestion.name) }
                .also { errorHandler.finishWithResult(bundle = it) }
          }
    } else if (suggestion is SearchAdapter.SearchItem.AddressSuggestionItem) {
      Bundle()
          .also { bundle ->
            bundle.putString(
                AnalyticsEventLogger.AnalyticsParam.AGENCY_ADDRESS_NAME.paramName,
                suggestion.address.name
            )
            bundle.putString(
                AnalyticsEventLogger.AnalyticsParam.AGENCY_ADDRESS_ADDRESS.paramName,
                suggestion.address.address
            )
          }
          .also { bundle ->
            logger.logEvent(
                AnalyticsEventLogger.AnalyticsEvent.SEARCH_RESULT_ROW_PRESSED,
                bundle
            )

            Bundle()
                .also { it.putParcelable(KEY_AGENCY_ADDRESS, suggestion.address) }
                .also { errorHandler.finishWithResult(bundle = it) }
          }
    } else {
      throw RuntimeException(
          "Invalid pudo search suggestion. Should be PlaceSuggestionItem or AddressSuggestionitem if returnResult."
      )
    }
  }

  /**
   * Keys under which handleSuggestion stores the screen's result; whoever reads the result must
   * use the same names.
   */
  companion object {
    const val KEY_PLACE_ID = "key_place_id"
    const val KEY_PLACE_NAME = "key_place_name"
    const val KEY_AGENCY_ADDRESS = "key_agency_address"
  }
}
