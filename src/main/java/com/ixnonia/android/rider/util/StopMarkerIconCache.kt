/*
 * Renders layered marker drawables into ARGB bitmaps and caches both the bitmaps and the map
 * BitmapDescriptors made from them. Selected markers use vd_marker and unselected markers use
 * vd_marker_render_right. Separate active and inactive caches are keyed first by drawable resource
 * and then by stop index. The descriptor path and the bitmap path render independently and never
 * share entries. clearCaches recycles every cached bitmap and empties all four maps.
 */
package com.ixnonia.android.rider.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import android.util.SparseArray
import app.di.FeatureScope
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.stopmarkers.StopMarker
import javax.inject.Inject

@FeatureScope
class StopMarkerIconCache @Inject constructor(
    private val drawableUtils: DrawableUtils,
) {

    companion object {
        /**
         * 255 × 0.4 = 102.0, which truncates to 102.
         */
        private const val DEFAULT_ALPHA = (255 * 0.4).toInt()
    }

    // note:
    // This class does not have to be thread safe.
    // rather it assumes that it will only be accessed from a single thread

    private val activeBitmaps = SparseArray<SparseArray<Bitmap>>()
    /**
     * Outer key is the drawable resource id; the inner array is keyed by stop index.
     */
    private val inactiveBitmaps = SparseArray<SparseArray<Bitmap>>()

    private val activeDescriptors = SparseArray<SparseArray<BitmapDescriptor>>()
    /**
     * Same two-level keying as the bitmap caches, holding descriptors instead.
     */
    private val inactiveDescriptors = SparseArray<SparseArray<BitmapDescriptor>>()

    /**
     * The two ints are applied directly as tint colors on the first two layers. The selected
     * branch always loads vd_marker and ignores drawableViewResId, and it tints the layers in the
     * reverse order of the unselected branch. A drawable that is not a LayerDrawable fails the
     * cast and throws ClassCastException.
     */
    private fun renderMarkerBitmap(
        setStopNumber: Int,
        routeColorIndex: Int,
        selected: Boolean,
        @androidx.annotation.DrawableRes drawableViewResId: Int
    ): Bitmap {

        val layerDrawable: LayerDrawable
        if (selected) {
            val markerDrawable = drawableUtils.newBuilder(R.drawable.vd_marker)
                .getDrawable()
                .apply {
                    (this as? LayerDrawable)?.apply {
                        getDrawable(0).setTint(setStopNumber)
                        getDrawable(1).setTint(routeColorIndex)
                    }
                }
            layerDrawable = markerDrawable as LayerDrawable
        } else {
            val markerDrawable = drawableUtils.newBuilder(drawableViewResId)
                .getDrawable()
                .apply {
                    (this as? LayerDrawable)?.apply {
                        getDrawable(1).setTint(setStopNumber)
                        getDrawable(0).setTint(routeColorIndex)
                    }
                }

            layerDrawable = markerDrawable as LayerDrawable
        }

        val intrinsicWidth = layerDrawable.intrinsicWidth
        val intrinsicHeight = layerDrawable.intrinsicHeight

        // Bitmap.createBitmap throws if either intrinsic dimension is not positive.
        val bitmap = Bitmap.createBitmap(
            intrinsicWidth,
            intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        layerDrawable.setBounds(
            0, 0, intrinsicWidth, intrinsicHeight
        )
        layerDrawable.draw(Canvas(bitmap))
        return bitmap
    }

    private fun createMarkerDescriptor(
        stopIndex: Int,
        routeIndex: Int,
        active: Boolean,
        drawableViewResId: Int
    ): BitmapDescriptor {

        // Each call renders a fresh bitmap; that bitmap is not stored in the bitmap caches, so
        // clearCaches never recycles it.
        val bitmap = renderMarkerBitmap(stopIndex, routeIndex, active, drawableViewResId)

        return BitmapDescriptorFactory.fromBitmap(
            bitmap
        )
    }

    private fun cachedBitmap(stopMarker: StopMarker, drawableViewResId: Int): Bitmap {
        val active = stopMarker.selected
        val stopIndex = stopMarker.stopIndex
        val routeIndex = stopMarker.routeIndex

        val cache = if (active) activeBitmaps else inactiveBitmaps
        var childCache = cache[drawableViewResId]
        if (childCache == null) {
            childCache = SparseArray()
        }

        // Lookup uses only the stop index, so a later call with the same stop index but a
        // different routeIndex returns the first rendered bitmap.
        var cachedMarker = childCache[stopIndex]
        if (cachedMarker == null) {
            cachedMarker = renderMarkerBitmap(stopIndex, routeIndex, active, drawableViewResId)
            childCache.put(stopIndex, cachedMarker)
            // A new inner array only enters the outer map here, once it holds an entry.
            cache.put(drawableViewResId, childCache)
        }

        return cachedMarker

    }

    private fun recycleBitmaps(bitmaps: SparseArray<SparseArray<Bitmap>>) {
        for (i in 0 until bitmaps.size()) {
            val byStopIndex = bitmaps.valueAt(i)
            if (byStopIndex != null) {
                for (j in 0 until byStopIndex.size()) {
                    val bitmap = byStopIndex.valueAt(j)
                    // Null or already recycled entries are skipped, so calling this twice is
                    // harmless.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle()
                    }
                }
            }
        }
    }

    /**
     * Bitmaps returned earlier by bitmapFor are recycled here, so callers must stop drawing them
     * after this call. Descriptors are only dropped from the maps.
     */
    fun clearCaches() {
        recycleBitmaps(activeBitmaps)
        recycleBitmaps(inactiveBitmaps)
        activeBitmaps.clear()
        inactiveBitmaps.clear()
        activeDescriptors.clear()
        inactiveDescriptors.clear()
    }

    fun getMarkerDescriptor(
        setStopNumber: Int,
        routeColorIndex: Int,
        selected: Boolean
    ): BitmapDescriptor {
        // The cached descriptor is keyed by setStopNumber alone; routeColorIndex affects only the
        // first render for that key.
        val cache = if (selected) activeDescriptors else inactiveDescriptors
        val drawableViewResId = if (selected) R.drawable.vd_marker else R.drawable.vd_marker_render_right

        var childCache = cache[drawableViewResId]
        if (childCache == null) {
            childCache = SparseArray()
        }

        var descriptor = childCache[setStopNumber]
        if (descriptor == null) {
            descriptor = createMarkerDescriptor(
                setStopNumber,
                routeColorIndex,
                selected,
                drawableViewResId
            )
            childCache.put(setStopNumber, descriptor)
            cache.put(drawableViewResId, childCache)
        }

        return descriptor

    }

    /**
     * Passes the stop index as setStopNumber and the route index as the tint argument.
     */
    fun descriptorFor(stopMarker: StopMarker): BitmapDescriptor {
        return getMarkerDescriptor(
            stopMarker.stopIndex, stopMarker.routeIndex, stopMarker.selected
        )
    }

    /**
     * Chooses the same resource per selection state as getMarkerDescriptor, but it reads and fills
     * the bitmap caches.
     */
    fun bitmapFor(stopMarker: StopMarker): Bitmap =
        if (stopMarker.selected)
            cachedBitmap(stopMarker, R.drawable.vd_marker)
        else
            cachedBitmap(stopMarker, R.drawable.vd_marker_render_right)

}
