/*
 * Turns a planned trip response into the ordered list of PlanStep objects that drive in-trip
 * guidance. convert walks the legs in order and keeps one Calendar that every LegInfo reads for
 * its time text. For each leg it builds LegInfo through createLegInfo, then fills PlanStep fields
 * such as position, trigger distance, colors and map style. A transit leg yields depart, optional
 * transfer, ride and alight steps, a walking leg yields one step per walking sub-step, and the
 * last leg also adds a destination step. A final pass copies the next step's instruction into any
 * empty sub-instruction. Colors and the map style are resolved once at construction and shared by
 * every step.
 */
package com.ixnonia.android.rider.data.converter

import android.text.TextUtils
import app.di.FeatureScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.Leg
import com.ixnonia.android.rider.api.ixnonia.response.Mode
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.data.AlightInfo
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.tripplanner.intrip.LegInfo
import com.ixnonia.android.rider.tripplanner.intrip.PlanStep
import com.ixnonia.android.rider.tripplanner.intrip.PlanStep.StepEvent
import com.ixnonia.android.rider.tripplanner.intrip.TripInstructionFormatter
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.MapOverlayBuilder
import com.ixnonia.android.rider.util.PathDecoder
import com.ixnonia.android.rider.util.TripTimeCalculator
import java.util.Calendar
import javax.inject.Inject

/**
 * Converts planned trip responses into the in-trip steps used in the app.
 */
@FeatureScope
class TripPlanConverter @Inject
/**
 * activity and mapUtils are not kept as fields; they are only read while the initializers below
 * run, so the style and colors are fixed for the converter's lifetime.
 */
constructor(
        activity: BaseActivity,
        private val tripPlanTimeUtils: TripTimeCalculator,
        private val stepInstructionUtil: TripInstructionFormatter,
        mapUtils: MapOverlayBuilder,
        private val polyUtil: PathDecoder,
        private val colorUtils: ColorResolver
) {

    // Trigger and zoom distances copied onto steps: arrival steps fire at 20, departures at 100
    // and rides at 500, in whatever unit PlanStep consumers use.
    private val ARRIVE_DISTANCE = 20f
    private val RIDE_DISTANCE = 500f
    private val DEPART_DISTANCE = 100f
    // Fixed progress fractions stored in LegInfo.percentComplete: 0.05 at boarding, 0.5 while
    // riding or transferring, 0.95 at alighting and 1.0 on the destination step.
    private val TRANSIT_DEPARTURE_PERCENT_COMPLETE = 0.05f
    private val TRANSIT_RIDE_PERCENT_COMPLETE = 0.5f
    private val TRANSIT_ARRIVAL_PERCENT_COMPLETE = 0.95f
    private val ARRIVAL_PERCENT_COMPLETE = 1.0f
    // Used only as the zoom distance of the final destination step.
    private val MINIMUM_ZOOM_DISTANCE = 100.0f

    private val basePolylineAlpha: Int = activity.resources.getInteger(R.integer.base_polyline_alpha)
    private val walkingDefaultColor: Int = colorUtils.getColor(R.color.directions_walking_trip_details_color)
    private val walkingActiveColor: Int =
            colorUtils.getColor(R.color.walking_active_color)
    private val transitDefaultColor: Int = colorUtils.getColor(R.color.transit_blue_color)
    // Both translucent walking colors share one alpha from resources, so walking polylines match
    // the alpha given to transit ride polylines.
    private val walkingDefaultColorAlpha: Int = colorUtils.setAlpha(walkingDefaultColor, basePolylineAlpha)
    private val walkingActiveColorAlpha: Int = colorUtils.setAlpha(walkingActiveColor, basePolylineAlpha)

    // One style instance is reused by every step except the destination step, which gets no style.
    private val defaultMapStyle: MapStyleOptions = mapUtils.loadMapStyle(R.raw.map_style)

    // Builds the status panel data for one step; time text is formatted from calendar.time as it
    // stands at the call, so the caller must move the calendar first.
    private fun createLegInfo(
            leg: Leg,
            nextLeg: Leg?,
            calendar: Calendar,
            percentComplete: Float,
            stepEvent: StepEvent): LegInfo {
        val legInfo = LegInfo()

        legInfo.mode = leg.mode
        legInfo.percentComplete = percentComplete
        legInfo.endPosition = leg.endPosition

        when (leg.mode) {
            Mode.TRANSIT -> {
                // If transitDetails is null, description, color and time text stay unset on the
                // returned LegInfo.
                leg.transitDetails?.let {
                    legInfo.description = stepInstructionUtil.formatStop(it.arrival.name)
                    val routeColor = colorUtils.parseColorOrDefault(it.route.color)
                    // A parse result of -1 is treated as no usable route color and falls back to
                    // the default transit blue.
                    legInfo.color = if (routeColor != -1) routeColor else transitDefaultColor
                    legInfo.timeDescription = stepInstructionUtil.formatLegTime(it, stepEvent, calendar.time)
                }
            }
            Mode.WALKING -> {
                legInfo.description = leg.instructions
                legInfo.color = colorUtils.getColor(R.color.walking_active_color)
                // The summary describes the following leg; on the last leg nextLeg is null and is
                // passed through as is.
                legInfo.timeDescription = stepInstructionUtil.formatLegSummary(nextLeg, calendar.time)
            }
            Mode.ONDEMAND -> {
                // The exception is not caught here or in convert, so a plan with any ONDEMAND leg
                // produces no steps at all.
                throw RuntimeException("OnDemand not yet supported while In Trip")
            }
        }
        return legInfo
    }

    // Step order follows leg order; an empty legs list returns an empty list with no destination
    // step.
    fun convert(tripPlan: TripPlan, destination: GooglePlace): List<PlanStep> {
        val stepList: MutableList<PlanStep> = mutableListOf()
        var step: PlanStep? = null

        // This single calendar is mutated across all legs, so each leg's times are measured from
        // where the previous leg left off.
        val calendar = tripPlanTimeUtils.departureTime(tripPlan)

        for ((currentOffset, leg) in tripPlan.legs.withIndex()) {

            val nextLeg: Leg? = if (currentOffset + 1 < tripPlan.legs.size) {
                tripPlan.legs[currentOffset + 1]
            } else {
                null
            }
            // Added before steps are built, so walking steps show the time at the end of their
            // leg; for example a 08:00 departure with a 300 second walk gives 08:05 for every step
            // of that walk.
            calendar.add(Calendar.SECOND, leg.duration)
            when (leg.mode) {
                Mode.TRANSIT -> {
                    leg.transitDetails?.let { transitDetails ->
                        calendar.time = transitDetails.arrival.timestamp

                        val depart = createLegInfo(leg,
                                                   nextLeg,
                                                   calendar,
                                                   TRANSIT_DEPARTURE_PERCENT_COMPLETE,
                                                   StepEvent.DEPART)
                        // The translucent route color is reused as both default and active alpha
                        // on the ride step.
                        var departPolylineActiveColorAlpha =
                                colorUtils.setAlpha(depart.color, basePolylineAlpha)

                        // step is kept outside the loop; the ride step below reads
                        // step!!.activeColor, which at that point is this depart step.
                        step = PlanStep()
                        step!!.instruction = stepInstructionUtil.formatRoute(transitDetails.route)
                        step!!.subInstruction = stepInstructionUtil.formatHeadsign(transitDetails.route.headsign)
                        step!!.activeColor = depart.color
                        step!!.event = StepEvent.DEPART
                        step!!.position = transitDetails.departure.position
                        step!!.triggerDistance = DEPART_DISTANCE
                        step!!.zoomDistance = DEPART_DISTANCE
                        step!!.legInfo = depart
                        step!!.mapStyle = defaultMapStyle

                        stepList += step!!

                        // A transfer step is inserted between the depart and ride steps only when
                        // the following leg is also transit and has details.
                        if (currentOffset < tripPlan.legs.size - 1 &&
                                nextLeg != null &&
                                nextLeg.mode == Mode.TRANSIT) {
                            val nextTransitLeg = nextLeg.transitDetails

                            if (nextTransitLeg != null) {
                                val transfer = createLegInfo(leg,
                                                             nextLeg,
                                                             calendar,
                                                             TRANSIT_RIDE_PERCENT_COMPLETE,
                                                             StepEvent.ARRIVE)
                                // Transfer step onto the next transit leg
                                val rideStep = PlanStep()
                                rideStep.instruction = stepInstructionUtil.formatDefaultInstruction()
                                val route = nextTransitLeg.route
                                // Prefers the route short name, then its full name, then an empty
                                // string.
                                val headsign = route.shortName ?: route.name ?: ""

                                rideStep.subInstruction = stepInstructionUtil.formatTransferInstruction(
                                        transitDetails.route.vehicle.name,
                                        route.agency.name,
                                        route.vehicle.name,
                                        headsign)
                                rideStep.polylineShape = leg.shape
                                rideStep.activeColor = transfer.color
                                rideStep.event = StepEvent.ARRIVE
                                rideStep.position = transitDetails.arrival.position
                                rideStep.triggerDistance = RIDE_DISTANCE
                                rideStep.legInfo = transfer
                                // The value 1 marks this step as a transfer; the other steps built
                                // here leave the field unset.
                                rideStep.transferFlag = 1
                                rideStep.mapStyle = defaultMapStyle
                                stepList += rideStep
                            }
                        }

                        val ride = createLegInfo(leg,
                                                 nextLeg,
                                                 calendar,
                                                 TRANSIT_RIDE_PERCENT_COMPLETE,
                                                 StepEvent.ARRIVE)
                        val rideStep = PlanStep()
                        // The sub-instruction is left empty so the final pass fills it with the
                        // alight step's instruction.
                        rideStep.instruction = stepInstructionUtil.formatDurationMinutes(leg.duration)
                        rideStep.subInstruction = ""
                        rideStep.polylineShape = leg.shape
                        rideStep.defaultColor = depart.color
                        rideStep.defaultColorAlpha = departPolylineActiveColorAlpha
                        rideStep.activeColor = step!!.activeColor
                        rideStep.activeColorAlpha = departPolylineActiveColorAlpha
                        rideStep.event = StepEvent.ARRIVE
                        rideStep.position = transitDetails.arrival.position
                        rideStep.triggerDistance = RIDE_DISTANCE
                        rideStep.legInfo = ride
                        rideStep.mapStyle = defaultMapStyle
                        stepList.add(rideStep)

                        val alight = createLegInfo(leg,
                                                   nextLeg,
                                                   calendar,
                                                   TRANSIT_ARRIVAL_PERCENT_COMPLETE,
                                                   StepEvent.ARRIVE)
                        // The alight step fires close to the stop (20) but zooms out to ride
                        // distance (500).
                        step = PlanStep()
                        step!!.instruction = stepInstructionUtil.formatTransitLeg(transitDetails)
                        step!!.subInstruction = ""
                        step!!.activeColor = depart.color
                        step!!.event = StepEvent.ARRIVE
                        step!!.position = transitDetails.arrival.position
                        step!!.triggerDistance = ARRIVE_DISTANCE
                        step!!.zoomDistance = RIDE_DISTANCE
                        // Carries vehicle name, stop name and stop position for the alighting
                        // prompt.
                        step!!.alightInfo =
                                AlightInfo(transitDetails.route.vehicle.name,
                                           transitDetails.arrival.name,
                                           transitDetails.arrival.position)
                        step!!.legInfo = alight
                        step!!.mapStyle = defaultMapStyle

                        stepList.add(step!!)
                    }
                }

                Mode.WALKING -> {
                    leg.walkingDetails?.let { walkingLeg ->
                        walkingLeg.steps?.let { steps ->
                            var distanceTraversed = 0.0
                            for (walkingStep in steps) {
                                // For a 400 leg with sub-steps of 100 and 300 this gives 0.0 then
                                // 0.25; a zero leg distance yields NaN for the first step.
                                val percentComplete = (distanceTraversed / leg.distance).toFloat()

                                var legInfo = createLegInfo(leg,
                                                            nextLeg,
                                                            calendar,
                                                            percentComplete,
                                                            StepEvent.ARRIVE)
                                step = PlanStep()
                                // Falls back to the leg's own instructions when the sub-step has
                                // no text.
                                step!!.instruction =
                                        if (!TextUtils.isEmpty(walkingStep.instructions))
                                            walkingStep.instructions
                                        else
                                            leg.instructions
                                step!!.subInstruction = stepInstructionUtil.formatDistance(walkingStep.distance)
                                step!!.distance = walkingStep.distance
                                step!!.polylineShape = walkingStep.shape
                                step!!.defaultColor = walkingDefaultColor
                                step!!.defaultColorAlpha = walkingDefaultColorAlpha
                                step!!.activeColor = walkingActiveColor
                                step!!.activeColorAlpha = walkingActiveColorAlpha
                                step!!.event = StepEvent.ARRIVE
                                step!!.position = walkingStep.endPosition
                                step!!.triggerDistance = ARRIVE_DISTANCE
                                step!!.legInfo = legInfo
                                // Only walking steps get decoded points here; transit steps carry
                                // just the encoded shape.
                                step!!.polylinePoints =
                                        if (!TextUtils.isEmpty(step!!.polylineShape))
                                            polyUtil.decodePath(step!!.polylineShape!!)
                                        else
                                            null
                                step!!.mapStyle = defaultMapStyle
                                stepList.add(step!!)

                                distanceTraversed += walkingStep.distance.toDouble()
                            }
                        }
                    }
                }

                Mode.ONDEMAND -> {
                    throw RuntimeException("OnDemand not yet supported while In Trip")
                }
            }
            // The destination step is appended after the last leg's own steps and uses walking
            // colors whatever the leg's mode.
            if (currentOffset == tripPlan.legs.size - 1) { // last step, arrive at destination!
                val arriveInfo = createLegInfo(leg,
                                               nextLeg,
                                               calendar,
                                               ARRIVAL_PERCENT_COMPLETE,
                                               StepEvent.ARRIVE)
                var arrivePoint = PlanStep()
                arrivePoint.instruction = stepInstructionUtil.formatDestination(destination.name)
                arrivePoint.subInstruction = destination.address
                arrivePoint.defaultColor = walkingDefaultColor
                arrivePoint.defaultColorAlpha = walkingDefaultColorAlpha
                arrivePoint.activeColor = walkingActiveColor
                arrivePoint.activeColorAlpha = walkingActiveColorAlpha
                arrivePoint.event = StepEvent.ARRIVE
                arrivePoint.position = LatLng(destination.latitude, destination.longitude)
                arrivePoint.triggerDistance = ARRIVE_DISTANCE
                arrivePoint.zoomDistance = MINIMUM_ZOOM_DISTANCE
                arrivePoint.legInfo = arriveInfo
                // no map style is set for this step
                stepList.add(arrivePoint)
            }
        } // currentOffset
        // Steps without a sub-instruction preview the next step's instruction
        for (index in stepList.indices) {
            val step = stepList[index]
            val nextStep = stepList.getOrNull(index + 1)
            if (nextStep != null &&
                        TextUtils.isEmpty(step.subInstruction) &&
                        !TextUtils.isEmpty(nextStep.instruction)) {
                // Non-null is guaranteed because the condition above rejected an empty or null
                // next instruction.
                step.subInstruction = stepInstructionUtil.formatInstruction(nextStep.instruction!!)
            } // if (nextStep)
        } // for stepList

        // The same list is returned; sub-instructions set by the pass above are already written
        // into its steps.
        return stepList
    } // convert
}
