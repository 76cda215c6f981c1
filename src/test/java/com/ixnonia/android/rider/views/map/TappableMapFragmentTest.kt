package com.ixnonia.android.rider.views.map

import android.graphics.Point
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.ixnonia.android.rider.ReplacementServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TappableMapFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    /** Shows the fragment in an activity of the app and runs the main looper until it settles. */
    private fun showMap(): TappableMapFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TappableMapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun aTapOnTheMapComesOutAsAMapTapEventAtThatPoint() {
        val fragment = showMap()
        val taps = fragment.locationChanges.test()
        val view = fragment.requireView()
        // Up and left of the middle of the map, where its camera (at 0,0) points.
        val x = (view.width / 4).toFloat()
        val y = (view.height / 4).toFloat()

        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))

        val tap = taps.values().single()
        assertEquals(Point(x.toInt(), y.toInt()), tap.point)
        assertTrue(tap.latLng.latitude > 0 && tap.latLng.longitude < 0)
        assertEquals(tap.point, tap.projection.toScreenLocation(tap.latLng))
    }
}
