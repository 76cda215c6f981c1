/*
 * Checks, using samplePlan, which legs getDisplayedLegs keeps.
 */
package com.ixnonia.android.rider.api

import com.ixnonia.android.rider.api.ixnonia.response.Mode
import org.junit.Assert.assertEquals
import org.junit.Test

class TripPlanTest {

    @Test
    fun walkingLegsUnderSixMetresAreLeftOutOfTheDisplayedLegsAndTransitLegsNever() {
        // The defaults drop the 4 m closing walk, while a 6.0 m one stays. A 5.9 m first walk is
        // dropped too, so the cut lies between 5.9 and 6.0 and never touches the ride.
        assertEquals(listOf(Mode.WALKING, Mode.TRANSIT), samplePlan().getDisplayedLegs().map { it.mode })
        assertEquals(3, samplePlan(lastWalkMeters = 6.0).getDisplayedLegs().size)
        assertEquals(listOf(Mode.TRANSIT), samplePlan(meters = 5.9).getDisplayedLegs().map { it.mode })
    }
}
