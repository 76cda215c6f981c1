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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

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
    private kc.a_2 geoJsonReader;
    private kc.h_2 geoJsonWriter;

    @Inject
    public MapOverlayBuilder(@H9.c_2 Context context,
                             ColorResolver colorResolver,
                             MapBoundsCalculator boundsCalculator,
                             PathDecoder polylineDecoder,
                             kc.a_2 geoJsonReader,
                             kc.h_2 geoJsonWriter) {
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
    private List<Yb.A_2> worldMaskPolygons() {
        ArrayList<Yb.A_2> polygons = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            double west = (i * 120) - 180;
            double east = ((i + 1) * 120) - 180;
            Yb.A_2 polygon = worldMaskPolygon(west, east);
            polygons.add(polygon);
        }
        return polygons;
    }


    /**
     * Coordinates are longitude first, as in containsPoint. The fifth point repeats the first to
     * close the ring. Latitude stops at ±89, so the poles are not covered.
     */
    private Yb.A_2 worldMaskPolygon(double west, double east) {
        Yb.o_2 geometryFactory = new Yb.o_2();
        Yb.u_2 ring = geometryFactory.e(new Yb.a_2[] {
                new Yb.a_2(west, 89.0),
                new Yb.a_2(east, 89.0),
                new Yb.a_2(east, -89.0),
                new Yb.a_2(west, -89.0),
                new Yb.a_2(west, 89.0),
        });
        return new Yb.A_2(ring, null, geometryFactory);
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
     * A bare LinearRing is wrapped in a one-element Yb.w_2; every other geometry type is returned
     * unchanged.
     */
    private Yb.k_2 wrapLinearRing(Yb.k_2 ringGeometry) {
        String geoType = ringGeometry.K();
        if (geoType.equals("LinearRing")) {
            // if a geometry is a linear ring, wrap it in a new geometry
            Yb.o_2 geometryFactory = new Yb.o_2();
            Yb.t_2 linearRing = (Yb.t_2) ringGeometry;
            return new Yb.w_2(new Yb.t_2[] { linearRing }, geometryFactory);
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
        List<Yb.A_2> worldMask = worldMaskPolygons();
        JSONObject strokeLayer = null;
        try {
            // build the geometry
            Yb.k_2 geometry = geoJsonReader.d(geoJsonString);

            // add mask layer geometries
            for (Yb.A_2 maskPolygon : worldMask) {
                // Each slice is combined with the region separately, giving one mask layer per
                // slice.
                Yb.k_2 maskLayer = maskPolygon.w(geometry);
                maskLayers.add(new JSONObject(geoJsonWriter.f(maskLayer)));
            }

            // add stroke layer geometries
            Yb.k_2 unionGeometry = wrapLinearRing(geometry.B());
            strokeLayer = new JSONObject(geoJsonWriter.f(unionGeometry));
        } catch (Exception e) {
            try {
                // return the world mask on error
                maskLayers.clear();
                for (Yb.A_2 maskPolygon : worldMask) {
                    maskLayers.add(new JSONObject(geoJsonWriter.f(maskPolygon)));
                }
            } catch (Exception e2) {
                // If the fallback also fails, maskLayers can hold fewer than three layers.
                k5.g_2.a().b(e2);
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
        LatLngBounds regionBounds = MapUtils.emptyBounds();
        JSONObject strokeLayer = null;
        List<Yb.A_2> worldMask = worldMaskPolygons(); // three polygons that together mask the world

        try {
            // build test geometry
            Yb.k_2 rideRegionsGeo = geoJsonReader.d(rideRegions.toString());
            Yb.k_2 boundaryRegionGeo = geoJsonReader.d(serviceBounds.toString());
            Yb.k_2 testGeometry = rideRegionsGeo.T(boundaryRegionGeo);

            // calculate the camera bounds
            Yb.k_2 testEnvelope = testGeometry.F();
            // Bounds are set before the masks are built, so a later failure can return real bounds
            // together with the fallback world mask.
            regionBounds = boundsCalculator.boundsOfCoordinates(testEnvelope.E());

            // cache serialized mask geometry
            for (Yb.A_2 p : worldMask) {
                Yb.k_2 maskLayer = p.w(testGeometry);
                maskLayers.add(new JSONObject(geoJsonWriter.f(maskLayer)));
            }

            // build boundary layer
            Yb.k_2 geometry = wrapLinearRing(testGeometry.B());
            strokeLayer = new JSONObject(geoJsonWriter.f(geometry));
        } catch (Exception e) {
            try {
                // return the world mask on error
                maskLayers.clear();
                for (Yb.A_2 p : worldMask) {
                    maskLayers.add(new JSONObject(geoJsonWriter.f(p)));
                }
            } catch (Exception e2) {
                k5.g_2.a().b(e2);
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
            Yb.k_2 geometry = geoJsonReader.d(geojsonRegion.toString());
            // When Q() is true the point is reported as not contained.
            if (!geometry.Q()) {
                // Yb.a_2 takes longitude first, the reverse of LatLng.
                Yb.a_2 point = new Yb.a_2(position.longitude, position.latitude);
                Yb.o_2 geometryFactory = new Yb.o_2();
                return geometry.q(geometryFactory.h(point));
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
    public boolean isStopOutsideRegion(P9.a_2 location, JSONObject rideRegion, JSONObject serviceRegion) {
        // Delegates with the LatLng obtained from location.i().
        return isOutsideRegion(location.i(), rideRegion, serviceRegion);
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
            Yb.k_2 rideRegions = geoJsonReader.d(rideRegion.toString());
            Yb.k_2 serviceAreaBounds = geoJsonReader.d(serviceRegion.toString());
            // Ride regions and service bounds are combined with T before the point test.
            Yb.k_2 boundsIntersection = rideRegions.T(serviceAreaBounds);
            if (!boundsIntersection.Q()) {
                Yb.a_2 point = new Yb.a_2(position.longitude, position.latitude);
                Yb.o_2 geometryFactory = new Yb.o_2();
                return !boundsIntersection.q(geometryFactory.h(point));
            }
        } catch (Exception e) {
            // fall through and report false
        }
        // Errors and the Q() case return false, meaning "not outside". This is the opposite
        // default to containsPoint, which reports "not contained".
        return false;
    }

}
