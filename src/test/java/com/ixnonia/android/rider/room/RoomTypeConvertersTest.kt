package com.ixnonia.android.rider.room

import com.ixnonia.android.rider.room.entities.RoutePreference.Visibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RoomTypeConvertersTest {

    private val converters = RoomTypeConverters()

    @Test
    fun listsSurviveTheirJsonColumnAndNullStaysNull() {
        val doubles = listOf(35.5, -79.25)
        assertEquals(doubles, converters.jsonToDoubles(converters.doublesToJson(doubles)))
        assertEquals(listOf("a", "b"), converters.jsonToStrings(converters.stringsToJson(listOf("a", "b"))))
        assertNull(converters.jsonToStrings(converters.stringsToJson(null)))
    }

    @Test
    fun visibilityIsStoredByOrdinalAndUnknownNumbersReadAsDefault() {
        Visibility.values().forEach { assertEquals(it, converters.intToVisibility(converters.visibilityToInt(it))) }
        assertEquals(Visibility.DEFAULT, converters.intToVisibility(7))
    }
}
