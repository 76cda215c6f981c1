/*
 * Saves trip plans, with their origin and destination places, into the trip-planner database on
 * Robolectric and reads them back. The database is built from its table and lookup factories, the
 * plan table parsing JSON through the app's Gson, and is closed after each test. The test shows
 * that a later save replaces an earlier one, that the active step position is updated in place,
 * that missing place rows read as null, and that clearing removes the plan.
 */
package com.ixnonia.android.rider.db

import android.app.Application
import app.di2.NetworkModule
import com.ixnonia.android.rider.api.samplePlan
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.tripplanner.tripoptions.TripPlanSelection
import json.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripPlannerDatabaseTest {

    private val database = TripPlannerDatabaseFactory.newInstance(
        RuntimeEnvironment.getApplication(),
        TripPlanTableFactory.newInstance(JsonParser(NetworkModule(serverUrl = "").provideGson())),
        PlaceTableFactory.create(),
        TripPlanLookupFactory.create(),
    )

    @After
    fun tearDown() = database.close()

    @Test
    fun theSavedPlanIsReadBackWithItsPlacesAndActiveStepUntilCleared() {
        val origin = GooglePlace("Home", "100 E Franklin St", 35.9135, -79.0565)
        val destination = GooglePlace("Clinic", "101 Manning Dr", 35.9025, -79.0505)
        database.saveTripPlan(samplePlan(), GooglePlace("Old", "", 1.0, 2.0), destination)
        val plan = samplePlan()
        database.saveTripPlan(plan, origin, destination)

        plan.activeStepPosition = 3
        database.updateStepPosition(plan)

        val saved = database.getTripPlanDetails()
        assertEquals(TripPlanSelection(plan, origin, destination), saved)
        assertEquals(3, saved.tripPlan?.activeStepPosition)

        // A place whose row is missing reads as null; the plan still comes back.
        database.writableDatabase.delete("tripplanplace", null, null)
        assertEquals(TripPlanSelection(plan, null, null), database.getTripPlanDetails())

        database.clearTripPlan()
        assertNull(database.getTripPlanDetails())
    }
}
