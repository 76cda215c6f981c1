package com.ixnonia.android.rider.stopmarkers

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.stubs.maps.StandInMap
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.StopMarkerIconCache
import com.ixnonia.android.rider.views.map.TappableMapFragment
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StopMarkersPresenterTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    @Test
    fun aMapTapNearAStopOfTheTileOverlaySelectsItAndATapFarAwayDoesNot() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TappableMapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val icons = StopMarkerIconCache(DrawableUtils(activity))
        val stops = StopSelectionSource()
        val presenter = StopMarkersPresenter(
            StopMarkersModel(stops, DistanceCalculator(activity), activity.resources),
            StopMarkerController(StopMarkerTileProvider(activity, icons), icons), Schedulers.trampoline())
        val manningDr = LatLng(35.902, -79.05)
        val selections = stops.distinctSelections.test()

        presenter.attachMapFragment(fragment, selectionEnabled = true)
        presenter.setMarkers(listOf(StopMarker.NamedStopMarker(12, 5012, "Manning Dr", manningDr, false, 0, 0)))
        presenter.subscribe()
        fragment.runOnMap { it.moveCamera(CameraUpdateFactory.newLatLngZoom(manningDr, 16f)) }
        shadowOf(Looper.getMainLooper()).idle()
        val map = StandInMap.of(fragment.requireView())!!
        assertEquals(1, map.tileOverlays.size)

        map.click(LatLng(35.9021, -79.0501))
        map.click(LatLng(35.91, -79.05))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(StopSelectionSource.StopIdAndName(12, 5012, "Manning Dr")), selections.values())
    }
}
