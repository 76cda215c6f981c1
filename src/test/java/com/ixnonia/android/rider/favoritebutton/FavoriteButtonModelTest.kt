/*
 * Checks FavoriteButtonModel against an opened Room database: one tap favorites the selected stop
 * on the selected route, and a second tap removes it. The model reads the route and stop from
 * sources seeded before it is built, and writes through the favorited-stop and route-preference
 * DAOs on the io scheduler. Taps go through a PublishSubject into handleTaps, and its messages and
 * the button states are watched with test observers.
 */
package com.ixnonia.android.rider.favoritebutton

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.room.entities.RoutePreference
import com.ixnonia.android.rider.sources.SelectedRouteIdSource
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.sources.StopSelectionSource.StopIdAndName
import com.ixnonia.android.rider.sources.awaitValueMatching
import com.ixnonia.android.rider.sources.openDatabase
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.TimeHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteButtonModelTest {

    @Test
    fun aTapFavoritesTheSelectedStopOnTheSelectedRouteInRoomAndASecondTapRemovesIt() {
        val app = RuntimeEnvironment.getApplication()
        val db = openDatabase(app)
        val model = FavoriteButtonModel(
            SelectedRouteIdSource().apply { publishRouteId(100) },
            StopSelectionSource().apply { selectStop(StopIdAndName(12, 5012, "Manning Dr")) },
            db.getFavoritedStopsDao(), db.getRoutePreferencesDao(), Schedulers.io(),
            LocalizedFormatter(app, TimeHelper(app), SimpleDateFormat("h:mm a")))
        val taps = PublishSubject.create<Unit>()
        // handleTaps is subscribed before any tap is sent; a PublishSubject replays nothing, so a
        // tap sent earlier would be lost.
        val messages = model.handleTaps(taps).test()
        val buttonStates = model.buttonStates.test()
        // The rider taps the button once it shows the stop's state.
        buttonStates.awaitValueMatching { it.initiallyFavorited == false }

        taps.onNext(Unit)
        messages.awaitValueMatching { it == R.string.fav_added }
        val stored = db.getFavoritedStopsDao().loadAll().blockingFirst().single()
        // The row holds the stop's second id and name with the route id from the route source and
        // no cluster id.
        assertEquals(listOf<Any?>(5012, "Manning Dr", 100, null),
            listOf(stored.rawStopId, stored.stopName, stored.routeId, stored.clusterId))
        // Favoriting makes the stop's route visible, and the button animates to favorited.
        assertEquals(RoutePreference(100, RoutePreference.Visibility.VISIBLE),
            db.getRoutePreferencesDao().loadAll().blockingFirst().single())
        buttonStates.awaitValueMatching { it.animationState == FavoriteButtonView.AnimationDirection.FORWARD }

        taps.onNext(Unit)
        messages.awaitValueMatching { it == R.string.fav_removed }
        // The second tap deletes the row, so loadAll returns an empty list.
        assertEquals(emptyList<Any>(), db.getFavoritedStopsDao().loadAll().blockingFirst())
        messages.dispose()
        buttonStates.dispose()
        db.close()
    }
}
