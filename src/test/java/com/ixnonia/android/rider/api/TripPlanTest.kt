package com.ixnonia.android.rider.api

import android.app.Application
import android.os.Parcel
import com.ixnonia.android.rider.api.ixnonia.response.Mode
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripPlanTest {

    private fun parcelled(plan: TripPlan): TripPlan {
        val parcel = Parcel.obtain()
        plan.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return TripPlan.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun aPlanComesBackWholeFromAParcelAndShowsItsTransitAndLongerWalkingLegs() {
        val plan = samplePlan()
        val copy = parcelled(plan)
        assertEquals(plan, copy)
        assertEquals(plan.legs[1].transitDetails, copy.legs[1].transitDetails)
        assertEquals(plan.legs[0].walkingDetails, copy.legs[0].walkingDetails)

        val withoutFare = samplePlan().apply { transitFare = null; legs[0].walkingDetails = null }
        assertNull(parcelled(withoutFare).transitFare)
        assertEquals(withoutFare, parcelled(withoutFare))

        // Walking legs under 6 m are left out of the displayed legs; transit legs never are.
        assertEquals(listOf(Mode.WALKING, Mode.TRANSIT), plan.getDisplayedLegs().map { it.mode })
        assertEquals(3, samplePlan(lastWalkMeters = 6.0).getDisplayedLegs().size)
        assertEquals(listOf(Mode.TRANSIT), samplePlan(meters = 5.9).getDisplayedLegs().map { it.mode })
    }
}
