/*
 * Builds Google Maps marker options for vehicles, drawing a layered marker drawable tinted with
 * the vehicle's color into a bitmap icon. Icons are cached by color string, so each distinct color
 * is rendered once per instance and later markers reuse the descriptor. The one drawable is
 * retinted for each new color and drawn into a bitmap right away, so cached icons keep their own
 * colors.
 */
package com.ixnonia.android.rider.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import app.di.FeatureScope
import com.ixnonia.android.rider.R
import javax.inject.Inject

@FeatureScope
class VehicleMarkerFactory @Inject constructor(
    private val colorUtils: ColorResolver,
    drawableUtils: DrawableUtils
) {

    private val markerDrawable = drawableUtils.newBuilder(R.drawable.vehicle_marker).getDrawable() as LayerDrawable
    /**
     * Keyed by the raw color string as passed in, so two spellings of one color each get their own
     * entry.
     */
    private val bitmapCache = mutableMapOf<String, BitmapDescriptor>()

    private fun getOrCreateIcon(colorValue: String): BitmapDescriptor {
        return bitmapCache.getOrPut(colorValue) {
            val busDrawable = markerDrawable.findDrawableByLayerId(R.id.vehicle_marker_bus_drawable)
            val outlineDrawable = markerDrawable.findDrawableByLayerId(R.id.vehicle_marker_bus_outline_drawable)

            // Tint drawables
            val color = colorUtils.parseColorOrDefault(colorValue)
            val secondaryColor = colorUtils.primaryFor(color)
            busDrawable.setTint(color)
            outlineDrawable.setTint(secondaryColor)

            // Re-draw the bitmap descriptor
            val width = markerDrawable.intrinsicWidth
            val height = markerDrawable.intrinsicHeight
            // The bounds are saved and restored so that drawing at the origin at intrinsic size
            // leaves the drawable's prior placement unchanged.
            val oldBounds = markerDrawable.bounds
            val left = oldBounds.left
            val top = oldBounds.top
            val right = oldBounds.right
            val bottom = oldBounds.bottom
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            markerDrawable.setBounds(0, 0, width, height)
            val canvas = Canvas(bitmap)
            markerDrawable.draw(canvas)
            markerDrawable.setBounds(left, top, right, bottom)

            val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
            bitmapDescriptor
        }
    }

    fun createMarkerOptions(vehicleMarkerDetails: VehicleMarkerDetails): MarkerOptions {
        val icon = getOrCreateIcon(vehicleMarkerDetails.color)

        return MarkerOptions()
            .title(vehicleMarkerDetails.title)
            .snippet(vehicleMarkerDetails.snippet)
            .position(vehicleMarkerDetails.position)
            .icon(icon)
            .rotation(vehicleMarkerDetails.heading)
            .zIndex(markerZIndex)
            .anchor(0.5f, 0.5f)
            .flat(true)
    }

    companion object {
        const val markerZIndex = 2f
    }

    data class VehicleMarkerDetails(
        val position: LatLng,
        val heading: Float,
        val color: String,
        val title: String,
        val snippet: String = ""
    )
}
