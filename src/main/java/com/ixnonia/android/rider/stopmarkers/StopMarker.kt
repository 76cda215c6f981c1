/*
 * Describes one stop point to draw on a map: its position, stop and route indexes, icon anchor and
 * a selection flag, and turns it into Google Maps MarkerOptions. NamedStopMarker adds an id, a
 * route id and a name, and its equality adds the id to the parent's field-by-field comparison.
 */
package com.ixnonia.android.rider.stopmarkers

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

open class StopMarker(
        val position: LatLng,
        val stopIndex: Int,
        val routeIndex: Int,
        val anchorU: Float = 0.5f,
        val anchorV: Float = 0.5f,
        /**
         * Is this marker selected?
         */
        var selected: Boolean = false
) {
  class NamedStopMarker(
          internal val id: Int,
          val routeId: Int,
          val stopName: String,
          position: LatLng,
          selected: Boolean,
          stopIndex: Int,
          routeIndex: Int
  ) : StopMarker(
          position,
          stopIndex,
          routeIndex,
          selected = selected
  ) {
    /**
     * Only the id is added to the parent's comparison, so two named markers that differ only in
     * routeId or stopName are equal.
     */
    override fun equals(other: Any?) = super.equals(other) && other is NamedStopMarker && id == other.id

    override fun hashCode() = super.hashCode() + id

    /**
     * Anchors are not parameters here and the constructor does not pass them on, so every copy
     * gets the 0.5/0.5 anchor.
     */
    fun copy(
            id: Int = this.id,
            routeId: Int = this.routeId,
            stopName: String = this.stopName,
            position: LatLng = this.position,
            stopIndex: Int = this.stopIndex,
            routeIndex: Int = this.routeIndex,
            selected: Boolean = this.selected
    ) = NamedStopMarker(id, routeId, stopName, position, selected, stopIndex, routeIndex)
  }

  override fun equals(other: Any?) = when (other) {
    is StopMarker -> position == other.position
        && selected == other.selected
        && stopIndex == other.stopIndex
        && routeIndex == other.routeIndex
        && anchorU == other.anchorU
        && anchorV == other.anchorV
    else -> false
  }

  /**
   * A null descriptor yields an invisible marker. A zIndex of 1 draws it above markers left at the
   * default of 0.
   */
  internal fun toMarkerOptions(descriptor: BitmapDescriptor?) = MarkerOptions()
          .position(position)
          .anchor(anchorU, anchorV)
          .icon(descriptor)
          .zIndex(1f)
          .visible(descriptor != null)

  /**
   * Sums the same fields that equals compares, so markers that compare equal also hash equal.
   */
  override fun hashCode() = position.hashCode() +
      selected.hashCode() +
      stopIndex +
      routeIndex +
      anchorU.hashCode() +
      anchorV.hashCode()
}
