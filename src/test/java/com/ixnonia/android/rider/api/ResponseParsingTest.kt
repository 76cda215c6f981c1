package com.ixnonia.android.rider.api

import com.google.gson.Gson
import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse
import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError
import com.ixnonia.android.rider.data.Stop
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResponseParsingTest {

    private val gson = Gson()

    @Test
    fun apiErrorJoinsTheDistinctErrorDescriptionsOverTheTopLevelOne() {
        val error = gson.fromJson(
            """{"description":"top","errors":[{"parameter":"a","description":"A"},""" +
                """{"parameter":"b","description":"A"},{"parameter":"c","description":"B"}]}""",
            IxnoniaApiError::class.java,
        )
        assertEquals("A B", error.getFormattedDescription())
        assertEquals("top", gson.fromJson("""{"description":"top","errors":[]}""", IxnoniaApiError::class.java)
            .getFormattedDescription())
        assertNull(gson.fromJson("""{"description":"  "}""", IxnoniaApiError::class.java).getFormattedDescription())
    }

    @Test
    fun routeStopIdsAreReadFromTheStopsFieldAndStopPositionsAsLatitudeThenLongitude() {
        val response = gson.fromJson(
            """{"routes":[{"agencyId":1,"id":7,"longName":"Main","shortName":"M","color":"ff0000",""" +
                """"isActive":true,"stops":[3,4]}],"stops":[{"id":3,"rawStopId":103,"name":"Depot",""" +
                """"position":[35.9,-79.05]}]}""",
            FeedsRoutesResponse::class.java,
        )
        assertArrayEquals(intArrayOf(3, 4), response.routes[0].stopIds)
        val stop = Stop.from(response.stops[0], listOf(7), listOf(1))
        assertEquals(35.9, stop.position.latitude, 0.0)
        assertEquals(-79.05, stop.position.longitude, 0.0)
        assertEquals(103, stop.rawStopId)
    }

    @Test(expected = IllegalStateException::class)
    fun aStopPositionWithoutExactlyTwoValuesHasNoLatLng() {
        FeedsRoutesResponse.StopResponse(3, 103, "Depot", doubleArrayOf(35.9)).getLatLng()
    }
}
