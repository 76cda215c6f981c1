/*
 * Turns a ConfirmPickupState into what the pickup confirmation screen shows: button colors and
 * style, a pickup stop marker, route dimming layers, and the pickup name and coordinates. reduce
 * is the only method that changes state: it applies a SetParams or SetPickupLocation event to a
 * copy of the state. The other public methods only read the state and use the injected color,
 * distance, icon and map helpers. A pickup counts as too far when its place is farther than
 * pickupDistanceThreshold from the selected location, and that one check drives both the red
 * button color and the red outlined style.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.stopmarkers.StopMarker
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.MapOverlayBuilder
import com.ixnonia.android.rider.util.StopMarkerIconCache
import app.di.FeatureScope
import javax.inject.Inject
import org.json.JSONObject

@FeatureScope
class ConfirmPickupPresenter2 @Inject constructor(
  private val stopMarkerIconUtils: StopMarkerIconCache,
  private val distanceUtil: DistanceCalculator,
  private val colorUtils: ColorResolver,
  private val mapUtils: MapOverlayBuilder
) {

  companion object {
    /**
     * Compared with the result of distanceMeters using a strict greater-than, so a distance of
     * exactly 100.0 still counts as within pickup distance.
     */
    internal const val pickupDistanceThreshold = 100.0
  }

  /**
   * Events for reduce; each one carries a single value that replaces the matching field of the
   * state.
   */
  sealed class ConfirmPickupEvent {

    data class SetParams(
      private val params: PickupParams
    ) : ConfirmPickupEvent() {
      val pickupParams: PickupParams get() = params
    }

    data class SetPickupLocation(
      private val location: LatLng
    ) : ConfirmPickupEvent() {
      val pickupLocation: LatLng get() = location
    }
  }

  // State Transforms

  private fun buttonColors(state: ConfirmPickupState): ButtonForegroundAndBackground {
    val pickupParams = state.pickupParams
    // Order matters here: the too-far red beats the route color, and green is used only when there
    // are no params. For example, params with a route color and a distance of 150.0 give red.
    val pickupSelectedColor = when {
      isPickupTooFar(state) -> {
        colorUtils.getColor(R.color.red_default)
      }
      pickupParams != null -> {
        val colorStr = pickupParams.route.color
        colorUtils.parseColorOrDefault(colorStr)
      }
      else -> {
        colorUtils.getColor(R.color.green_default)
      }
    }

    // The foreground is the primary color of the group built from the chosen background, so the
    // text color follows whichever background was picked.
    val colorsGroup = colorUtils.getColorGroup(pickupSelectedColor)
    return ButtonForegroundAndBackground(
      foreground = colorsGroup.primary,
      background = pickupSelectedColor
    )
  }

  /** True unless the pickup stop is farther than [pickupDistanceThreshold] from the state's pickup location */
  fun isWithinPickupDistance(state: ConfirmPickupState): Boolean {
    return !isPickupTooFar(state)
  }

  private fun isPickupTooFar(state: ConfirmPickupState): Boolean {
    val pickupLocation = state.pickupParams?.pickupPlace?.latLng
    val selectedLocation = state.pickupLocation
    // If the pickup place or the selected location is missing, distance stays null and the pickup
    // is not too far, so incomplete state never turns the button red.
    var distance: Double? = null
    if (pickupLocation != null && selectedLocation != null) {
      distance = distanceUtil.distanceMeters(
        pickupLocation,
        selectedLocation
      )
    }

    return distance != null && distance > pickupDistanceThreshold
  }

  /** Name of the given stop or an empty string if it's null */
  fun getPickupName(state: ConfirmPickupState): String {
    return state.pickupParams?.pickupPlace?.name ?: ""
  }

  /** Latitude and longitude of the pickup */
  fun getPickupLocation(state: ConfirmPickupState): LatLng? {
    return state.pickupParams?.pickupPlace?.latLng
  }

  /** Map marker for the pickup stop */
  fun createMarkerOptions(state: ConfirmPickupState): MarkerOptions? {
    // Returns null without params; otherwise the marker sits at the pickup place, is centered by
    // the 0.5/0.5 anchors, and uses the route color with its group's primary.
    return state.pickupParams?.let { params ->
      val routeColor = colorUtils.parseColorOrDefault(params.route.color)
      val colorsGroup = colorUtils.getColorGroup(routeColor)
      val stopMarker =
        StopMarker(
          position = params.pickupPlace.latLng,
          routeColor,
          colorsGroup.primary,
          anchorU = 0.5f,
          anchorV = 0.5f
        )

      // The icon descriptor comes from stopMarkerIconUtils, which clearStopMarkerCache empties.
      stopMarker.toMarkerOptions(stopMarkerIconUtils.descriptorFor(stopMarker))
    }
  }

  /** Pickup button background and foreground colors */
  fun getButtonBackgroundColor(state: ConfirmPickupState): Int = buttonColors(state).backgroundColor

  /**
   * Each color getter calls buttonColors again, so every call repeats the distance check and the
   * color lookup.
   */
  fun getButtonForegroundFill(state: ConfirmPickupState): Int = buttonColors(state).foregroundColor

  fun getButtonBackgroundTint(state: ConfirmPickupState): Int = buttonColors(state).backgroundColor

  fun getButtonForegroundTint(state: ConfirmPickupState): Int = buttonColors(state).foregroundColor

  fun getButtonForegroundColor(state: ConfirmPickupState): Int = buttonColors(state).foregroundColor

  fun getButtonSubtitleColor(state: ConfirmPickupState): Int = buttonColors(state).foregroundColor

  fun getButtonBackgroundFill(state: ConfirmPickupState): Int = buttonColors(state).backgroundColor

  // Style the pickup button based on distance to pickup
  fun getButtonStyleRes(state: ConfirmPickupState): Int {
    // Uses the same isPickupTooFar check as the button colors, so the style and the colors always
    // agree.
    return when {
      isPickupTooFar(state) -> R.style.TLButton_Red_Large_Outlined
      else -> R.style.TLButton_Green_Large
    }
  }

  // Map
  /** Dimming and stroke map layers built from the pickup params' route path, if any */
  fun getDimmingAndStrokeLayers(state: ConfirmPickupState): DimmingAndStrokeLayers? {
    // Null when there are no params or when the params have no route path.
    return state.pickupParams
      ?.routePath
      ?.let { mapUtils.buildConfirmPickupData(it) }
  }

  /**
   * Returns a copy of the state with the event's value set on it; every other field of the copy
   * keeps its value from the state passed in.
   */
  fun reduce(
    event: ConfirmPickupEvent,
    state: ConfirmPickupState
  ): ConfirmPickupState {
    val newState = state.copy()
    when (event) {
      is ConfirmPickupEvent.SetParams ->
        newState.pickupParams = event.pickupParams

      is ConfirmPickupEvent.SetPickupLocation ->
        newState.pickupLocation = event.pickupLocation

    }

    return newState
  }

  data class ButtonForegroundAndBackground(
    private val foreground: Int,
    private val background: Int
  ) {
    val foregroundColor get() = foreground
    val backgroundColor get() = background
  }

  /**
   * Holds the JSON map layers built by buildConfirmPickupData; the stroke layer may be null.
   */
  data class DimmingAndStrokeLayers(
    private val dimmingLayers: List<JSONObject>,
    private val strokeLayer: JSONObject?
  ) {
    val allDimmingLayers get() = dimmingLayers
    val strokeLayerOrNull get() = strokeLayer
  }

  /** Clear the stop marker icons cache */
  fun clearStopMarkerCache() {
    stopMarkerIconUtils.clearCaches()
  }
}
