package com.ixnonia.android.rider.tripplanner.intrip

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.ixnonia.android.rider.data.AlightInfo

/**
 * One in-trip step: the card's instruction texts, the point that triggers it, the polyline of the
 * path to it with its colors, and the info of its leg. Fields are public so the Java in-trip model
 * reads and updates them directly.
 */
class PlanStep {

    /** Whether the step is reached on arriving within triggerDistance of position, or on leaving it. */
    enum class StepEvent {
        ARRIVE,
        DEPART
    }

    @JvmField var instruction: String? = null
    @JvmField var subInstruction: String? = null
    lateinit var event: StepEvent
    lateinit var position: LatLng
    /** Meters from position within which (ARRIVE) or beyond which (DEPART) the step is reached. */
    @JvmField var triggerDistance: Float = 0f
    @JvmField var zoomDistance: Float = 0f
    lateinit var legInfo: LegInfo
    /** Null on the destination step. */
    @JvmField var mapStyle: MapStyleOptions? = null
    /** Encoded path to the step; only walking steps also carry it decoded in polylinePoints. */
    @JvmField var polylineShape: String? = null
    @JvmField var polylinePoints: List<LatLng>? = null
    /** Meters of a walking step. */
    @JvmField var distance: Double = 0.0
    @JvmField var defaultColor: Int = 0
    @JvmField var defaultColorAlpha: Int = 0
    @JvmField var activeColor: Int = 0
    @JvmField var activeColorAlpha: Int = 0
    /** 1 on the transfer step between two transit legs, else 0. */
    @JvmField var transferFlag: Int = 0
    /** Set on the step of leaving a transit vehicle. */
    @JvmField var alightInfo: AlightInfo? = null

    // Tracking state the in-trip screen keeps on the step.
    @JvmField var active: Boolean = false
    @JvmField var reached: Boolean = false
    /** Length of the segment ending at each of polylinePoints, filled as they are measured. */
    @JvmField var pointDistances: FloatArray? = null
    /** Progress texts shown instead of the instructions, once InTripModel.updateStepProgress sets them. */
    @JvmField var customTitle: String? = null
    @JvmField var customSubtitle: String? = null
    val useCustomText: Boolean
        get() = customTitle != null || customSubtitle != null
}
