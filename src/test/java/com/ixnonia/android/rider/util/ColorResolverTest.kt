/*
 * Robolectric test of ColorResolver's choice of a colour group for a colour, its primary, and the
 * default group.
 */
package com.ixnonia.android.rider.util

import android.app.Application
import androidx.core.graphics.ColorUtils
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.data.ColorGroup.ColorGroupType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorResolverTest {

    private val colors = ColorResolver(RuntimeEnvironment.getApplication())

    @Test
    fun lightColoursGetTheDarkGroupAndDarkColoursTheLightOneEachReadableOnIt() {
        val navy = 0xFF1E4B8F.toInt()
        val yellow = 0xFFFFEB3B.toInt()
        val routeRed = 0xFFCC0000.toInt()
        val routeGreen = 0xFF00AA55.toInt()
        // Group type names the primary's tone. Navy and red get LIGHT (white primary); yellow and
        // green get DARK.
        assertEquals(
            listOf(ColorGroupType.LIGHT, ColorGroupType.DARK, ColorGroupType.LIGHT, ColorGroupType.DARK),
            listOf(navy, yellow, routeRed, routeGreen).map { colors.getColorGroup(it).type })
        listOf(navy, yellow, routeRed, routeGreen).forEach {
            // 4.5 is the WCAG contrast minimum for normal text, and ColorUtils.calculateContrast
            // computes that ratio.
            assertTrue(ColorUtils.calculateContrast(colors.getColorGroup(it).primary, it) >= 4.5)
        }
        assertEquals(colors.getColor(R.color.systemColorGroupWhitePrimary), colors.getColorGroup(navy).primary)
        assertEquals(ColorGroupType.LIGHT, colors.getDefaultColorGroup().type)

        // The dark group's own primary, the red primary for a light group.
        assertEquals(colors.getColorGroup(yellow).primary, colors.primaryFor(yellow))
        // For a colour in the light group, primaryFor gives the red primary, not that group's
        // white.
        assertEquals(colors.getColor(R.color.systemColorGroupRedPrimary), colors.primaryFor(navy))
    }
}
