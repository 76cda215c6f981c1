package com.ixnonia.android.rider

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.updatecheck.UpdateCheckActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ActivityReflector
import org.robolectric.util.reflector.Reflector.reflector
import preferences.PreferencesRepository

/**
 * The app as a rider starts it, for tests: the manifest's launcher asks the back end for an update,
 * then hands over to the dashboard, which is started from the launcher's intent as the system would.
 * A returning rider has a saved tab, so onboarding does not start; [locationAt] grants the location
 * permission and puts the device there.
 */
fun startDashboard(returning: Boolean = true, locationAt: Pair<Double, Double>? = 35.913 to -79.055): DashboardActivity {
    val app = RuntimeEnvironment.getApplication()
    if (returning) {
        PreferencesRepository(app.getSharedPreferences(app.packageName + "_preferences", 0)).saveTabKey(R.id.navigation_routes)
    }
    if (locationAt != null) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        moveDeviceTo(locationAt.first, locationAt.second)
    }
    val launcher = Robolectric.buildActivity(UpdateCheckActivity::class.java).setup().get()
    awaitOnMain { launcher.isFinishing }
    return launcher.startedNext(DashboardActivity::class.java)
}

/**
 * The activity [this] starts next (waited for, as the app may start it from other threads' work),
 * checked to be a [type] and built from the app's own intent.
 */
fun <T : Activity> Activity.startedNext(type: Class<T>): T {
    awaitOnMain { shadowOf(this).peekNextStartedActivity() != null }
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(type.name, intent?.component?.className)
    val next = Robolectric.buildActivity(type, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return next
}

/** Picks a tab in the bottom navigation, as a rider's tap does. */
fun DashboardActivity.openTab(menuId: Int) {
    findViewById<BottomNavigationView>(R.id.dashboard_bottom_navigation).selectedItemId = menuId
    shadowOf(Looper.getMainLooper()).idle()
}

/** Sets a location fix on the device's GPS provider. */
fun moveDeviceTo(latitude: Double, longitude: Double) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
}

/** Lays a list out on a phone-sized screen, so that its rows exist to be read and tapped. */
fun RecyclerView.layOut(): RecyclerView {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 2400)
    return this
}

/** Waits until the list holds row [position], then taps it. */
fun RecyclerView.tapRow(position: Int) {
    awaitOnMain { adapter != null && adapter!!.itemCount > position }
    layOut().layoutManager!!.findViewByPosition(position)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Back on [this] once the screen it started has finished: the system stopped it while covered and
 * now restarts and resumes it (the lifecycle steps Robolectric's ActivityController takes).
 */
fun Activity.comeBack() {
    val lifecycle = reflector(ActivityReflector::class.java, this)
    lifecycle.performPause()
    lifecycle.performStop(true, "stop()")
    lifecycle.performRestart(true)
    lifecycle.performResume(true, "resume()")
    shadowOf(Looper.getMainLooper()).idle()
}
