/*
 * Checks Bounds.doesIntersect on overlapping, touching and separate boxes and on a box crossing
 * the antimeridian, and checks that the list constructor rejects a list of other than four values.
 */
package com.ixnonia.android.rider.data

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BoundsTest {

    private val triangle = Bounds(listOf(35.0, -79.0, 36.0, -78.0))

    @Test
    fun boxesIntersectWhenTheyOverlapOrShareAnEdge() {
        assertTrue(triangle.doesIntersect(Bounds(35.5, -78.5, 37.0, -77.0)))
        // This box starts exactly where the first one ends, at 36.0 and -78.0, and still counts as
        // intersecting.
        assertTrue(triangle.doesIntersect(Bounds(36.0, -78.0, 37.0, -77.0)))
        assertFalse(triangle.doesIntersect(Bounds(36.1, -79.0, 37.0, -78.0)))
        assertFalse(triangle.doesIntersect(Bounds(35.0, -77.9, 36.0, -77.0)))
    }

    @Test
    fun boxesAcrossTheAntimeridianAreSplitInTwo() {
        val fiji = Bounds(-19.0, 177.0, -16.0, -179.0)
        assertTrue(fiji.doesIntersect(Bounds(-18.0, -179.5, -17.0, -179.2)))
        assertTrue(Bounds(-18.0, 178.0, -17.0, 178.5).doesIntersect(fiji))
        assertFalse(fiji.doesIntersect(Bounds(-18.0, 170.0, -17.0, 176.0)))
    }

    @Test(expected = IllegalStateException::class)
    fun aListOfOtherThanFourValuesIsRejected() {
        Bounds(listOf(35.0, -79.0, 36.0))
    }
}
