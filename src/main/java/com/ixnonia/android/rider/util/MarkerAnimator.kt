package com.ixnonia.android.rider.util

import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.util.Property
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.SphericalUtil
import app.di.FeatureScope
import javax.inject.Inject

@FeatureScope
class MarkerAnimator @Inject constructor() {
    /**
     * The evaluators hold no state, so one instance serves every animation.
     */
    private val positionEvaluator = TypeEvaluator<LatLng> { fraction, from, to -> slerpLatLng(fraction, from, to) }
    private val rotationEvaluator = TypeEvaluator<Float> { fraction, from, to -> lerpAngle(fraction, from, to) }

    fun animateRotation(marker: Marker, to: Float) {
        // Property.of reaches the marker's rotation through its getter and setter by name.
        ObjectAnimator.ofObject<Marker, Float>(
            marker,
            Property.of(Marker::class.java, Float::class.java, "rotation"),
            rotationEvaluator,
            to
        ).apply {
            duration = rotationDurationMs
            interpolator = DecelerateInterpolator()
            // Starting a new animator on the same marker and property cancels the one still
            // running, so rapid updates don't fight.
            setAutoCancel(true)
        }.start()
    }

    fun animatePosition(marker: Marker, to: LatLng) {
        ObjectAnimator.ofObject<Marker, LatLng>(
            marker,
            Property.of(Marker::class.java, LatLng::class.java, "position"),
            positionEvaluator,
            to
        ).apply {
            duration = positionDurationMs
            interpolator = AccelerateDecelerateInterpolator()
            setAutoCancel(true)
        }.start()
    }

    companion object {
        /**
         * Interpolates along the great circle between [from] and [to] by the given [fraction].
         *
         * @param fraction A float between `0.0f` and `1.0f`, with `0.5f` being in the center, `0.0f`
         * being located at [from] and `1.0f` being located at `to`.
         */
        fun slerpLatLng(fraction: Float, from: LatLng, to: LatLng): LatLng =
            SphericalUtil.interpolate(from, to, fraction.toDouble())

        /**
         * Linearly interpolates between the given [fraction] of [from] and [to]
         *
         * @param fraction A float between `0.0f` and `1.0f`, with `0.5f` being in the center, `0.0f`
         * being located at [from] and `1.0f` being located at `to`.
         */
        fun lerpAngle(fraction: Float, from: Float, to: Float): Float {
            // A difference beyond 180 either way is wrapped. From 10 to 350 the delta is 340, which
            // becomes -20, so the turn passes through 0.
            var deltaHeading = to - from
            if (deltaHeading > 180) {
                deltaHeading -= 360f
            } else if (deltaHeading < -180) {
                deltaHeading += 360f
            }
            // The result is not normalised. In the example above, fraction 1 gives -10 rather than
            // 350.
            return deltaHeading * fraction + from
        }

        private const val rotationDurationMs = 500L
        private const val positionDurationMs = 750L
    }

}
