package com.ixnonia.android.rider.util;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ixnonia.android.rider.R;
import com.ixnonia.android.rider.api.ixnonia.response.Leg;
import com.ixnonia.android.rider.api.ixnonia.response.Mode;
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan;
import com.ixnonia.android.rider.data.RegionsAndBounds;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter2;
import location.UserLocation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.di.SecondaryQualifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.geojson.GeoJsonReader;
import org.locationtech.jts.io.geojson.GeoJsonWriter;

@Singleton
public class MapOverlayBuilder {

    /**
     * Every mask polygon is drawn at z-index 0.
     */
    private static final float ZERO = 0.0f;

    private Context context;
    private ColorResolver colorResolver;
    private MapBoundsCalculator boundsCalculator;
    private PathDecoder polylineDecoder;
    private GeoJsonReader geoJsonReader;
    private GeoJsonWriter geoJsonWriter;

    @Inject
    public MapOverlayBuilder(@SecondaryQualifier Context context,
                             ColorResolver colorResolver,
                             MapBoundsCalculator boundsCalculator,
                             PathDecoder polylineDecoder,
                             GeoJsonReader geoJsonReader,
                             GeoJsonWriter geoJsonWriter) {
        this.context = context;
        this.colorResolver = colorResolver;
        this.boundsCalculator = boundsCalculator;
        this.polylineDecoder = polylineDecoder;
        this.geoJsonReader = geoJsonReader;
        this.geoJsonWriter = geoJsonWriter;
    }


    /**
     * Builds three slices of 120° longitude: -180..-60, -60..60 and 60..180, so no single edge
     * spans 180° or more.
     */
    private List<Polygon> worldMaskPolygons() {
        ArrayList<Polygon> polygons = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            double west = (i * 120) - 180;
            double east = ((i + 1) * 120) - 180;
            Polygon polygon = worldMaskPolygon(west, east);
            polygons.add(polygon);
        }
        return polygons;
    }


    /**
     * Coordinates are longitude first, as in containsPoint. The fifth point repeats the first to
     * close the ring. Latitude stops at ±89, so the poles are not covered.
     */
    private Polygon worldMaskPolygon(double west, double east) {
        GeometryFactory geometryFactory = new GeometryFactory();
        LinearRing ring = geometryFactory.createLinearRing(new Coordinate[] {
                new Coordinate(west, 89.0),
                new Coordinate(east, 89.0),
                new Coordinate(east, -89.0),
                new Coordinate(west, -89.0),
                new Coordinate(west, 89.0),
        });
        return new Polygon(ring, null, geometryFactory);
    }


    /**
     * LatLng is latitude first. Maps polygons close themselves, so the first point is not repeated
     * here.
     */
    private PolygonOptions worldMaskOptions(double west, double east, int maskColor) {
        List<LatLng> worldMaskPoints = Arrays.asList(
                new LatLng(89, west),
                new LatLng(89, east),
                new LatLng(-89, east),
                new LatLng(-89, west));

        return polygonOptions(worldMaskPoints, maskColor);
    }


    /**
     * color is a resource id resolved here. The transparent stroke leaves no outline along the
     * slice edges.
     */
    private PolygonOptions polygonOptions(List<LatLng> points, int color) {
        int fillColor = colorResolver.getColor(color);
        int strokeColor = colorResolver.getColor(android.R.color.transparent);
        return new PolygonOptions()
                .addAll(points)
                .zIndex(ZERO)
                .fillColor(fillColor)
                .strokeColor(strokeColor);
    }


    /**
     * A bare LinearRing is wrapped in a one-element MultiLineString; every other geometry type is returned
     * unchanged.
     */
    private Geometry wrapLinearRing(Geometry ringGeometry) {
        String geoType = ringGeometry.getGeometryType();
        if (geoType.equals("LinearRing")) {
            // if a geometry is a linear ring, wrap it in a new geometry
            GeometryFactory geometryFactory = new GeometryFactory();
            LineString linearRing = (LineString) ringGeometry;
            return new MultiLineString(new LineString[] { linearRing }, geometryFactory);
        } else {
            return ringGeometry;
        }
    }


    /**
     * Uses the same three 120° slices as worldMaskPolygons, but builds them as map polygons
     * instead of geometries.
     */
    public List<PolygonOptions> worldMaskOptionsList(int maskColor) {
        ArrayList<PolygonOptions> worldMaskPolygon = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            double west = (i * 120) - 180;
            double east = ((i + 1) * 120) - 180;
            PolygonOptions polygon = worldMaskOptions(west, east, maskColor);
            worldMaskPolygon.add(polygon);
        }
        return worldMaskPolygon;
    }

    /**
     * Build a MarkerOptions for a given location
     *
     * @param latitude latitude of the marker
     * @param longitude longitude of the marker
     * @return the marker options for the location
     */
    public MarkerOptions markerAt(double latitude, double longitude) {
        // Uses the same marker chain as startMarker, with the pin base drawable and the off-black
        // color.
        LatLng stopLocation = new LatLng(latitude, longitude);

        MarkerOptionsBuilder builder = new MarkerOptionsBuilder(context);
        return builder.setPosition(stopLocation)
                .setWidth(R.drawable.black_pixel)
                .setHeight(R.drawable.ic_markerpin_base)
                .setCornerRadius(colorResolver.getColor(R.color.offBlack))
                .setMarkerType(0)
                .build();
    }

    /**
     * Build confirm pickup dimming and stroke layer geojson objects
     *
     * @param geoJsonString json string of a geometry object
     * @return DimmingAndStrokeLayers containing world mask geometries and stroke geometry
     */
    public ConfirmPickupPresenter2.DimmingAndStrokeLayers buildConfirmPickupData(String geoJsonString) {
        ArrayList<JSONObject> maskLayers = new ArrayList<>();
        // worldMask is built before the try so that the fallback below can reuse it.
        List<Polygon> worldMask = worldMaskPolygons();
        JSONObject strokeLayer = null;
        try {
            // build the geometry
            Geometry geometry = geoJsonReader.read(geoJsonString);

            // add mask layer geometries
            for (Polygon maskPolygon : worldMask) {
                // Each slice is combined with the region separately, giving one mask layer per
                // slice.
                Geometry maskLayer = maskPolygon.difference(geometry);
                maskLayers.add(new JSONObject(geoJsonWriter.write(maskLayer)));
            }

            // add stroke layer geometries
            Geometry unionGeometry = wrapLinearRing(geometry.getBoundary());
            strokeLayer = new JSONObject(geoJsonWriter.write(unionGeometry));
        } catch (Exception e) {
            try {
                // return the world mask on error
                maskLayers.clear();
                for (Polygon maskPolygon : worldMask) {
                    maskLayers.add(new JSONObject(geoJsonWriter.write(maskPolygon)));
                }
            } catch (Exception e2) {
                // If the fallback also fails, maskLayers can hold fewer than three layers.
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
        }

        return new ConfirmPickupPresenter2.DimmingAndStrokeLayers(maskLayers, strokeLayer);
    }

    /**
     * Load a map style from resource file
     *
     * @param styleResId map style resource id
     * @return MapStyleOptions for applying style to map.
     */
    public MapStyleOptions loadMapStyle(int styleResId) {
        try {
            // Returns null when the resource id is missing, so callers must handle a null style.
            return MapStyleOptions.loadRawResourceStyle(context, styleResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the route start marker
     *
     * @param tripPlan A full trip plan. Start marker built from first leg start position
     * @return Marker options for the start marker
     */
    public MarkerOptions startMarker(final TripPlan tripPlan) {

        Leg[] tripPlanLegs = tripPlan.getLegs();
        // Needs at least one leg; an empty legs array throws ArrayIndexOutOfBoundsException.
        LatLng stopPosition = tripPlanLegs[0].getStartPosition();
        int startIndicatorDrawable = R.drawable.dot_start_end;

        return new MarkerOptionsBuilder(context)
                .setPosition(stopPosition)
                .setWidth(R.drawable.black_pixel)
                .setHeight(startIndicatorDrawable)
                .setCornerRadius(colorResolver.getColor(R.color.onBlueLight))
                .setMarkerType(0)
                .build();
    }

    /**
     * Build serialized map regions and boundary geometry data
     *
     * @param rideRegions GeoJSON ride regions
     * @param serviceBounds GeoJSON service boundary
     * @return RegionsAndBounds map data serialized as JSONObjects
     */
    public RegionsAndBounds buildRegionsAndBounds(JSONObject rideRegions, JSONObject serviceBounds) {
        ArrayList<JSONObject> maskLayers = new ArrayList<>();
        // Stays empty if parsing fails before the bounds step.
        LatLngBounds regionBounds = RxMapExtensionsKtKt.emptyLatLngBounds();
        JSONObject strokeLayer = null;
        List<Polygon> worldMask = worldMaskPolygons(); // three polygons that together mask the world

        try {
            // build test geometry
            Geometry rideRegionsGeo = geoJsonReader.read(rideRegions.toString());
            Geometry boundaryRegionGeo = geoJsonReader.read(serviceBounds.toString());
            Geometry testGeometry = rideRegionsGeo.intersection(boundaryRegionGeo);

            // calculate the camera bounds
            Geometry testEnvelope = testGeometry.getEnvelope();
            // Bounds are set before the masks are built, so a later failure can return real bounds
            // together with the fallback world mask.
            regionBounds = boundsCalculator.boundsOfCoordinates(testEnvelope.getCoordinates());

            // cache serialized mask geometry
            for (Polygon p : worldMask) {
                Geometry maskLayer = p.difference(testGeometry);
                maskLayers.add(new JSONObject(geoJsonWriter.write(maskLayer)));
            }

            // build boundary layer
            Geometry geometry = wrapLinearRing(testGeometry.getBoundary());
            strokeLayer = new JSONObject(geoJsonWriter.write(geometry));
        } catch (Exception e) {
            try {
                // return the world mask on error
                maskLayers.clear();
                for (Polygon p : worldMask) {
                    maskLayers.add(new JSONObject(geoJsonWriter.write(p)));
                }
            } catch (Exception e2) {
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
        }

        // The inputs are returned as given, even when processing failed.
        return new RegionsAndBounds(
                rideRegions,
                serviceBounds,
                maskLayers,
                strokeLayer,
                regionBounds
        );
    }


    /**
     * Build polylines for a transit route trip plan
     *
     * @param tripPlan plan to build a polyline from
     * @return polyline options for the route
     */
    public ArrayList<PolylineOptions> routePolylines(final TripPlan tripPlan) {
        // Each leg adds two entries, the line first and then its outline, so the list holds twice
        // as many entries as there are legs.
        ArrayList<PolylineOptions> routePolylineOptions = new ArrayList<>();

        for (Leg tripPlanLeg : tripPlan.getLegs()) {
            PolylineOptions legPolylineOptions = new PolylineOptions();
            PolylineOptions outlineOptions = new PolylineOptions();
            List<LatLng> decodedPath = polylineDecoder.decodePath(tripPlanLeg.getShape());

            legPolylineOptions.addAll(decodedPath);
            outlineOptions.addAll(decodedPath);

            // Legs in other modes keep the default PolylineOptions color, and the outline inherits
            // that color.
            if (tripPlanLeg.getMode() == Mode.WALKING) {
                legPolylineOptions.color(colorResolver.getColor(R.color.blue));
            } else if (tripPlanLeg.getMode() == Mode.TRANSIT) {
                int defaultColor = colorResolver.getColor(R.color.black);
                int color = defaultColor;
                try {
                    // Any failure, including a null transit detail or route, leaves the black
                    // default.
                    color = colorResolver.parseColorOrDefault(tripPlanLeg.getTransitDetails()
                            .getRoute().getColor());
                } catch (Exception e) {
                    // use default color if parsing fails
                }
                legPolylineOptions.color(color);
            }

            legPolylineOptions.width(context.getResources().getDimensionPixelSize(R.dimen.path_line_width));
            routePolylineOptions.add(legPolylineOptions);

            // The outline reuses the leg's color, with alpha taken from
            // R.integer.path_outline_alpha.
            outlineOptions.color(colorResolver.setAlpha(legPolylineOptions.getColor(), context.getResources().getInteger(R.integer.path_outline_alpha)));
            outlineOptions.width(context.getResources().getDimensionPixelSize(R.dimen.path_outline_width));
            routePolylineOptions.add(outlineOptions);
        }

        return routePolylineOptions;
    }


    /**
     * Test if a point is inside a serialized GeoJSON geometry
     *
     * @param position The point to test
     * @param geojsonRegion geometry to test
     * @return true if the point is inside the region
     */
    public boolean containsPoint(LatLng position, JSONObject geojsonRegion) {
        try {
            Geometry geometry = geoJsonReader.read(geojsonRegion.toString());
            // When the geometry is empty the point is reported as not contained.
            if (!geometry.isEmpty()) {
                // Coordinate takes longitude first, the reverse of LatLng.
                Coordinate point = new Coordinate(position.longitude, position.latitude);
                GeometryFactory geometryFactory = new GeometryFactory();
                return geometry.contains(geometryFactory.createPoint(point));
            }
        } catch (Exception e) {
            // fall through and report false
        }
        // Parse failures also end here and report false.
        return false;
    }


    /**
     * Test if an anchor location is outside a geographic region
     *
     * @param location The location to test
     * @param rideRegion boundary specific to the location
     * @param serviceRegion boundary around the agency
     * @return true if the point is outside the region
     */
    public boolean isStopOutsideRegion(UserLocation location, JSONObject rideRegion, JSONObject serviceRegion) {
        // Delegates with the LatLng obtained from location.getLatLng().
        return isOutsideRegion(location.getLatLng(), rideRegion, serviceRegion);
    }


    /**
     * Test if a point is outside a bounded region
     *
     * @param position The point to test
     * @param rideRegion boundary specific to the location
     * @param serviceRegion boundary around the agency
     * @return true if the point is outside the region
     */
    public boolean isOutsideRegion(LatLng position, JSONObject rideRegion, JSONObject serviceRegion) {
        try {
            Geometry rideRegions = geoJsonReader.read(rideRegion.toString());
            Geometry serviceAreaBounds = geoJsonReader.read(serviceRegion.toString());
            // Ride regions and service bounds are intersected before the point test.
            Geometry boundsIntersection = rideRegions.intersection(serviceAreaBounds);
            if (!boundsIntersection.isEmpty()) {
                Coordinate point = new Coordinate(position.longitude, position.latitude);
                GeometryFactory geometryFactory = new GeometryFactory();
                return !boundsIntersection.contains(geometryFactory.createPoint(point));
            }
        } catch (Exception e) {
            // fall through and report false
        }
        // Errors and the empty case return false, meaning "not outside". This is the opposite
        // default to containsPoint, which reports "not contained".
        return false;
    }

}
