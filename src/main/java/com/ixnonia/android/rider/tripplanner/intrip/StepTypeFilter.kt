/*
 * Keeps only camera-move reasons from user gestures or API animations, dropping
 * developer-animation moves from observeCameraMoves.
 */
package com.ixnonia.android.rider.tripplanner.intrip

import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
import io.reactivex.rxjava3.functions.Predicate

internal object StepTypeFilter : Predicate<Int> {
    override fun test(reason: Int): Boolean =
        reason == OnCameraMoveStartedListener.REASON_GESTURE ||
            reason == OnCameraMoveStartedListener.REASON_API_ANIMATION
}
