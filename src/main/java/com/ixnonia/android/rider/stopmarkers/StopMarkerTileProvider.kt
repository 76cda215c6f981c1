/*
 * Draws stop marker icons into raster tiles for a Google Maps tile overlay. getTile turns the
 * tile's x, y and zoom into geographic bounds, maps those bounds onto a square bitmap and draws
 * the icon of each marker that lies near the tile. It returns PNG bytes, or a shared transparent
 * 16×16 tile when no icon was drawn. The markers list is read at render time, renderTile is
 * synchronized so tiles render one at a time, and icons come from StopMarkerIconCache, which
 * clearIconCache empties.
 */
package com.ixnonia.android.rider.stopmarkers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import com.ixnonia.android.rider.util.StopMarkerIconCache
import app.di.DefaultQualifier
import app.di.FeatureScope
import java.io.ByteArrayOutputStream
import javax.inject.Inject

@FeatureScope
class StopMarkerTileProvider @Inject constructor(
    @DefaultQualifier context: Context,
    private val stopMarkerIconUtils: StopMarkerIconCache
) : TileProvider {

  @Suppress("PrivatePropertyName") private val TILE_SIZE = 256
  private val emptyTile = createEmptyTile()
  /**
   * Bitmap side in pixels: 256 times screen density, e.g. 2.5 gives 640, while any density of 3 or
   * more gives 1024.
   */
  private val renderSize = if (context.resources.displayMetrics.density >= 3.0) 1024 else (TILE_SIZE * context.resources.displayMetrics.density).toInt()
  fun clearIconCache() {
    stopMarkerIconUtils.clearCaches()
  }

  /**
   * Creates a empty transparent tile to use instead of allocating for every failure
   */
  private fun createEmptyTile(): Tile {
    val bitmap = Bitmap.createBitmap(16, 16, ARGB_8888)
    Canvas(bitmap).drawARGB(0, 0, 0, 0)
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    return Tile(16, 16, stream.toByteArray())
  }

  /**
   * Replaced as a whole by callers; each tile rendered afterwards uses the new list.
   */
  var markers = listOf<StopMarker>()

  /**
   * The transform maps longitude to x and latitude to y. Latitude grows northward while bitmap
   * rows grow downward, so the canvas is flipped: scale(1, -1) then translate(0, -height) sends y
   * to height − y, which puts the southern edge on the bottom row.
   */
  @Synchronized private fun renderTile(x: Int, y: Int, zoom: Int): Tile {
    val bounds = tileBounds(x, y, zoom)
    val rectangle = bounds.toRectF()
    val destRectF = RectF(0f, 0f, renderSize.toFloat(), renderSize.toFloat())
    val transform = Matrix()
    transform.setRectToRect(rectangle, destRectF, Matrix.ScaleToFit.FILL)
    val bitmap = Bitmap.createBitmap(renderSize, renderSize, ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.scale(1f, -1f)
    canvas.translate(0f, -bitmap.height.toFloat())
    return if (drawMarkers(canvas, markers, transform, bounds)) {
      bitmap.toTile()
    } else {
      emptyTile
    }
  }

  private fun drawMarkers(
      canvas: Canvas,
      markers: List<StopMarker>,
      transform: Matrix,
      bounds: LatLngBounds
  ): Boolean {
    var drawnAtLeastOne = false
    // Widening the bounds by 12% lets stops just outside the tile draw the part of their icon that
    // overhangs it. Returns true once any icon is drawn.
    val expandedBounds = bounds.expandBounds(EXTRA_BOUNDS_PERCENT)
    val point = FloatArray(2)
    for (marker in markers) {
      if (expandedBounds.contains(marker.position)) {
        if (drawMarker(canvas, transform, marker, point)) drawnAtLeastOne = true
      }
    }
    return drawnAtLeastOne
  }

  private fun drawMarker(
      canvas: Canvas,
      transform: Matrix,
      marker: StopMarker,
      point: FloatArray
  ): Boolean {
    // The array is reused for every marker; it holds longitude and latitude and is mapped in place
    // to pixels.
    point[0] = marker.position.longitude.toFloat()
    point[1] = marker.position.latitude.toFloat()
    transform.mapPoints(point)
    // A marker without an icon is skipped and does not count as drawn.
    val bitmap = stopMarkerIconUtils.bitmapFor(marker) ?: return false
    val widthOffset = bitmap.width * marker.anchorU
    val heightOffset = bitmap.height * marker.anchorV
    val matrix = Matrix()
    // Flipping vertically about the origin and then translating puts the icon's anchor pixel
    // (width·anchorU, height·anchorV) on the mapped point. The flip also undoes the canvas's
    // vertical flip.
    matrix.setTranslate(point[0] - widthOffset, point[1] + heightOffset)
    matrix.preScale(1f, -1f)
    canvas.drawBitmap(bitmap, matrix, null)
    return true
  }

  private fun Bitmap.toTile(): Tile {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    return Tile(width, height, stream.toByteArray())
  }

  /**
   * Computes the geographic bounds covered by the tile at the given coordinates and zoom.
   */
  private fun tileBounds(x: Int, y: Int, zoom: Int): LatLngBounds {
    // degreesPerTile is 360 / 2^zoom, e.g. 90 at zoom 2. The east edge is kept just below 180
    // because LatLng wraps a longitude of 180 to −180, which would make the last column's bounds
    // look as if they crossed the antimeridian.
    val tileMath = TileMath(360.0 / (1 shl zoom))
    return LatLngBounds.Builder()
        .include(
            LatLng(
                tileMath.tileToLatitude(y), tileMath.tileToLongitude(x)
            )
        )
        .include(
            LatLng(
                tileMath.tileToLatitude(y + 1),
                minOf(tileMath.tileToLongitude(x + 1), Math.nextAfter(180.0, 0.0))
            )
        )
        .build()
  }

  class TileMath(private val degreesPerTile: Double) {

    private fun tileToRawDegrees(position: Int): Double {
      // Spreads tile indexes linearly over −180..180, e.g. at 90 degrees per tile index 3 gives
      // 90.
      return 0 + degreesPerTile * position - 180
    }

    /**
     * Converts a tile row to latitude using the inverse Mercator projection.
     */
    fun tileToLatitude(yTile: Int): Double {
      val rawDegrees = tileToRawDegrees(yTile)
      // The row edge is read as a Mercator coordinate in degrees, negated because rows count down
      // from the north. At zoom 1, y = 0 gives 180° → 2·atan(e^π) ≈ 175.05° → 85.05°, and y = 1
      // gives 0° → 90° − 90 = 0°.
      return Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(-rawDegrees)))) - 90
    }

    fun tileToLongitude(xTile: Int): Double {
      return tileToRawDegrees(xTile)
    }
  }

  /**
   * Widens each side by percent of the span. When northeast longitude is below southwest the
   * bounds cross the antimeridian, so the span is measured across it, e.g. 170 to −170 gives 20. A
   * 0..90 span at 12% becomes −10.8..100.8.
   */
  private fun LatLngBounds.expandBounds(percent: Float): LatLngBounds {
    val northEast = northeast
    val southWest = southwest
    val normal = northEast.longitude >= southWest.longitude
    val latitudeSpread = northEast.latitude - southWest.latitude
    val longitudeSpread = when {
      normal -> (northEast.longitude - southWest.longitude)
      else -> northEast.longitude + 180.0 + (180.0 - southWest.longitude)
    }
    val longitudePercent = longitudeSpread * percent
    val latitudePercent = latitudeSpread * percent
    return LatLngBounds(
        LatLng(southwest.latitude - latitudePercent, (southwest.longitude - longitudePercent)),
        LatLng(northeast.latitude + latitudePercent, (northeast.longitude + longitudePercent))
    )
  }

  /**
   * Left and right are west and east longitude, and top and bottom are south and north latitude,
   * so y grows northward before the canvas flip.
   */
  private fun LatLngBounds.toRectF() = RectF(
      southwest.longitude.toFloat(),
      southwest.latitude.toFloat(),
      northeast.longitude.toFloat(),
      northeast.latitude.toFloat()
  )

  companion object {
    private const val EXTRA_BOUNDS_PERCENT = .12f
  }

  /**
   * Never returns null: every request renders or returns emptyTile.
   */
  override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
    return renderTile(x, y, zoom)
  }
}
