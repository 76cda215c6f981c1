/*
 * Tests RouteVehicleStatusRepository under Robolectric. Once route 100 is published, vehicle
 * statuses for it are polled from hermes on a TestScheduler and mapped by VehicleStatusMapper with
 * colors from ColorResolver. The polling interval is read through RemoteConfigFlags from the
 * Firebase remote config defaults. Each wait triggers due actions on the test clock until the
 * expected number of emissions has arrived.
 */
package com.ixnonia.android.rider.sources

import android.app.Application
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.data.VehicleStatus
import com.ixnonia.android.rider.routedetail.VehicleStatusMapper
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.RemoteConfigFlags
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteVehicleStatusRepositoryTest {

    private val apis = ServerApis()
    private val clock = TestScheduler()
    private val routes = SelectedRouteIdSource()

    @After
    fun tearDown() = apis.stop()

    @Test
    fun vehiclesOfTheLoadedRouteArePolledAtTheRemoteConfigInterval() {
        val context = RuntimeEnvironment.getApplication()
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults) // 10 s between polls
        val colors = ColorResolver(context)
        val repository = RouteVehicleStatusRepository(apis.hermes,
            RouteStateTracker(routes, apis.hermes, AnalyticsEventLogger()), VehicleStatusMapper(), clock, colors,
            RemoteConfigFlags(Firebase.remoteConfig))
        val statuses = repository.vehicleStatuses.test()
        routes.publishRouteId(100)

        awaitOnMain { clock.triggerActions(); statuses.values().isNotEmpty() }
        // An opaque ARGB red; toInt keeps the same bits as the signed Int color value.
        val red = 0xFFCC0000.toInt()
        // The single status is compared whole, including the primary color that ColorResolver
        // derives from red.
        assertEquals(VehicleStatus(900, "1201", 180, LatLng(35.905, -79.052), red,
            colors.getColorGroup(red).primary, 0.4), statuses.values().single().single())

        // Advancing the clock by the configured ten seconds makes the next poll due, which must
        // give a second emission.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        awaitOnMain { clock.triggerActions(); statuses.values().size == 2 }
        // Disposing ends the polling before tearDown stops the APIs.
        statuses.dispose()
    }
}
