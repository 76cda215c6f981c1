/*
 * Converts between meters, miles and feet and turns distances into display text, using
 * SphericalUtil for great-circle distances and offsets. The Context is used only by formatDistance
 * to read string and plural resources; the other methods are plain arithmetic over the constants
 * below.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.ixnonia.android.rider.data.Bounds;

import app.di.SecondaryQualifier;

import dagger.Reusable;

import java.util.Locale;

import javax.inject.Inject;

@Reusable
public class DistanceCalculator {

  private static final double FEET_PER_METER = 3.28084;
  private static final double METERS_PER_MILE = 1609.34;
  private static final double FEET_THRESHOLD = 304.0;

  private Context context;

  @Inject
  public DistanceCalculator(@SecondaryQualifier Context context) {
    this.context = context;
  }

  public double distanceMeters(LatLng start, LatLng end) {
    // A null endpoint yields Double.MAX_VALUE, so it compares as farther than any real distance;
    // distanceMiles returns the same value without converting it.
    if (start == null || end == null) {
      return Double.MAX_VALUE;
    }
    return SphericalUtil.computeDistanceBetween(start, end);
  }

  public double distanceMiles(LatLng start, LatLng end) {
    if (start == null || end == null) {
      return Double.MAX_VALUE;
    }
    double distMeters = SphericalUtil.computeDistanceBetween(start, end);
    return metersToMiles(distMeters);
  }

  public double metersToMiles(double meters) {
    return meters / METERS_PER_MILE;
  }

  public String formatMilesAmount(int meters, String milesFmt) {
    double miles = metersToMiles(meters);
    return String.format(Locale.getDefault(), milesFmt, miles);
  }

  public Bounds boundsAround(LatLng center, double radius) {
    // Offsets the center by radius meters due south (180), west (270), north (0) and east (90);
    // Bounds then gets, in order, the south point's latitude, the west point's longitude, the
    // north point's latitude and the east point's longitude.
    LatLng swLatLng = SphericalUtil.computeOffset(center, radius, 180);
    LatLng seLatLng = SphericalUtil.computeOffset(center, radius, 270);
    LatLng neLatLng = SphericalUtil.computeOffset(center, radius, 0);
    LatLng nwLatLng = SphericalUtil.computeOffset(center, radius, 90);
    return new Bounds(swLatLng.latitude, seLatLng.longitude, neLatLng.latitude,
        nwLatLng.longitude);
  }

  public String formatDistance(double distanceMeters, int milesFormatId,
      int feetFormatId) {
    // Up to 304 m is shown in feet: 100 m becomes round(328.084) = 328, used as both plural
    // quantity and argument; 500 m becomes 0.3107 miles, formatted as "0.3".
    if (distanceMeters <= FEET_THRESHOLD) {
      int distanceFeet = metersToFeet(distanceMeters);
      return context.getResources()
          .getQuantityString(feetFormatId, distanceFeet, distanceFeet);
    }
    double distanceMiles = metersToMiles(distanceMeters);
    String formatted = String.format(Locale.getDefault(), "%.1f", distanceMiles);
    return context.getString(milesFormatId, formatted);
  }

  private int metersToFeet(double meters) {
    return (int) Math.round(meters * FEET_PER_METER);
  }
}
