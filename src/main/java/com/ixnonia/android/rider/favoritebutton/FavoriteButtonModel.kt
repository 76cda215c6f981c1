package com.ixnonia.android.rider.favoritebutton

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonView.AnimationDirection
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao
import com.ixnonia.android.rider.room.entities.FavoritedStop
import com.ixnonia.android.rider.room.entities.RoutePreference
import com.ixnonia.android.rider.sources.SelectedRouteIdSource
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.sources.StopSelectionSource.StopIdAndName
import com.ixnonia.android.rider.util.LocalizedFormatter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import javax.inject.Inject

class FavoriteButtonModel @Inject constructor(
    selectedRouteIdSource: SelectedRouteIdSource,
    selectedStopIdAndNameSource: StopSelectionSource,
    private val favoritedStopsDao: FavoritedStopsDao,
    private val routePreferencesDao: RoutePreferencesDao,
    private val scheduler: Scheduler,
    private val stringFormatUtils: LocalizedFormatter
) : BaseModel() {

    /**
     * Emits only after both sources have emitted once, then again on every change of either.
     */
    private val routeAndStopPairs: Observable<Pair<Int, StopIdAndName>> = Observable.combineLatest(
        selectedRouteIdSource.routeIds,
        selectedStopIdAndNameSource.distinctSelections,
        BiFunction { routeId: Int, stopIdAndName: StopIdAndName ->
            routeId to stopIdAndName
        }
    )

    /**
     * The default unfavorited state goes first so buttonStates always has a previous state to
     * compare against. It is never emitted itself, because only the second state of each buffered
     * pair is passed on. For example, the default followed by FORWARD passes, but a second FORWARD
     * after that is dropped because the shown status is already favorited.
     */
    private val favoriteStateUpdates: Observable<FavoriteButtonViewModel> = routeAndStopPairs
        .observeOn(scheduler)
        .flatMapSingle { (routeId, stopIdAndName) ->
            favoritedStopsDao.isStopFavoritedSingle(stopIdAndName.rawStopId, stopIdAndName.id, routeId)
        }
        .map { initiallyFavorited ->
            val contentDescription = if (initiallyFavorited) {
                stringFormatUtils.getResourceString(R.string.fav_on_content_desc)
            } else {
                stringFormatUtils.getResourceString(R.string.fav_off_content_desc)
            }
            FavoriteButtonViewModel(initiallyFavorited, contentDescription)
        }
        // emit default state of button
        .startWith(Observable.just(FavoriteButtonViewModel(false, "")))

    /**
     * switchMap drops the status stream of the previous pair whenever the route or stop changes.
     * FORWARD stands for favorited and BACKWARD for not favorited.
     */
    private val animationStates = routeAndStopPairs
        .observeOn(scheduler)
        .switchMap { (routeId, stopIdAndName) ->
            favoritedStopsDao.isStopFavorited(stopIdAndName.rawStopId, stopIdAndName.id, routeId)
        }
        .map { isFavorite ->
            if (isFavorite) {
                FavoriteButtonViewModel(
                    FavoriteButtonView.AnimationDirection.FORWARD,
                    stringFormatUtils.getResourceString(R.string.fav_on_content_desc)
                )
            } else {
                FavoriteButtonViewModel(
                    FavoriteButtonView.AnimationDirection.BACKWARD,
                    stringFormatUtils.getResourceString(R.string.fav_off_content_desc)
                )
            }
        }

    /**
     * Button states are either an initial favorited status (`initiallyFavorited` set,
     * `animationState` null) or an animation direction (`initiallyFavorited` null,
     * `animationState` either `AnimationDirection.FORWARD` or `AnimationDirection.BACKWARD`).
     *
     * An animation state is only passed on when it changes the favorited status shown by the
     * state before it.
     */
    val buttonStates: Observable<FavoriteButtonViewModel> = Observable.merge(favoriteStateUpdates, animationStates)
        .buffer(2, 1)
        .filter { (first, second) ->
            second.initiallyFavorited != null ||
                (first.initiallyFavorited ?: (first.animationState?.rotation == AnimationDirection.FORWARD.rotation)) != (second.animationState?.rotation == AnimationDirection.FORWARD.rotation)
        }
        .map { it[1] }

    /**
     * Turns user taps into favorite toggles of the selected stop and emits the string resource
     * of the message for each toggle.
     */
    fun handleTaps(tap: Observable<Unit>): Observable<Int> {
        // withLatestFrom drops taps that arrive before both a route and a stop have been selected.
        // switchMapSingle disposes a lookup still pending when a new tap arrives, so the DAO write
        // runs only for the latest tap.
        return tap
            .withLatestFrom(routeAndStopPairs, BiFunction { _: Unit, routeAndStop: Pair<Int, StopIdAndName> -> routeAndStop })
            .observeOn(scheduler)
            .switchMapSingle { (routeId, stopIdAndName) ->
                favoritedStopsDao.isStopFavoritedSingle(stopIdAndName.rawStopId, stopIdAndName.id, routeId)
                    .map(FavoriteToggleMapper(stopIdAndName, routeId))
            }
    }

    private inner class FavoriteToggleMapper(
        private val stopIdAndName: StopIdAndName,
        private val routeId: Int
    ) : Function<Boolean, Int> {

        /**
         * The row keeps the raw id when there is one, and otherwise keeps the id as clusterId.
         * For example, rawStopId 7 gives rawStopId 7 and no clusterId. rawStopId -1 with id 42 gives no
         * rawStopId and clusterId 42. When both are -1, neither is set.
         */
        override fun apply(isFavorited: Boolean): Int {
            // -1 marks a missing id
            val favoritedStop = FavoritedStop(
                rawStopId = if (stopIdAndName.rawStopId != -1) stopIdAndName.rawStopId else null,
                stopName = stopIdAndName.name,
                favoritedTimeMs = Date().time,
                routeId = routeId,
                clusterId = if (stopIdAndName.id != -1 && stopIdAndName.rawStopId == -1) stopIdAndName.id else null
            )

            // A stop that is not yet favorited is added, and any other stop is removed. The
            // returned resource names the message for that toggle.
            return if (!isFavorited) {
                favoritedStopsDao.addFavoritedStop(favoritedStop)

                // make sure the selected route is visible
                routePreferencesDao.setRoutePreference(RoutePreference(routeId, RoutePreference.Visibility.VISIBLE))
                R.string.fav_added
            } else {
                favoritedStopsDao.deleteFavoritedStop(stopIdAndName.id, stopIdAndName.rawStopId, routeId)
                R.string.fav_removed
            }
        }
    }
}
