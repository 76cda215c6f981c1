package com.ixnonia.android.rider.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import org.locationtech.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MapBoundsCalculator {

    /**
     * Metres divided by this radius give radians; 1,000 m is about 0.009 degrees of latitude.
     */
    private static final double EARTH_RADIUS_M = 6.366198e6;

    private PathDecoder polylineDecoder;

    @Inject
    public MapBoundsCalculator(PathDecoder polylineDecoder) {
        this.polylineDecoder = polylineDecoder;
    }


    private static double metersToLatDegrees(double meters) {
        return Math.toDegrees(meters / EARTH_RADIUS_M);
    }


    /**
     * Longitude degrees widen by 1/cos(lat): 1,000 m is about 0.018 degrees at 60° and grows
     * without bound as latitude nears ±90°.
     */
    private static double metersToLngDegrees(double meters, double lat) {
        return Math.toDegrees(
                meters / (Math.cos(Math.toRadians(lat)) * EARTH_RADIUS_M));
    }


    /**
     * The east offset is converted at the starting latitude, not at the shifted one.
     */
    private static LatLng offsetLatLng(LatLng latLng, double northMeters, double eastMeters) {
        return new LatLng(
                latLng.latitude + metersToLatDegrees(northMeters),
                latLng.longitude + metersToLngDegrees(eastMeters, latLng.latitude));
    }

    /**
     * Build a map boundary from two arbitrary locations. The result will be the smallest rectangle
     * that contains both locations
     *
     * @param locationOne LatLng found at one end of the diagonal of the returned LatLngBounds
     * @param locationTwo LatLng found at the other end of the diagonal
     * @return LatLngBounds smallest rectangle containing both LatLng values
     */
    public LatLngBounds boundsOf(LatLng locationOne, LatLng locationTwo) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(locationOne);
        builder.include(locationTwo);

        return builder.build();
    }


    /**
     * Build a square map boundary around a point
     *
     * @param latLng marker location
     * @param distanceMeters size of boundary
     * @return map bounds around marker
     */
    public LatLngBounds boundsAround(LatLng latLng, int distanceMeters) {
        // The four points lie distanceMeters north, east, south and west of the centre, so the box
        // spans about twice distanceMeters on each axis.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(offsetLatLng(latLng, distanceMeters, 0));
        builder.include(offsetLatLng(latLng, 0, distanceMeters));
        builder.include(offsetLatLng(latLng, -distanceMeters, 0));
        builder.include(offsetLatLng(latLng, 0,-distanceMeters));

        return builder.build();
    }


    /**
     * Build map boundaries that surround an arbitrary set of coordinates
     *
     * @param coordinates Set of locations to surround
     * @return LatLngBounds that surround the input coordinates
     */
    public LatLngBounds boundsOfCoordinates(Coordinate[] coordinates) {
        ArrayList<LatLng> markerLocations = new ArrayList<>();
        for (Coordinate coordinate : coordinates) {
            // LatLng takes latitude first; y fills latitude and x fills longitude.
            LatLng stopLoc = new LatLng(coordinate.y, coordinate.x);
            markerLocations.add(stopLoc);
        }

        return boundsOfPoints(markerLocations);
    }


    /**
     * Build map boundaries that surround an arbitrary set of points
     *
     * @param points List of LatLng positions to surround
     * @return LatLngBounds that surround the input points
     */
    public LatLngBounds boundsOfPoints(List<LatLng> points) {
        // LatLngBounds.Builder.build() throws IllegalStateException when nothing was included, so
        // an empty list returns RxMapExtensionsKtKt.emptyLatLngBounds() instead.
        if (points.isEmpty()) return RxMapExtensionsKtKt.emptyLatLngBounds();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder.include(latLng);
        }

        return builder.build();
    }


    /**
     * Build map boundaries that surround an encoded poly line
     *
     * @param polyline encoded points to build boundary around
     * @return LatLngBounds that surround the input points
     */
    public LatLngBounds boundsOfEncodedPolyline(String polyline) {
        // An empty decoded path reaches the empty check in boundsOfPoints.
        List<LatLng> decoded = polylineDecoder.decodePath(polyline);
        return boundsOfPoints(decoded);
    }


    /**
     * Build map boundaries that surround an array of poly lines
     *
     * @param polylineOptions poly lines that need to be in a boundary
     * @return LatLngBounds that surround the input poly lines
     */
    public LatLngBounds boundsOfPolylines(ArrayList<PolylineOptions> polylineOptions) {
        // Points from every polyline are merged so that one box covers all of them.
        List<LatLng> polyline = new ArrayList<>();
        for (PolylineOptions polylineOption : polylineOptions) {
            polyline.addAll(polylineOption.getPoints());
        }

        if (polyline.isEmpty()) return RxMapExtensionsKtKt.emptyLatLngBounds();

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng point : polyline) {
            boundsBuilder.include(point);
        }

        return boundsBuilder.build();
    }
}
