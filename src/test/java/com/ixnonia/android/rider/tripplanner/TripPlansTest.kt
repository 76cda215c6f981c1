package com.ixnonia.android.rider.tripplanner

import android.app.Application
import com.google.maps.android.PolyUtil
import com.ixnonia.android.rider.api.ixnonia.response.Mode
import com.ixnonia.android.rider.api.ixnonia.response.MonetaryValue
import com.ixnonia.android.rider.sources.ServerApis
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripPlansTest {

    private val apis = ServerApis()

    @After
    fun tearDown() = apis.stop()

    @Test
    fun plansBetweenTwoPointsWalkOrRideTheRouteBetweenTheNearestStops() {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val leaveAt = format.parse(format.format(Date()))!!
        // Near Franklin at Columbia to near Manning Dr, about 1.3 km apart.
        val plans = apis.ixnonia.getTripPlans(format.format(leaveAt), 35.9135, -79.0565, 35.9025, -79.0505).blockingFirst()

        assertEquals(2, plans.size)
        val (walk, ride) = plans
        assertEquals(listOf(Mode.WALKING), walk.legs.map { it.mode })
        assertNull(walk.transitFare)

        assertEquals(listOf(Mode.WALKING, Mode.TRANSIT, Mode.WALKING), ride.legs.map { it.mode })
        assertEquals(MonetaryValue("USD", 1.5f), ride.transitFare)
        assertEquals(ride.legs.sumOf { it.duration }, ride.duration)
        val details = ride.legs[1].transitDetails!!
        assertEquals(listOf("NS", "Southern Village", "Franklin at Columbia", "Manning Dr"),
            listOf(details.route.shortName, details.route.headsign, details.departure.name, details.arrival.name))
        assertEquals(leaveAt.time + ride.legs[0].duration * 1000L, details.departure.timestamp.time)
        assertEquals(details.arrival.position, ride.legs[2].startPosition)
        assertEquals(details.departure.position, ride.legs[0].walkingDetails!!.steps!!.single().endPosition)
        val path = PolyUtil.decode(ride.legs[1].shape)
        assertEquals(35.913, path.first().latitude, 1e-6)
        assertEquals(-79.05, path.last().longitude, 1e-6)
    }
}
