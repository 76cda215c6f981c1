/*
 * Robolectric tests of LocalizedFormatter's fare label, UTC time range and currency formatting,
 * all on the test application's resources.
 */
package com.ixnonia.android.rider.util

import com.ixnonia.android.rider.api.ixnonia.response.MonetaryValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import android.app.Application

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalizedFormatterTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val formatter = LocalizedFormatter(app, TimeHelper(app), SimpleDateFormat("yyyy"))

    @Test
    fun fareLabelRoundsToMinutesAndAddsTheFareFromResources() {
        // 90 s is 1.5 min and shows 2, while 89 s shows 1, so halves round up. A null fare adds no
        // fare part.
        assertEquals("2 min", formatter.formatFareLabel(90, null))
        assertEquals("1 min · $2.50", formatter.formatFareLabel(89, MonetaryValue("USD", 2.5f)))
    }

    @Test
    fun rangeShowsUtcTimesOfDayWithMinutesOnlyWhenNotOnTheHour() {
        // 28800 s is 8:00 and 34200 s is 9:30. Uppercasing makes the AM/PM case irrelevant.
        assertEquals("8AM – 9:30AM", formatter.formatRange(28800, 34200).uppercase())
    }

    @Test
    fun monetaryValueTakesItsCurrencyWithUsSeparators() {
        assertEquals("€1,234.50", formatter.formatMonetaryValue(MonetaryValue("EUR", 1234.5f)))
    }
}
