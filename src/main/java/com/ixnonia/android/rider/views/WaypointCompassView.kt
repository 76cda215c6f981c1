package com.ixnonia.android.rider.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

/**
 * The in-trip compass: a marker turned to the bearing of the next waypoint, as seen from the
 * direction the device faces.
 */
class WaypointCompassView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    fun setMarkerDrawable(@DrawableRes resourceId: Int) {
        setImageResource(resourceId)
    }

    fun setMarkerTintColor(@ColorInt color: Int) {
        setColorFilter(color)
    }

    /** Turns the marker to [bearing] degrees clockwise from the top of the view. */
    fun setMarkerPosition(bearing: Float) {
        rotation = bearing
    }
}
